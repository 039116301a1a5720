/*
 * Builds two kinds of dialog. The first is a generic non-cancelable dialog at 90% of the screen
 * width, wrapped in a DialogHolder. The second is a full-screen terms dialog whose WebView shows a
 * bundled HTML page. The page depends on the requested type and, for the privacy policy, on the
 * "company" value in the platform config. When WebPageLoader reports that it can load remotely,
 * the page goes through WebPageLoader. Otherwise the asset URL is loaded straight into the
 * WebView.
 */
package com.belnotra.core.dialog;

import web.WebPageLoader;

import app.core.OptionalRef;

import device.DeviceUtils;

import ui.DialogHolder;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belnotra.core.R;

import org.json.JSONObject;

public class DialogTool {

    /**
     * 关闭dialog
     */
    private static void dismissIfShowing(AlertDialog dialog, View dialogView) {
        // The isShowing check means repeated back clicks after the dialog has closed do nothing.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Nullable
    private static WebView asWebView(@Nullable Object webContent) {
        if (webContent instanceof WebView) {
            return (WebView) webContent;
        }
        return null;
    }

    /*
     * 加载协议和政策页面
     * WebView
     * */
    private static void loadPolicyPage(int dialogType, @NonNull Activity activity, @Nullable TextView tv, @NonNull WebView webView) {
        final WebSettings settings = webView.getSettings();
        // JavaScript is turned off and software rendering is forced before any URL is loaded.
        settings.setJavaScriptEnabled(false);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        JSONObject sdkConf = DeviceUtils.getConfigProvider().getPlatformConf();
        // The company stays empty if the platform config, its "platformConf" object or its
        // "company" field is missing.
        String company = "";
        JSONObject platformConf;
        if (sdkConf != null && (platformConf = sdkConf.optJSONObject("platformConf")) != null) {
            company = platformConf.optString("company", "");
        }
        RegionEnum region = RegionEnum.leyun;
        // Matches the company against the exact, case-sensitive enum constant names. For example,
        // "lefan" selects lefan, while "Lefan" or "" keeps the initial default constant.
        for (RegionEnum value : RegionEnum.values()) {
            if (value.name().equals(company)) {
                region = value;
                break;
            }
        }

        // Type 2 always loads the same asset and never looks at the region.
        if (dialogType == 2) {
            final String url = "file:///android_asset/web/yhxy.html";
            // The loader is asked on each call whether it can load remotely. Either way, the local
            // asset URL is what it receives.
            if (WebPageLoader.instance.getValue().canLoadRemote(activity)) {
                WebPageLoader.instance.getValue().loadPage(activity, webView, dialogType, url);
            } else {
                webView.loadUrl(url);
            }
            if (tv != null) {
                tv.setText("用户协议");
            }
        } else {
            String url;
            // The initial default constant and any constant not listed here fall through to the
            // default page.
            switch (region) {
                case belnotra:
                    url = "file:///android_asset/web/mw.html";
                    break;
                case lefan:
                    url = "file:///android_asset/web/lf.html";
                    break;
                case xuezhonghua:
                    url = "file:///android_asset/web/xzh.html";
                    break;
                case yufengyou:
                    url = "file:///android_asset/web/yfy.html";
                    break;
                case juwanle:
                    url = "file:///android_asset/web/jwl.html";
                    break;
                case yunyun:
                    url = "file:///android_asset/web/yy.html";
                    break;
                case aotian:
                    url = "file:///android_asset/web/atyy.html";
                    break;
                case fuyao:
                    url = "file:///android_asset/web/yffy.html";
                    break;
                case tanchimao:
                    url = "file:///android_asset/web/tcmm.html";
                    break;
                case naiyouya:
                    url = "file:///android_asset/web/nyyy.html";
                    break;
                case shangyu:
                    url = "file:///android_asset/web/sy.html";
                    break;
                default:
                    url = "file:///android_asset/web/ly.html";
            }
            if (WebPageLoader.instance.getValue().canLoadRemote(activity)) {
                WebPageLoader.instance.getValue().loadPage(activity, webView, dialogType, url);
            } else {
                webView.loadUrl(url);
            }
            if (tv != null) {
                tv.setText("隐私政策");
            }
        }
    }


    public static DialogHolder showLyDialog(@NonNull Activity activity, @LayoutRes int layoutResID) {
        AlertDialog dialog = new AlertDialog.Builder(activity, R.style.leyun_dialog)
                .setCancelable(false)
                .create();
        // show() runs first because AlertDialog installs its own content when first shown. Setting
        // the layout afterwards replaces that content.
        dialog.show();
        dialog.setContentView(layoutResID);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams dialogLp = window.getAttributes();
            if (dialogLp != null) {
                // The width is 90% of the display width, truncated. For example, 1080 px gives 972
                // px. The height wraps the content.
                dialogLp.width = (int) (window.getWindowManager().getDefaultDisplay().getWidth() * 0.9F);
                dialogLp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                window.setAttributes(dialogLp);
            }
        }
        return new DialogHolder(dialog);
    }

    /**
     * type 2:用户协议 其他：隐私政策
     */
    public static void showTermsAndConditionsDialog(@NonNull Activity activity, int type) {
        // Unlike showLyDialog, the cancelable flag is left at its default, so the back key also
        // dismisses this dialog.
        AlertDialog dialog = new AlertDialog.Builder(activity, R.style.leyun_dialog).create();
        dialog.show();
        // The layout is inflated with no parent, so its root layout params are dropped. The window
        // is sized to fill the screen instead.
        ViewGroup content = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.terms_and_conditions_display_page, null);
        dialog.setContentView(content);

        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams dialogLp = window.getAttributes();
            if (dialogLp != null) {
                dialogLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                dialogLp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                window.setAttributes(dialogLp);
            }
        }

        TextView tv = content.findViewById(R.id.terms_and_conditions_title);
        View back = content.findViewById(R.id.terms_and_conditions_back);
        back.setOnClickListener(v -> dismissIfShowing(dialog, v));
        OptionalRef webContent = OptionalRef.of(content.findViewById(R.id.terms_and_conditions_web_content));
        // The view becomes null if the content view is missing or is not a WebView. In that case
        // no page loads and the title is never set.
        Object webView = (!webContent.isPresent() ? OptionalRef.empty() : OptionalRef.of(asWebView(webContent.value))).value;
        if (webView != null) {
            loadPolicyPage(type, activity, tv, (WebView) webView);
        }
    }
}
