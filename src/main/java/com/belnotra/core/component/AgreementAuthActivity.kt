/*
 * Shows a consent screen for the privacy policy and user agreement, with the content kept hidden
 * until an environment check and an ad platform request have finished. onCreate runs
 * EnvCheckCoroutine with a CompositeCallback inside a main-scope coroutine, then asks
 * AdControlManager for the ad platform, whose callback reveals the content through
 * checkIfPassEnvInspect. pendingState lets that reveal happen once, and adsStarted lets initAds
 * run once. Agree starts the foreground network service and the ad SDK and then closes the screen,
 * refuse only closes it, and Back is swallowed so the player must pick one.
 */
package com.belnotra.core.component

import app.adconfig.AdControlManager
import app.adconfig.EnvCheckCoroutine
import R.CompositeCallback
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.belnotra.ads.LeyunAds
import com.belnotra.core.AndroidApplication
import com.belnotra.core.R
import device.DeviceUtils
import holder.AppHolder
import com.belnotra.core.dialog.DialogTool
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class AgreementAuthActivity : Activity(), CoroutineScope by MainScope() {

    companion object{
        const val DEFAULT_VALUE = 0
    }
    val authFileName = "request_agreement_auth.lock"
    /**
     * Name of the file created in filesDir when the content is revealed.
     */
    val certFileName = "agreement_auth.cert"

    @JvmField
    val pendingState = AtomicBoolean(true)

    @JvmField
    val timeoutMillis = 2000L

    private val adsStarted = AtomicBoolean(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 通知系统，协议授权窗口处于活动状态
        val listener = AppHolder.instance.activityListener
        // Registers this activity with the holder's listener when one exists; a null listener is
        // skipped.
        listener?.attach(this)

        setContentView(R.layout.dialog_request_agreement_auth)
        findViewById<View>(R.id.tv_go_privacy_policy_page).setOnClickListener {
            // Argument 1 opens the privacy policy here, and 2 opens the user agreement below.
            DialogTool.showTermsAndConditionsDialog(this, 1)
        }
        findViewById<View>(R.id.tv_go_user_agreement_page).setOnClickListener {
            DialogTool.showTermsAndConditionsDialog(this, 2)
        }

        findViewById<View>(R.id.refuse).setOnClickListener {
            finish()
        }

        findViewById<View>(R.id.agree).setOnClickListener {
            initAds()

            finish()
        }

        val titleView = findViewById<TextView>(R.id.game_title)
        titleView.text = DeviceUtils.configProvider.getAppName()
        val ageView: ImageView? = findViewById(R.id.age_appropriate_tips)
        // Any age not listed falls back to the 8 icon, so an age of 10 shows age_8.
        when(DeviceUtils.configProvider.getAge()) {
            12 -> ageView?.setImageResource(R.mipmap.age_12)
            16 -> ageView?.setImageResource(R.mipmap.age_16)
            18 -> ageView?.setImageResource(R.mipmap.age_18)
            7 -> ageView?.setImageResource(R.mipmap.age_7)
            3 -> ageView?.setImageResource(R.mipmap.age_3)
            else -> ageView?.setImageResource(R.mipmap.age_8)
        }

        val contentView = findViewById<View>(R.id.view_content)
        // INVISIBLE keeps the layout's space but hides the content until the check reveals it.
        contentView.visibility = View.INVISIBLE

        val certFile = File(filesDir, certFileName)
        findViewById<TextView>(R.id.copyright_info).text = DeviceUtils.configProvider.getCopyrightInfo()

        // The device checks answer first: CompositeCallback takes the privacy switch.
        launch {
            // The environment check is started first, and the platform request follows it in the
            // same coroutine.
            EnvCheckCoroutine(CompositeCallback(this@AgreementAuthActivity, certFile, contentView, 0), AdControlManager.get()).run()
            AdControlManager.instance.requestAdPlatform {
                runOnUiThread{
                    // fromTimeout is false on this path, and it is only used in the reason string.
                    checkIfPassEnvInspect(certFile, false, contentView)
                }

            }
        }
    }

    fun initAds() {
        // Once per consent screen, and never once it has finished: a returning player's delayed
        // call (CompositeCallback) gives way to an agree or refuse tapped during the wait.
        if (isFinishing || adsStarted.getAndSet(true)) return
        // 启动前台网络服务
        ContextCompat.startForegroundService(this, Intent(this, NetworkForegroundService::class.java))

        // Throws if the application has not been attached; the completion callback is empty.
        LeyunAds.manager.init(AndroidApplication.application!!) {
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * 检查授权
     */
    private fun checkIfPassEnvInspect(certFile: File, fromTimeout: Boolean, contentView: View?) {
        // getAndSet reads and clears the flag in one step, so only the first caller sees true.
        val oldValue = this.pendingState.getAndSet(false)
        if (oldValue) {
            runOnUiThread {

                // The reason string records the caller, for example "[AgreementAuthActivity]
                // mPendingState=true, fromTimeout=false".
                UnKnowSdkState.setEnableInFullMode(false,
                    "[" + AgreementAuthActivity::class.java.simpleName + "] mPendingState=$oldValue, fromTimeout="+fromTimeout)

                contentView?.visibility = View.VISIBLE

                // 确保文件已经创建，并写入无意义的内容
                certFile.createNewFile()
                // createNewFile leaves an existing file alone, and writeText overwrites it with
                // "{}" either way.
                certFile.writeText("{}")
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return when (keyCode) {
            // Returning true consumes Back, so the dialog cannot be dismissed that way.
            KeyEvent.KEYCODE_BACK -> true
            else -> super.onKeyDown(keyCode, event)
        }
    }
}
