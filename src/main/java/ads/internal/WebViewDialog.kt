/*
 * Builds a full-screen dialog with no title bar. It hosts a WebView, a title view, a progress bar
 * and a close button, all taken from the app_webview layout. The constructor runs every step in a
 * set order: window features, window size, content view, view lookups, then the WebPageClient. The
 * client writes progressBar, so the views must be found before it is attached. Callers use the
 * exposed views to set a title and load a URL after construction.
 */
package ads.internal

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView
import com.belnotra.ads.R

class WebViewDialog(context: Context) : Dialog(context, R.style.DialogTheme) {

    val titleView: TextView
    val webView: WebView
    val progressBar: ProgressBar

    init {
        // requestWindowFeature must run before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = window!!
        // Zero decor padding together with MATCH_PARENT width and height makes the dialog fill the
        // screen edge to edge.
        window.decorView.setPadding(0, 0, 0, 0)
        val layoutParams = window.attributes.apply {
            this.gravity = Gravity.CENTER
            this.width = WindowManager.LayoutParams.MATCH_PARENT
            this.height = WindowManager.LayoutParams.MATCH_PARENT
        }
        window.attributes = layoutParams
        window.setWindowAnimations(R.style.DialogNoAnimation)
        // The layout is inflated with no parent, so its root layout parameters come from the ones
        // passed to setContentView below.
        val layout = LayoutInflater.from(this.context).inflate(R.layout.app_webview, null)
        setContentView(
            layout,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        // Each cast throws if the id is missing or the view has a different type.
        titleView = layout.findViewById<View>(R.id.app_webview_title) as TextView
        webView = layout.findViewById<View>(R.id.app_webview) as WebView
        progressBar = layout.findViewById<View>(R.id.app_webview_progressbar) as ProgressBar
        val btnClose = layout.findViewById<View>(R.id.app_webview_close)
        btnClose.setOnClickListener { dismiss() }
        webView.webViewClient = WebPageClient(this, context)
        webView.settings.apply {
            javaScriptEnabled = true
            // LOAD_NO_CACHE makes every page load come from the network.
            cacheMode = WebSettings.LOAD_NO_CACHE
            builtInZoomControls = true
            setSupportZoom(true)
        }
    }
}
