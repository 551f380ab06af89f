// Stand-in for Firebase Firestore (a server): an in-memory store of documents by path; `stored` reads one back.
package com.google.firebase.firestore

class FirebaseFirestore private constructor() {
    internal val documents = HashMap<String, Any>()

    fun collection(path: String) = CollectionReference(this, path)

    companion object {
        private val instance = FirebaseFirestore()

        @JvmStatic
        fun getInstance() = instance
    }
}

class CollectionReference(private val db: FirebaseFirestore, val path: String) {
    fun document(id: String) = DocumentReference(db, "$path/$id")
}

class DocumentReference(private val db: FirebaseFirestore, val path: String) {
    fun collection(id: String) = CollectionReference(db, "$path/$id")

    fun set(data: Any) {
        // Stores the object itself, not its fields as Firestore does, so later changes to it show
        // through stored.
        db.documents[path] = data
    }

    val stored: Any? get() = db.documents[path]
}
