// Stand-in for Flutter's engine: a messenger for the Dart side's calls, and the plugins.
package io.flutter.embedding.engine

import android.app.Activity
import io.flutter.embedding.engine.plugins.PluginRegistry
import io.flutter.plugin.common.BinaryMessenger

class FlutterEngine(activity: Activity) {
    val binaryMessenger = BinaryMessenger()
    val plugins = PluginRegistry(activity, binaryMessenger)
}
