package com.revenuecat.purchases.hybridcommon

/** Handed in by the bridge plugin that calls this library. */
interface OnResult {
    fun onReceived(map: Map<String, Any?>)

    fun onError(errorContainer: ErrorContainer)
}
