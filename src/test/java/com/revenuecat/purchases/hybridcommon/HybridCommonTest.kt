/*
 * Runs the bridge's identity login against the stubbed SDK and checks what reaches OnResult and
 * the authentication listener. The class is its own OnResult and queues each result, which logIn
 * polls. The listener registered before each test records errors and tokens in heard. Mapper
 * output for ad rewards and customer attributes is compared with literal maps.
 */
package com.revenuecat.purchases.hybridcommon

import com.revenuecat.purchases.CustomerAttribute
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.PurchasesErrorCode.InvalidCredentialsError
import com.revenuecat.purchases.ads.AdRewardConfiguration
import com.revenuecat.purchases.ads.ConfiguredAdRewards
import com.revenuecat.purchases.hybridcommon.mappers.map
import java.util.Date
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit.SECONDS
import kotlin.time.Duration.Companion.hours
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test

class HybridCommonTest : OnResult {
    /**
     * Both listener lambdas add to this list, so it holds tokens and ErrorContainers in arrival
     * order.
     */
    private val heard = mutableListOf<Any?>()
    private val results = LinkedBlockingQueue<Any>()

    override fun onReceived(map: Map<String, Any?>) = results.put(map)

    override fun onError(errorContainer: ErrorContainer) = results.put(errorContainer)

    private fun logIn(source: String?, token: String?): Any {
        logInWithIdentity(mapOf("source" to source, "token" to token), this)
        // Waits up to five seconds, and !! fails the test if no result comes.
        return results.poll(5, SECONDS)!!
    }

    @Before
    fun listen() = setAuthenticationListener({ heard += it }, { heard += it })

    @Test
    fun logInHandsOnTheCustomerAndItsNewToken() {
        val customer = logIn("google", "t") as Map<*, *>

        // The stub's user id is the lowercase source name, a colon, then a UUID derived from the
        // token bytes.
        assertEquals("google", (customer["originalAppUserId"] as String).substringBefore(":"))
        assertEquals(listOf(currentAccessToken), heard)
    }

    @Test
    fun invalidIdentityIsReportedAndNotLoggedIn() {
        // A missing source, an empty token, an anonymous source and an unknown source each give
        // one error.
        val errors = listOf(logIn(null, null), logIn("google", ""), logIn("anonymous", "t"), logIn("other", "t"))

        assertEquals(
            listOf("UnsupportedError", "InvalidCredentialsError", "UnsupportedError", "UnsupportedError"),
            errors.map { (it as ErrorContainer).code },
        )
        // A failed login must never reach the listener.
        assertEquals(emptyList<Any>(), heard)
    }

    @Test
    fun newListenerReplacesTheOldAndRemovedOneHearsNothing() {
        // listen() replaces this failing listener, and if the old one were still set, the error
        // below would fail the test.
        setAuthenticationListener({ fail() }, { fail() })
        listen()
        // The delegate is called directly so that an error comes from the SDK side.
        Purchases.sharedInstance.authentication.delegate!!
            .authenticatorDidEncounterError(PurchasesError(InvalidCredentialsError, "expired"))
        removeAuthenticationListener()
        // After removal, this login's new token must not reach heard, so only the error is left.
        logIn("oidc", "t")

        assertEquals("expired", (heard.single() as ErrorContainer).message)
    }

    @Test
    fun customerInfoErrorIsHandedOnAtOnce() {
        val error = PurchasesError(InvalidCredentialsError, "no")
        // The error must be queued before onError returns, which is why poll() does not wait.
        customerInfoCallback(this).onError(error)

        assertEquals(error.map(), results.poll())
    }

    @Test
    fun mappersMapEachRewardKindAndTheDateInUtc() {
        val rewards = ConfiguredAdRewards(
            AdRewardConfiguration.Entitlement("pro", 2.hours),
            listOf(AdRewardConfiguration.VirtualCurrency("GOLD", 5), object : AdRewardConfiguration() {}),
        ).map()
        // The anonymous subclass is a kind the mapper does not know, so it is expected as
        // unsupported_reward.
        val more = listOf(mapOf("type" to "virtual_currency", "code" to "GOLD", "amount" to 5), mapOf("type" to "unsupported_reward"))

        // Two hours are 7200 seconds, given as a Double.
        assertEquals(mapOf("type" to "entitlement", "identifier" to "pro", "durationSeconds" to 7200.0), rewards["reward"])
        assertEquals(more, rewards["moreRewards"])
        // Date(86_400_000) is one day after the epoch, so the expected date is 1970-01-02 in UTC.
        assertEquals(
            mapOf("key" to "k", "value" to "v", "lastUpdatedDate" to "1970-01-02T00:00:00Z"),
            CustomerAttribute("k", "v", Date(86_400_000)).map(),
        )
    }
}
