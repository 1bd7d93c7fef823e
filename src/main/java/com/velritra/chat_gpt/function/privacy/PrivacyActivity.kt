/*
 * Shows a web page inside a WebView. The page address arrives as a string extra under BUNDLE_URL.
 * Each companion launcher builds an explicit intent that carries a fixed address and starts this
 * activity, and init reads that extra back and loads it.
 */
package com.velritra.chat_gpt.function.privacy

import android.content.Context
import android.content.Intent
import android.webkit.WebView
import android.webkit.WebViewClient
import com.velritra.chat_gpt.R
import com.velritra.chat_gpt.core.base.BaseActivity
import com.velritra.chat_gpt.core.base.BaseViewModel
import com.velritra.chat_gpt.core.utils.value

class PrivacyActivity: BaseActivity<BaseViewModel>() {
    override fun getLayoutId() = R.layout.activity_privacy

    override fun getClassViewModel(): Class<BaseViewModel> = BaseViewModel::class.java

    override fun init() {
        // JavaScript and automatic image loading are switched on, so script-driven pages render
        // with their images.
        with(findViewById<WebView>(R.id.webView).settings) {
            javaScriptEnabled = true
            loadsImagesAutomatically = true
        }
        findViewById<WebView>(R.id.webView).scrollBarStyle =
            WebView.SCROLLBARS_INSIDE_OVERLAY
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        findViewById<WebView>(R.id.webView).webViewClient = WebViewClient()
        // The extra is passed through value() before loading, so a launch without the extra gets
        // whatever value() returns for null.
        findViewById<WebView>(R.id.webView)
            .loadUrl(intent.getStringExtra(BUNDLE_URL).value())
    }

    companion object {
        /**
         * This key is shared by the three launchers and by init, so renaming it on one side alone
         * would leave init with no address.
         */
        private const val BUNDLE_URL = "bundle_url"

        fun openPrivacyApp(context: Context) {
            context.startActivity(
                Intent(context, PrivacyActivity::class.java)
                    .putExtra(BUNDLE_URL, "https://privacy.example/privacy-policy")
            )
        }

        /**
         * This launcher carries the same policy address as openPrivacyApp.
         */
        fun openPrivacySub(context: Context) {
            context.startActivity(
                Intent(context, PrivacyActivity::class.java)
                    .putExtra(BUNDLE_URL, "https://privacy.example/privacy-policy")
            )
        }

        /**
         * This launcher works like the other two but points at the terms-of-service page.
         */
        fun openTermOfUseSub(context: Context) {
            context.startActivity(
                Intent(context, PrivacyActivity::class.java)
                    .putExtra(BUNDLE_URL, "https://privacy.example/terms-of-service")
            )
        }
    }
}
