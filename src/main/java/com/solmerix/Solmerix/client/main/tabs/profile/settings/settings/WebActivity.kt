package com.solmerix.Solmerix.client.main.tabs.profile.settings.settings

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity

/**
 * Shows a web page of the site (terms, certificates, password reset) in a WebView titled [EXTRA_TITLE].
 */
class WebActivity : AppCompatActivity() {

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        webView.webViewClient = WebViewClient()
        webView.settings.javaScriptEnabled = true
        setContentView(webView)
        title = intent.getStringExtra(EXTRA_TITLE) ?: ""
        intent.getStringExtra(EXTRA_URL)?.let { webView.loadUrl(it) }
    }

    companion object {
        const val EXTRA_URL = "web_activity_url"
        const val EXTRA_TITLE = "web_activity_title"
        const val EXTRA_SIGNED_IN = "web_activity_signed_in"

        @JvmStatic
        fun intent(context: Context, signedIn: Boolean, url: String, title: String): Intent =
            Intent(context, WebActivity::class.java)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_SIGNED_IN, signedIn)

        @JvmStatic
        fun launch(context: Context, signedIn: Boolean, url: String, title: String) {
            val intent = intent(context, signedIn, url, title)
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        @JvmStatic
        fun startActivity(context: Context, signedIn: Boolean, url: String, title: String) =
            launch(context, signedIn, url, title)
    }
}
