package com.syvavan.video

import android.provider.Settings
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

/**
 * The start: Robolectric starts MainActivity as Android would, and each call of -Dcalls
 * ("method:key=value,key=value;method...") is sent on the channel as the Dart side would.
 * -Dapk installs another APK, -DandroidId gives the device an ANDROID_ID.
 */
@RunWith(RobolectricTestRunner::class)
class Launch {
    @Test
    fun start() {
        ShadowLog.stream = System.out
        val app = RuntimeEnvironment.getApplication()
        System.getProperty("apk")?.let { app.applicationInfo.sourceDir = it }
        System.getProperty("androidId")?.let {
            Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, it)
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        for (text in System.getProperty("calls", "").split(';').filter { it.isNotEmpty() }) {
            val parts = text.split(':', limit = 2)
            val arguments = parts.getOrNull(1)?.split(',')?.associate {
                val (key, value) = it.split('=', limit = 2)
                key to (value.toIntOrNull() ?: value)
            } ?: emptyMap()
            println("$text -> ${call(activity, parts[0], arguments)}")
        }
    }

    companion object {
        /** Sends one call on the app's channel and tells what came back. */
        fun call(activity: MainActivity, method: String, arguments: Map<String, Any?> = emptyMap()): String {
            var reply = "no reply"
            val result = object : MethodChannel.Result {
                override fun success(result: Any?) {
                    reply = "reply: $result"
                }

                override fun notImplemented() {
                    reply = "notImplemented"
                }
            }
            return try {
                activity.flutterEngine.binaryMessenger
                        .send("com.syvavan.video/channel", MethodCall(method, arguments), result)
                        ?.let { reply } ?: "no handler"
            } catch (e: Exception) {
                "error: $e"
            }
        }
    }
}
