/*
 * Converts configured ad rewards into nested string-keyed maps for the hybrid layer. The primary
 * reward becomes null when absent, and each extra reward is mapped in order by the per-type
 * mapper.
 */
package com.revenuecat.purchases.hybridcommon.mappers

import com.revenuecat.purchases.ads.AdRewardConfiguration
import com.revenuecat.purchases.ads.ConfiguredAdRewards
import kotlin.time.DurationUnit

fun ConfiguredAdRewards.map(): Map<String, Any?> =
    mapOf(
        "reward" to reward?.map(),
        "moreRewards" to moreRewards.map { it.map() },
    )

fun AdRewardConfiguration.map(): Map<String, Any?> =
    when (this) {
        is AdRewardConfiguration.VirtualCurrency -> {
            mapOf(
                "type" to "virtual_currency",
                "code" to code,
                "amount" to amount,
            )
        }
        is AdRewardConfiguration.Entitlement -> {
            mapOf(
                "type" to "entitlement",
                "identifier" to identifier,
                "durationSeconds" to duration.toDouble(DurationUnit.SECONDS),
            )
        }
        else -> mapOf("type" to "unsupported_reward")
    }
