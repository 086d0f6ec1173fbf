// Stand-in for ByteDance's ad-conversion SDK: logs each reported event with all its arguments.
package com.bytedance.ads.convert.event

import android.util.Log

object ConvertReportHelper {
    private const val TAG = "ConvertReportHelper"

    fun onEventRegister(method: String, isSuccess: Boolean) {
        Log.i(TAG, "register $method $isSuccess")
    }

    fun onEventPurchase(type: String, name: String, id: String, num: Int, channel: String,
                        currency: String, isSuccess: Boolean, amount: Int) {
        Log.i(TAG, "purchase $type $name $id $num $channel $currency $isSuccess $amount")
    }
}
