/*
 * Holds the outcome of identity mapping: either a ready Identity or an error already converted to
 * an ErrorContainer for callbacks.
 */
package com.revenuecat.purchases.hybridcommon.mappers

import com.revenuecat.purchases.hybridcommon.ErrorContainer
import com.revenuecat.purchases.identity.Identity

sealed interface IdentityMappingResult {
    data class Success(val identity: Identity) : IdentityMappingResult

    data class Failure(val error: ErrorContainer) : IdentityMappingResult
}
