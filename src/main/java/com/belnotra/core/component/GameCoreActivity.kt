/*
 * Base activity that hosts the game view, launches the logo and terms screens as coroutines on its
 * main scope, and rebroadcasts touch events inside the app's own package. onCreate creates and
 * drains a TaskQueue, sets the layout, then starts the logo coroutine. The permission helper
 * returns ungranted permissions no more than once a day, keeping the time of its last non-empty
 * result in the MmkvStore "leyunConf".
 */
package com.belnotra.core.component

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.belnotra.core.R
import app.core.MmkvStore
import app.core.TaskQueue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import R.BaseActivity
import R.LogoPageCoroutine
import R.TermsDialogCoroutine
import R.TermsDialogCoroutineAlt

/**
 * 游戏内核基类.
 */
open class GameCoreActivity: BaseActivity(), CoroutineScope by MainScope() {

    /**
     * LOGO窗口.
     */
    @JvmField
    var leyunLogoPage: View? = null

    /**
     * 待执行任务.
     */
    lateinit var mWaitRunHost: TaskQueue

    /**
     * 返回尚未授权、且距上次申请已超过一天的权限.
     */
    private fun obtainIfNeedPermissions(vararg permissions: String): List<String> {
        val list = ArrayList<String>()
        // 0 means permissions have never been requested, which lets every ungranted permission
        // through.
        val lastRequestTime = MmkvStore.of("leyunConf").getLong(LAST_REQUEST_PERMISSION_TIME, 0L)
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED
                && (lastRequestTime == 0L || System.currentTimeMillis() - lastRequestTime > 86400000L)) {
                list.add(permission)
            }
        }
        if (list.isNotEmpty()) {
            // The one-day wait counts from the last time a non-empty list was returned, not from
            // when a permission was granted.
            MmkvStore.of("leyunConf").putLong(LAST_REQUEST_PERMISSION_TIME, System.currentTimeMillis())
        }
        return list
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A new queue is created on every onCreate and drained right away.
        mWaitRunHost = TaskQueue()
        mWaitRunHost.drainPending()
        setContentView(R.layout.activity_game_content)

        // 显示 LOGO.
        showLeyunLogoPage()
    }

    //启动logo界面
    fun showLeyunLogoPage() {
        launch(Dispatchers.Main, block = LogoPageCoroutine(this@GameCoreActivity, null) as suspend CoroutineScope.() -> Unit)
    }

    /**
     * 显示隐私政策.
     */
    fun showPrivacyPolicyPage() {
        launch(Dispatchers.Main, block = TermsDialogCoroutine(this@GameCoreActivity, null) as suspend CoroutineScope.() -> Unit)
    }

    /**
     * 显示用户协议.
     */
    fun showUserAgreementPage() {
        launch(Dispatchers.Main, block = TermsDialogCoroutineAlt(this@GameCoreActivity, null) as suspend CoroutineScope.() -> Unit)
    }

    /**
     * 添加游戏所在的页面内容.
     */
    fun attachGameToWindows(gameView: View){
        val gameContent = findViewById<FrameLayout>(R.id.game_content)!!
        // Any earlier game view is cleared first, so the container holds one child at a time.
        gameContent.removeAllViews()
        val parent = gameView.parent
        if (parent is ViewGroup) {
            // A view may have only one parent, so it is detached first; otherwise addView throws
            // IllegalStateException.
            parent.removeView(gameView)
        }
        gameContent.addView(gameView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                // setPackage limits these broadcasts to receivers in this app.
                sendBroadcast(Intent("touchEventDown").setPackage(packageName))
            }

            MotionEvent.ACTION_UP -> {
                sendBroadcast(Intent("touchEventUp").setPackage(packageName))
            }
        }

        // app 内部分发.
        val intent = Intent("touchEvent")
        intent.setPackage(packageName)
        // MotionEvent is Parcelable, so the whole event, including moves, travels as an extra.
        intent.putExtra("touchEventData", ev)
        sendBroadcast(intent)

        // The broadcasts do not consume the event, and normal dispatch still runs.
        return super.dispatchTouchEvent(ev)
    }

    companion object {
        const val LAST_REQUEST_PERMISSION_TIME = "last_request_permission_time"
    }
}
