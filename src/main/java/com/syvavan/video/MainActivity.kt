/*
 * Hosts the Flutter UI and registers ChannelPlugin with the engine before the generated plugins,
 * so Dart code can use its channel.
 */
package com.syvavan.video

import com.syvavan.tuiwen.plugin.ChannelPlugin
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugins.GeneratedPluginRegistrant

class MainActivity : FlutterActivity() {
    private var isInitSdk = false
    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        flutterEngine.plugins.add(ChannelPlugin())
        GeneratedPluginRegistrant.registerWith(flutterEngine)
    }
}
