package com.revenuecat.purchases.hybridcommon.mappers

import java.time.format.DateTimeFormatter
import java.util.Date

/** In UTC, such as 1970-01-01T00:00:00Z. */
fun Date.toIso8601(): String = DateTimeFormatter.ISO_INSTANT.format(toInstant())
