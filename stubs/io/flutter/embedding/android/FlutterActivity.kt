// Stand-in for Flutter's FlutterActivity (the real one is in the Flutter embedding AAR): an Activity that makes a FlutterEngine on create.
package io.flutter.embedding.android

import android.app.Activity
import android.content.Context
import android.os.Bundle
import io.flutter.embedding.engine.FlutterEngine

open class FlutterActivity : Activity() {
    var flutterEngine: FlutterEngine? = null
        private set
    val context: Context get() = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        flutterEngine = FlutterEngine(this).also { configureFlutterEngine(it) }
    }

    /**
     * Empty in this stub, so nothing is added, unlike Flutter, whose default registers the
     * generated plugins.
     */
    open fun configureFlutterEngine(flutterEngine: FlutterEngine) {}

    open fun cleanUpFlutterEngine(flutterEngine: FlutterEngine) {}

    override fun onDestroy() {
        flutterEngine?.let { cleanUpFlutterEngine(it) }
        super.onDestroy()
    }
}
