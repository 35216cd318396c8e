// Stand-in for the SDK's sign-in service, not the real one: it signs in locally and answers unpaid.
package com.revenuecat.purchases.identity

import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback
import java.util.UUID

enum class IdentitySource {
    SIGN_IN_WITH_APPLE, OIDC, GOOGLE, FIREBASE, FACEBOOK, ANONYMOUS;

    val rawValue = name.lowercase()
}

class Identity(val source: IdentitySource, val token: ByteArray) {
    companion object {
        fun signInWithApple(token: ByteArray) = Identity(IdentitySource.SIGN_IN_WITH_APPLE, token)

        fun oidc(token: ByteArray) = Identity(IdentitySource.OIDC, token)

        fun google(token: ByteArray) = Identity(IdentitySource.GOOGLE, token)

        fun firebase(token: ByteArray) = Identity(IdentitySource.FIREBASE, token)

        fun facebook(token: ByteArray, email: String?) = Identity(IdentitySource.FACEBOOK, token)
    }
}

interface AuthenticationDelegate {
    fun authenticatorDidEncounterError(error: PurchasesError)

    fun authenticatorDidUpdateAccessToken(newAccessToken: String?)
}

class Authentication {
    var currentAccessToken: String? = null
    var delegate: AuthenticationDelegate? = null

    /** The same identity gives the same user id; each login, a new access token. */
    fun logIn(identity: Identity, callback: ReceiveCustomerInfoCallback) {
        val accessToken = UUID.randomUUID().toString()
        currentAccessToken = accessToken
        delegate?.authenticatorDidUpdateAccessToken(accessToken)
        callback.onReceived(CustomerInfo("${identity.source.rawValue}:${UUID.nameUUIDFromBytes(identity.token)}"))
    }
}
