package com.solmerix.Solmerix.client.main.tabs.profile.settings.settings

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.solmerix.Solmerix.R

/**
 * Shows one page of the website inside the app, under a toolbar with the page's title and a back
 * arrow. keepSession says whether the site's cookies (the signed-in session) are kept for it.
 */
class WebActivity : AppCompatActivity() {

  lateinit var webView: WebView

  @SuppressLint("SetJavaScriptEnabled")
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_web)

    val toolbar = findViewById<Toolbar>(R.id.activity_web_toolbar)!!
    toolbar.title = intent.getStringExtra(EXTRA_TITLE).orEmpty()
    toolbar.setNavigationIcon(R.drawable.onboarding_web_back)
    toolbar.setNavigationOnClickListener { finish() }

    webView = findViewById(R.id.activity_web_web_view)!!
    webView.settings.javaScriptEnabled = true
    webView.webViewClient = WebViewClient()
    CookieManager.getInstance().setAcceptCookie(intent.getBooleanExtra(EXTRA_KEEP_SESSION, false))
    webView.loadUrl(intent.getStringExtra(EXTRA_URL).orEmpty())
  }

  @Deprecated("Deprecated in Java")
  override fun onBackPressed() {
    // Back walks the page's own history before it leaves the screen.
    if (webView.canGoBack()) {
      webView.goBack()
    } else {
      super.onBackPressed()
    }
  }

  companion object {
    const val EXTRA_URL = "WebActivity.url"
    const val EXTRA_TITLE = "WebActivity.title"
    const val EXTRA_KEEP_SESSION = "WebActivity.keepSession"

    @JvmStatic
    fun newIntent(context: Context, keepSession: Boolean, url: String, title: String): Intent =
      Intent(context, WebActivity::class.java)
        .putExtra(EXTRA_URL, url)
        .putExtra(EXTRA_TITLE, title)
        .putExtra(EXTRA_KEEP_SESSION, keepSession)

    /** Opens the page (its callers use it as a statement, e.g. on a link's click). */
    @JvmStatic
    fun intent(context: Context, keepSession: Boolean, url: String, title: String) {
      startActivity(context, keepSession, url, title)
    }

    @JvmStatic
    fun startActivity(context: Context, keepSession: Boolean, url: String, title: String) {
      context.startActivity(newIntent(context, keepSession, url, title))
    }

    @JvmStatic
    fun launch(context: Context, keepSession: Boolean, url: String, title: String) {
      startActivity(context, keepSession, url, title)
    }
  }
}
