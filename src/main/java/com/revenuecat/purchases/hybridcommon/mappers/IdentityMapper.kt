/*
 * Validates a loosely typed identity map and builds an SDK Identity, returning Success or a
 * Failure that carries an already mapped error. The source string is matched against
 * IdentitySource raw values. The token must be a non-empty string and is sent as UTF-8 bytes.
 * Email is only passed on for Facebook.
 */
package com.revenuecat.purchases.hybridcommon.mappers

import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.PurchasesErrorCode
import com.revenuecat.purchases.identity.Identity
import com.revenuecat.purchases.identity.IdentitySource

fun Map<String, Any?>.toIdentity(): IdentityMappingResult {
    // A value that is not a String counts as missing, the same as an absent key.
    val srcRaw = this[IdentityKeys.SOURCE] as? String
    val tokenString =
        (this[IdentityKeys.TOKEN] as? String)
            ?.takeIf { it.isNotEmpty() }

    // Source is checked before token, so a map missing both reports the missing source.
    if (srcRaw == null) {
        return failure(
            code = PurchasesErrorCode.UnsupportedError,
            message = "Identity is missing a 'source'.",
        )
    }

    if (tokenString == null) {
        return failure(
            code = PurchasesErrorCode.InvalidCredentialsError,
            message = "Identity is missing a 'token'.",
        )
    }

    val tokenBytes = tokenString.toByteArray(Charsets.UTF_8)
    val email = this[IdentityKeys.EMAIL] as? String

    // A null from identity() means the source matched no raw value or was anonymous, and both
    // cases report an unsupported source.
    return identity(sourceValue = srcRaw, token = tokenBytes, email = email)
        ?.let(IdentityMappingResult::Success)
        ?: failure(
            code = PurchasesErrorCode.UnsupportedError,
            message = "Unsupported identity source '$srcRaw'.",
        )
}

private fun identity(sourceValue: String, token: ByteArray, email: String?): Identity? =
    when (IdentitySource.values().firstOrNull { it.rawValue == sourceValue }) {
        IdentitySource.SIGN_IN_WITH_APPLE -> {
            Identity.signInWithApple(token)
        }
        IdentitySource.OIDC -> {
            Identity.oidc(token)
        }
        IdentitySource.GOOGLE -> {
            Identity.google(token)
        }
        IdentitySource.FIREBASE -> {
            Identity.firebase(token)
        }
        IdentitySource.FACEBOOK -> {
            Identity.facebook(token, email)
        }
        IdentitySource.ANONYMOUS, null -> {
            null
        }
    }

private fun failure(code: PurchasesErrorCode, message: String): IdentityMappingResult =
    IdentityMappingResult.Failure(
        PurchasesError(code, message).map(),
    )
