/*
 * Connects hybrid-layer callers to the SDK's identity authentication. logInWithIdentity turns a
 * loosely typed map into an Identity, then either logs in through the shared Purchases instance or
 * reports the mapping error. customerInfoCallback converts the SDK's results into map-based
 * OnResult calls. setAuthenticationListener wraps two callbacks in an
 * AuthenticationDelegateBridge, stores it in the volatile field and installs it on the SDK, and
 * removeAuthenticationListener clears both.
 */
package com.revenuecat.purchases.hybridcommon

import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.hybridcommon.mappers.IdentityMappingResult
import com.revenuecat.purchases.hybridcommon.mappers.map
import com.revenuecat.purchases.hybridcommon.mappers.mapAsync
import com.revenuecat.purchases.hybridcommon.mappers.toIdentity
import com.revenuecat.purchases.identity.AuthenticationDelegate
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback

// Keeps the current delegate referenced for the lifetime of the process.
@Volatile
var authenticationDelegate: AuthenticationDelegate? = null

fun logInWithIdentity(
    identity: Map<String, Any?>,
    onResult: OnResult,
) {
    // A mapping failure never reaches the SDK, and its error is already an ErrorContainer, so it
    // goes straight to onError.
    when (val mappingResult = identity.toIdentity()) {
        is IdentityMappingResult.Success -> {
            Purchases.sharedInstance.authentication.logIn(
                mappingResult.identity,
                customerInfoCallback(onResult),
            )
        }

        is IdentityMappingResult.Failure -> {
            onResult.onError(mappingResult.error)
        }
    }
}

val currentAccessToken: String?
    get() = Purchases.sharedInstance.authentication.currentAccessToken

fun setAuthenticationListener(
    onError: (ErrorContainer) -> Unit,
    onAccessTokenUpdated: (String?) -> Unit,
) {
    val delegate = AuthenticationDelegateBridge(
        onError = onError,
        onAccessTokenUpdated = onAccessTokenUpdated,
    )

    authenticationDelegate = delegate
    // Installing a new bridge replaces any earlier one, so only the latest pair of callbacks
    // receives events.
    Purchases.sharedInstance.authentication.delegate = delegate
}

fun removeAuthenticationListener() {
    authenticationDelegate = null
    Purchases.sharedInstance.authentication.delegate = null
}

fun customerInfoCallback(onResult: OnResult): ReceiveCustomerInfoCallback {
    return object : ReceiveCustomerInfoCallback {
        override fun onError(error: PurchasesError) {
            onResult.onError(error.map())
        }

        override fun onReceived(customerInfo: CustomerInfo) {
            // onResult receives the converted map from mapAsync's callback rather than directly
            // from this method.
            customerInfo.mapAsync { map -> onResult.onReceived(map) }
        }
    }
}
