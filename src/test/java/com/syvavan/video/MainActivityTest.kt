/*
 * Starts MainActivity under Robolectric and checks the text Launch.call gives for calls on its
 * channel, with the stubbed ad SDK writing events to the log and taking the OAID from ANDROID_ID.
 */
package com.syvavan.video

import android.provider.Settings
import com.syvavan.video.Launch.Companion.call
import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * JUnit makes a new instance for each test, so each test gets its own controller; start() runs
     * onCreate, where the channel is attached, and returns the activity.
     */
    private val controller = Robolectric.buildActivity(MainActivity::class.java)
    private fun start() = controller.setup().get()

    @Test
    fun startAttachesChannelUntilDestroyed() {
        assertEquals("notImplemented", call(start(), "nosuch"))
        controller.destroy()
        // The stub's onDestroy detaches every plugin, after which the channel has no handler, so
        // send gives null.
        assertEquals("no handler", call(controller.get(), "nosuch"))
    }

    @Test
    fun getChannelFromApk() {
        assertEquals("reply: ", call(start(), "getChannelFromApk", mapOf("channelPrefix" to "channel_")))
        val apk = File.createTempFile("channel", ".apk")
        ZipOutputStream(FileOutputStream(apk)).use {
            it.putNextEntry(ZipEntry("META-INF/MANIFEST.MF"))
            it.putNextEntry(ZipEntry("META-INF/channel_huawei"))
        }
        // The reply changes on the activity that is already started, so the APK path is read at
        // call time.
        app.applicationInfo.sourceDir = apk.path
        val activity = controller.get()
        assertEquals("reply: huawei", call(activity, "getChannelFromApk", mapOf("channelPrefix" to "channel_")))
        // With no prefix, the first META-INF entry, MANIFEST.MF, is expected.
        assertEquals("reply: MANIFEST.MF", call(activity, "getChannelFromApk"))
    }

    @Test
    fun registerAndPurchaseEvents() {
        val activity = start()
        assertEquals("reply: null", call(activity, "registerEvent"))
        assertEquals("reply: null", call(activity, "purchaseEvent", mapOf("pay_amount" to 1999)))
        // A pay_amount of 1999 is logged as 19, that is, divided by 100 with the remainder
        // dropped.
        assertEquals(listOf("register mobile true", "purchase vip flower 1 1 wechat ¥ true 19"),
                ShadowLog.getLogsForTag("ConvertReportHelper").map { it.msg })
    }

    @Test
    fun getOAIDRepliesWithTheId() {
        val activity = start()
        assertEquals("reply: null", call(activity, "getOAID"))
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "abc123")
        assertEquals("reply: abc123", call(activity, "getOAID"))
    }
}
