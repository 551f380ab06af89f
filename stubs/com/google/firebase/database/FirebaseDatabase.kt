// Stand-in for Firebase Realtime Database (the real one is a server, reached through an AAR): an in-memory tree that really stores values (whole numbers as Long, objects as maps of their fields); single-value listeners are told on the main looper, snapshot() reads at once.
@file:Suppress("UNCHECKED_CAST")

package com.google.firebase.database

import android.os.Handler
import android.os.Looper
import java.lang.reflect.Modifier

class FirebaseDatabase private constructor() {
    internal var data: Any? = null
    internal var pushes = 0
    val reference: DatabaseReference get() = DatabaseReference(this, emptyList())

    companion object {
        private val instance = FirebaseDatabase()
        @JvmStatic fun getInstance() = instance
    }
}

class DatabaseReference internal constructor(private val db: FirebaseDatabase, private val path: List<String>) {
    fun child(pathString: String) = DatabaseReference(db, path + pathString.split('/').filter { it.isNotEmpty() })

    /**
     * Keys count up, -00000001 then -00000002; Firebase builds push keys from the time plus random
     * characters.
     */
    fun push() = synchronized(db) { child("-%08d".format(++db.pushes)) }

    fun setValue(value: Any?) = synchronized(db) { db.data = put(db.data, path, plain(value)) }

    fun addListenerForSingleValueEvent(listener: ValueEventListener) {
        Handler(Looper.getMainLooper()).post { listener.onDataChange(snapshot()) }
    }

    fun snapshot() = DataSnapshot(synchronized(db) { at(db.data, path) })

    private fun put(node: Any?, keys: List<String>, value: Any?): Any? {
        if (keys.isEmpty()) return value
        val map = LinkedHashMap(node as? Map<String, Any?> ?: emptyMap())
        val child = put(map[keys[0]], keys.drop(1), value)
        if (child == null) map.remove(keys[0]) else map[keys[0]] = child
        return map.ifEmpty { null }
    }

    /**
     * Objects store every non-static declared field, private ones too and none from superclasses;
     * Firebase maps public fields and getters, superclasses included.
     */
    private fun plain(v: Any?): Any? = when (v) {
        null, is String, is Boolean, is Long, is Double -> v
        is Float -> v.toDouble()
        is Number -> v.toLong()
        is Map<*, *> -> v.entries.associate { it.key.toString() to plain(it.value) }.filterValues { it != null }.ifEmpty { null }
        else -> plain(v.javaClass.declaredFields.filter { !Modifier.isStatic(it.modifiers) && !it.isSynthetic }
            .associate { it.isAccessible = true; it.name to it.get(v) })
    }
}

internal fun at(node: Any?, keys: List<String>) = keys.fold(node) { n, k -> (n as? Map<*, *>)?.get(k) }

class DataSnapshot internal constructor(private val value: Any?) {
    fun exists() = value != null
    fun getValue(): Any? = value
    fun child(path: String) = DataSnapshot(at(value, path.split('/').filter { it.isNotEmpty() }))
}

interface ValueEventListener {
    fun onDataChange(snapshot: DataSnapshot)
    fun onCancelled(error: DatabaseError)
}

class DatabaseError
