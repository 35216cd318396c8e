/*
 * Holds the map keys that the identity mapper reads from hybrid-layer input.
 */
package com.revenuecat.purchases.hybridcommon.mappers

object IdentityKeys {
    const val EMAIL = "email"
    const val SOURCE = "source"
    const val TOKEN = "token"
}
