/*
 * Bridges Flutter method calls to native code on one channel. onAttachedToEngine keeps the
 * application context and creates the channel, so it must run before any call reaches
 * onMethodCall, which reads both lateinit fields. onAttachedToActivity stores the activity that
 * getOAID later passes to AppLog.init. onMethodCall maps each method name to one branch and
 * answers unknown names with notImplemented. The getOAID reply is sent later from an observer
 * callback, not before onMethodCall returns.
 */
package com.syvavan.tuiwen.plugin

import android.app.Activity
import android.content.Context
import android.util.Log
import com.bytedance.ads.convert.event.ConvertReportHelper
import com.bytedance.applog.AppLog
import com.bytedance.applog.InitConfig
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import java.io.IOException
import java.util.zip.ZipFile

/**
 * Flutter plugin on "com.syvavan.video/channel". It reads a channel name from the APK and forwards
 * register, purchase and OAID calls to the ByteDance SDKs.
 */
class ChannelPlugin : FlutterPlugin, MethodCallHandler, ActivityAware {
    /**
     * Set in onAttachedToEngine; reading it or context before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var channel: MethodChannel
    private lateinit var context: Context
    /**
     * Null until an activity attaches; the detach callbacks here leave the stored value unchanged.
     */
    private var mCurrentActivity: Activity? = null

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        context = binding.applicationContext
        channel = MethodChannel(binding.binaryMessenger, "com.syvavan.video/channel")
        channel.setMethodCallHandler(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // After this, calls on the channel no longer reach this instance.
        channel.setMethodCallHandler(null)
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        mCurrentActivity = binding.getActivity()
    }

    override fun onDetachedFromActivityForConfigChanges() {
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        // A configuration change delivers a new activity, so the same path replaces the stored
        // one.
        onAttachedToActivity(binding);
    }

    override fun onDetachedFromActivity() {
    }

    override fun onMethodCall(call: MethodCall, result: Result) {
        if (call.method == "getChannelFromApk") {
            // A missing or null prefix becomes "", which makes the lookup key just "META-INF/".
            val channelPrefix = call.argument<String?>("channelPrefix") ?: ""
            result.success(getChannelFromApk(context, channelPrefix))
        } else if (call.method == "registerEvent") {
            //注册用户 不需要进行参数传递
            ConvertReportHelper.onEventRegister("mobile", true)
            result.success(null)
        } else if (call.method == "purchaseEvent") {
            // pay_amount must be present, or !! throws NullPointerException; it is cut to Int and
            // integer-divided by 100, so 1999 is reported as 19.
            ConvertReportHelper.onEventPurchase("vip",
                    "flower",
                    "1", 1,
                    "wechat", "¥", true,
                    call.argument<Number>("pay_amount")!!.toInt()/100);
            result.success(null)
        } else if (call.method == "getOAID") {
            Log.e("getOAID", "getOAID")
            val config = InitConfig("YOUR_APP_ID", "official")
            // AppLog is initialized on every getOAID call; the activity argument is null if no
            // activity has attached.
            AppLog.init(context, config, mCurrentActivity)
            // The reply is the id the observer delivers; a null id is answered with null.
            AppLog.setOaidObserver {
                if (it.id != null) {
                    Log.e("getOAID1", "" + it.id)
                    result.success(it.id);
                } else {
                    result.success(null)
                }
            }
        } else {
            result.notImplemented()
        }
    }

    /**
     * 从 APK 中读取 Channel 的方法
     * Channel 存放在 APK 的 META-INF/ 目录下
     */
    private fun getChannelFromApk(context: Context, channelPrefix: String): String {
        // 从 apk 包中获取
        val appInfo = context.applicationInfo
        val sourceDir = appInfo.sourceDir
        // For prefix "channel_", the key is "META-INF/channel_", and an entry such as
        // "META-INF/channel_huawei" matches it.
        val key = "META-INF/$channelPrefix"
        var ret = ""
        try {
            // Takes the first entry name starting with key, or "" when none does.
            ret = ZipFile(sourceDir).use { zipFile ->
                // 从 apk 包中获取所有文件信息
                val entries = zipFile.entries()
                // 遍历寻找
                entries.asSequence()
                        .mapNotNull { it.name }.firstOrNull { it.startsWith(key) }.orEmpty()
            }
        } catch (e: IOException) {
            // A failure to open or read the APK leaves ret as "".
            e.printStackTrace()
        }
        // 仅当前缀之后还有渠道名时才截取
        val split = ret.split(channelPrefix.toRegex()).dropLastWhile { it.isEmpty() }
        if (split.size >= 2) {
            // Drops the whole key, so "META-INF/channel_huawei" becomes "huawei"; otherwise the
            // full entry name or "" is returned.
            ret = ret.substring(key.length)
        }
        return ret
    }
}
