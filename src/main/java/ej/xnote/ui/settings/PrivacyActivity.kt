/*
 * Shows the privacy policy in a WebView filling the screen, loading the address ServerSettings
 * builds for its policy key.
 */
package ej.xnote.ui.settings

import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import ej.xnote.net.ServerSettings

/** The privacy policy: the page at the manifest's setting ServerSettings.PRIVACY_POLICY. */
class PrivacyActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        setContentView(webView)
        webView.loadUrl(ServerSettings.url(ServerSettings.PRIVACY_POLICY))
    }
}
