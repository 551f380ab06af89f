// Stand-in for Flutter's FlutterEngine and DartExecutor (the real ones are in the Flutter embedding AAR): added plugins and the messenger the Dart side talks through.
package io.flutter.embedding.engine

import android.content.Context
import io.flutter.plugin.common.BinaryMessenger

class FlutterEngine(context: Context) {
    /**
     * Starts empty here, unlike Flutter's engine, which adds generated plugins itself.
     */
    val plugins: MutableList<Any> = ArrayList()
    val dartExecutor = DartExecutor()
}

class DartExecutor {
    val binaryMessenger = BinaryMessenger()
}
