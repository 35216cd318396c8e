/*
 * Starts the app's main activity under Robolectric from its launcher intent and checks that its
 * WebView serves the bundled page. A hand-built main-frame GET request goes to the WebView
 * client's interceptor, whose response body is read as text. The test then checks the URL that the
 * shadowed WebView last loaded.
 */
package com.ixnenex.satroulette

import android.content.pm.PackageInfo
import android.net.Uri
import android.webkit.WebResourceRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWebView

/** Starts the app from its launcher intent, as Android does: the README's start command. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun launcherIntentOpensMainActivityServingTheWebAssets() {
        // The host provides the device's WebView.
        ShadowWebView.setCurrentWebViewPackage(PackageInfo().apply { packageName = "webview"; versionName = "120" })
        val app = RuntimeEnvironment.getApplication()
        // !! fails the test if the manifest declares no launcher activity.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // setup() takes the activity through create, start and resume, so the bridge's WebView
        // exists when get() returns.
        val webView = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().bridge.webView
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse("https://localhost/")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // The client must answer the request itself, since a null response throws here and fails
        // the test.
        val page = webView.webViewClient.shouldInterceptRequest(webView, request).data.reader().readText()
        val loaded = shadowOf(webView).lastLoadedUrl
        println("Loaded $loaded: ${page.substringAfterLast("</script>").trim()}")

        // Unlike the request's URL, this one has no trailing slash.
        assertEquals("https://localhost", loaded)
        assertTrue("window.Capacitor" in page && "<h1>SatRoulette</h1>" in page)
    }
}
