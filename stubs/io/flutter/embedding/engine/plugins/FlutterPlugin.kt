// Stand-in for Flutter's plugin interface and registry: an added plugin is attached to the engine
// and, when ActivityAware, to the activity; removeAll detaches them.
package io.flutter.embedding.engine.plugins

import android.app.Activity
import android.content.Context
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.BinaryMessenger

interface FlutterPlugin {
    fun onAttachedToEngine(binding: FlutterPluginBinding)

    fun onDetachedFromEngine(binding: FlutterPluginBinding)

    class FlutterPluginBinding(val applicationContext: Context, val binaryMessenger: BinaryMessenger)
}

class PluginRegistry(private val activity: Activity, messenger: BinaryMessenger) {
    private val plugins = mutableListOf<FlutterPlugin>()
    private val binding = FlutterPlugin.FlutterPluginBinding(activity.applicationContext, messenger)

    /**
     * Flutter's registry ignores a plugin whose class is already added; this stub adds and
     * attaches it again.
     */
    fun add(plugin: FlutterPlugin) {
        plugins.add(plugin)
        plugin.onAttachedToEngine(binding)
        (plugin as? ActivityAware)?.onAttachedToActivity(ActivityPluginBinding(activity))
    }

    fun removeAll() {
        for (plugin in plugins) {
            (plugin as? ActivityAware)?.onDetachedFromActivity()
            plugin.onDetachedFromEngine(binding)
        }
        plugins.clear()
    }
}
