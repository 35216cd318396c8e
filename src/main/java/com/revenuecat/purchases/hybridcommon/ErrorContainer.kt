package com.revenuecat.purchases.hybridcommon

/** An error as the bridge gets it: its code, its message, and both as a map in [info]. */
data class ErrorContainer(
    val code: String,
    val message: String,
    val info: Map<String, Any?>,
)
