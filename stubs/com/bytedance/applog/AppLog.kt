// Stand-in for ByteDance's AppLog SDK: after init, an OAID observer is handed the device's
// ANDROID_ID, or null when the device has none.
package com.bytedance.applog

import android.app.Activity
import android.content.Context
import android.provider.Settings

object AppLog {
    private lateinit var context: Context

    fun init(context: Context, config: InitConfig, activity: Activity?) {
        this.context = context
    }

    fun setOaidObserver(observer: IOaidObserver) {
        observer.onOaidLoaded(IOaidObserver.Oaid(
                Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)))
    }
}

class InitConfig(appId: String, channel: String)

fun interface IOaidObserver {
    fun onOaidLoaded(oaid: Oaid)

    class Oaid(val id: String?)
}
