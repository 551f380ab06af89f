// Stand-in for Firebase Auth (a sign-in service): nobody is signed in unless a test calls signIn(uid).
package com.google.firebase.auth

class FirebaseAuth private constructor() {
    var currentUser: FirebaseUser? = null
        private set

    fun signIn(uid: String) { currentUser = FirebaseUser(uid) }
    fun signOut() { currentUser = null }

    companion object {
        private val instance = FirebaseAuth()
        @JvmStatic fun getInstance() = instance
    }
}

class FirebaseUser(val uid: String)
