/*
 * Shows and hides a WebViewDialog's progress bar as pages start and finish loading, and decides
 * where each navigated URL goes. http and https URLs stay inside the WebView, and any other scheme
 * is handed to the system as a view intent.
 */
package ads.internal

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient

class WebPageClient(private val dialog: WebViewDialog, private val context: Context) :
    WebViewClient() {

    override fun onPageFinished(view: WebView, url: String) {
        dialog.progressBar.visibility = View.GONE
    }

    override fun onPageStarted(view: WebView, url: String, bitmap: Bitmap?) {
        dialog.progressBar.visibility = View.VISIBLE
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        // Returning false lets the WebView load the page itself. The prefix check is
        // case-sensitive.
        if (url.startsWith("http:") || url.startsWith("https:")) {
            return false
        }
        // Otherwise allow the OS to handle it
        try {
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            context.startActivity(intent)
            return true
        } catch (_: Exception) {
        }
        return false
    }
}
