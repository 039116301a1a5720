package web;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Loads the terms pages into a dialog's WebView. Remote loading is allowed while the device has a
 * validated network; the page stays inside the WebView.
 */
public final class WebPageLoader {

    public static final Lazy<WebPageLoader> instance = LazyKt.lazy(WebPageLoader::new);

    public boolean canLoadRemote(Activity activity) {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
    }

    /**
     * type 2 is the user agreement, any other value a privacy policy.
     */
    public void loadPage(Activity activity, WebView webView, int type, String url) {
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }
}
