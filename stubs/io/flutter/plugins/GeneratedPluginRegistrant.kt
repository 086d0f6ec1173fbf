// Stand-in for the class Flutter generates from the app's plugin list; it lists no other plugin.
package io.flutter.plugins

import io.flutter.embedding.engine.FlutterEngine

object GeneratedPluginRegistrant {
    fun registerWith(flutterEngine: FlutterEngine) {
    }
}
