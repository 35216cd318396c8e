/*
 * Turns an SDK error into an ErrorContainer and repeats its code name and message in info.
 */
package com.revenuecat.purchases.hybridcommon.mappers

import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.hybridcommon.ErrorContainer

fun PurchasesError.map(): ErrorContainer =
    ErrorContainer(code.name, message, mapOf("code" to code.name, "message" to message))
