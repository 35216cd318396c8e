/*
 * Converts a customer attribute into a string-keyed map, with its last-update date as an ISO 8601
 * string.
 */
package com.revenuecat.purchases.hybridcommon.mappers

import com.revenuecat.purchases.CustomerAttribute

fun CustomerAttribute.map(): Map<String, Any?> =
    mapOf(
        "key" to key,
        "value" to value,
        "lastUpdatedDate" to lastUpdatedDate.toIso8601(),
    )
