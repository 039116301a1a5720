/*
 * Sets up process-wide state as the application attaches: it reads the ad platform name from the
 * config provider's JSON and a log-debug flag from an asset properties file, then registers an
 * activity lifecycle tracker and one foreground/background observer. On create, on Android 9 and
 * later, it gives WebView a separate data directory in any process other than the main one. The
 * companion object exposes these results as static members for Kotlin and Java callers.
 * application is assigned first in attach, so getApplication() throws if it is called before that.
 */
package com.belnotra.core

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.webkit.WebView
import androidx.lifecycle.ProcessLifecycleOwner
import app.base.BaseSafeApplication
import com.belnotra.ad.AdPlatformType
import com.belnotra.core.listener.AppLifecycleListener
import com.belnotra.core.tool.AppTool
import app.core.ActivityLifecycleTracker
import device.DeviceUtils
import java.io.IOException
import java.io.InputStream
import java.util.Properties

open class AndroidApplication : BaseSafeApplication() {

    override fun safetyAttachBaseContext(base: Context) {
        application = this
        try{
            val configJson = DeviceUtils.configProvider.getPlatformConf()
            val platformConf = configJson?.optJSONObject("platformConf")
            // A missing platformConf object or "name" key falls back to "nothingAd"; any throwable
            // in this block leaves mAdPlatformType at its NOTHING default.
            mAdPlatformType = AdPlatformType.positionByFlag(platformConf?.optString("name", "nothingAd") ?: "nothingAd")
        }catch (_: Throwable){
        }

        val assetFileName = "lyConfig.properties"
        var fis: InputStream? = null
        val properties = Properties()
        try {
            // 从assets中读取配置文件
            fis = base.getAssets().open(assetFileName)
            properties.load(fis)

            val sign = properties.getProperty("sign")
            if (!sign.isNullOrEmpty()) {
                // Only the first "+"-separated field is checked: "1+abc" turns log debugging on,
                // while "0+abc" or "abc" leaves it off.
                val fields = sign.split("+")
                if (fields.isNotEmpty()) {
                    isLogDebug = fields[0] == "1"
                }
            }
        } catch (e: IOException) {
            // A missing or unreadable asset lands here and leaves isLogDebug false.
            e.printStackTrace()
        } finally {
            try {
                if (fis != null) {
                    fis.close()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        registerActivityLifecycleCallbacks(ActivityLifecycleTracker.getInstance())

        // 初始化 app 状态监听.
        initAppLifecycleListener()
    }

    override fun safetyOnCreate() {
        fixAndroidPWebView()
    }

    /**
     * 解决 android 9.0 及以上的webView 在多进程场景下，无法使用的问题.
     */
    private fun fixAndroidPWebView() {
        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt >= Build.VERSION_CODES.P) {
            val processName = AppTool.getCurrentProcessName(this)
            // The main process's name equals the package name and keeps the default directory,
            // while a process such as "pkg:remote" gets its name as the suffix.
            if (!TextUtils.isEmpty(processName) && processName != packageName) {
                try {
                    // This must run before any WebView is created in the process, otherwise it
                    // throws, which the empty catch swallows.
                    WebView.setDataDirectorySuffix(processName)
                } catch (_: Throwable) {
                }
            }
        }
    }

    /**
     * app 的前后台转换监听器初始化.
     */
    private fun initAppLifecycleListener() {
        // Double-checked locking so that concurrent callers end up sharing a single listener
        // instance.
        val listener: AppLifecycleListener =
            AppLifecycleListener.instance
                ?: synchronized(AppLifecycleListener.lock) {
                    AppLifecycleListener.instance
                        ?: AppLifecycleListener().also {
                            AppLifecycleListener.instance = it
                        }
                }

        appLifecycleListener = listener
        // The registered flag keeps the same observer from being added to the process lifecycle
        // twice.
        if (!listener.registered) {
            ProcessLifecycleOwner.get().lifecycle.addObserver(listener)
            listener.registered = true
        }
    }

    companion object {
        /**
         * app 的前后台转换事件监听器。
         */
        @JvmStatic
        var appLifecycleListener: AppLifecycleListener? = null
            private set

        /**
         * app是否已经切入后台.
         */
        @JvmStatic
        val isAppInBackground: Boolean
            get() = appLifecycleListener?.inBackground ?: false

        @JvmStatic
        var isDebug = false
            private set

        @JvmStatic
        var isLogDebug = false
            private set

        /**
         * Written only during attach; callers read it through the synchronized queryAdPlatform().
         */
        private var mAdPlatformType: AdPlatformType = AdPlatformType.NOTHING

        @JvmStatic
        @Synchronized
        fun queryAdPlatform(): AdPlatformType {
            return mAdPlatformType
        }

        @SuppressLint("StaticFieldLeak")
        @JvmStatic
        @get:JvmName("application")
        var application: Application? = null
            private set

        /**
         * Throws NullPointerException if it is called before safetyAttachBaseContext has run.
         */
        @JvmStatic
        fun getApplication(): Application = application!!
    }
}
