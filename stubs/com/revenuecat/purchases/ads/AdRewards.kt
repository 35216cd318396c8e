// Stand-in for the SDK's ad reward types, open to other kinds.
package com.revenuecat.purchases.ads

import kotlin.time.Duration

abstract class AdRewardConfiguration {
    class VirtualCurrency(val code: String, val amount: Int) : AdRewardConfiguration()

    class Entitlement(val identifier: String, val duration: Duration) : AdRewardConfiguration()
}

class ConfiguredAdRewards(val reward: AdRewardConfiguration?, val moreRewards: List<AdRewardConfiguration>)
