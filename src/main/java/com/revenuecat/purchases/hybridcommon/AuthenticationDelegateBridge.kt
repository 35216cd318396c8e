/*
 * Adapts SDK authentication delegate events to plain function callbacks. Errors are converted to
 * ErrorContainer on the way, while tokens pass through unchanged.
 */
package com.revenuecat.purchases.hybridcommon

import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.hybridcommon.mappers.map
import com.revenuecat.purchases.identity.AuthenticationDelegate

/**
 * Forwards RevenueCat's identity authentication events from the Android SDK to the given callbacks.
 */
internal class AuthenticationDelegateBridge(
    private val onError: (ErrorContainer) -> Unit,
    private val onAccessTokenUpdated: (String?) -> Unit,
) : AuthenticationDelegate {
    override fun authenticatorDidEncounterError(error: PurchasesError) {
        onError(error.map())
    }

    /**
     * A null token is forwarded as null.
     */
    override fun authenticatorDidUpdateAccessToken(newAccessToken: String?) {
        onAccessTokenUpdated(newAccessToken)
    }
}
