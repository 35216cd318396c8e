package com.revenuecat.purchases.hybridcommon.mappers

import com.revenuecat.purchases.CustomerInfo
import kotlin.concurrent.thread

/** Maps on a new thread and calls back from it. */
fun CustomerInfo.mapAsync(callback: (Map<String, Any?>) -> Unit) {
    thread {
        callback(mapOf("originalAppUserId" to originalAppUserId, "activeEntitlements" to activeEntitlements.toList()))
    }
}
