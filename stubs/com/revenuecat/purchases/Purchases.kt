// Stand-in for the SDK's entry point and types, not the real billing and sign-in service.
package com.revenuecat.purchases

import com.revenuecat.purchases.identity.Authentication
import java.util.Date

class Purchases {
    val authentication = Authentication()

    companion object {
        val sharedInstance = Purchases()
    }
}

/** Nothing is active unless the caller passes it: the stand-in answers unpaid. */
class CustomerInfo(val originalAppUserId: String, val activeEntitlements: Set<String> = emptySet())

class CustomerAttribute(val key: String, val value: String, val lastUpdatedDate: Date)

enum class PurchasesErrorCode { UnsupportedError, InvalidCredentialsError }

class PurchasesError(val code: PurchasesErrorCode, val message: String)
