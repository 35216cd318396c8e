// A bridge plugin's calls to this library, against the SDK stand-in in stubs/.
package com.revenuecat.purchases.hybridcommon

import com.revenuecat.purchases.CustomerAttribute
import com.revenuecat.purchases.ads.AdRewardConfiguration.Entitlement
import com.revenuecat.purchases.ads.ConfiguredAdRewards
import com.revenuecat.purchases.hybridcommon.mappers.map
import java.util.Date
import java.util.concurrent.LinkedBlockingQueue
import kotlin.time.Duration.Companion.days

fun main() {
    // Both lambdas print: one gets errors and the other each new access token, so the token from
    // the login below shows up here as well.
    setAuthenticationListener({ println("Listener error: $it") }, { println("Listener token: $it") })
    // The queue turns the callback into a blocking wait, because results may arrive on another
    // thread and take() blocks until one is put.
    val results = LinkedBlockingQueue<Any>()
    // Both outcomes go into one queue, so the reader tells them apart by type: a Map on success,
    // an ErrorContainer on failure.
    val onResult = object : OnResult {
        override fun onReceived(map: Map<String, Any?>) = results.put(map)

        override fun onError(errorContainer: ErrorContainer) = results.put(errorContainer)
    }
    logInWithIdentity(mapOf("source" to "google", "token" to "id-token"), onResult)
    println("Logged in: ${results.take()}\ncurrentAccessToken: $currentAccessToken")
    // take() still blocks until this call puts a map or an error.
    logInWithIdentity(mapOf("source" to "google"), onResult)
    println("Without a token: ${results.take()}")
    // 7.days is a Duration, which is printed as 604800.0 seconds.
    println(ConfiguredAdRewards(Entitlement("pro", 7.days), emptyList()).map())
    // \$ keeps a literal dollar sign in the key, and the date prints in ISO 8601 UTC.
    println(CustomerAttribute("\$email", "ada@example.com", Date()).map())
}
