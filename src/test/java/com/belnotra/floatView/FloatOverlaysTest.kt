/*
 * Drives the floating menu, the tip icon and the no-network prompt on a Robolectric game activity.
 * setUp clears the static instance of FloatMenuManager and builds a bare GameCoreActivity. Tests
 * that need the whole program replace that activity through startGame, which goes through
 * GameFromStart; tearDown then stops the server it started. Other tests open the menu directly
 * with floatMenuCoroutine. tap and drag dispatch raw touch sequences and then idle the main
 * looper. waitFor polls with real sleeps between looper runs, so work that arrives between polls
 * is picked up.
 */
package com.belnotra.floatView

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.os.Process
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import app.ads.delay.floatMenuCoroutine
import app.floaticon.FloatIconView
import app.floaticon.FloatingTipManager
import com.belnotra.ads.LeyunAds
import com.belnotra.core.R
import com.belnotra.core.component.GameCoreActivity
import com.belnotra.core.component.GameFromStart
import dialog.NoNetworkPrompt
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowProcess
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FloatOverlaysTest {

    /**
     * Replaced by startGame and by the restart in the drag test; every helper reads this field.
     */
    private lateinit var activity: GameCoreActivity
    /**
     * Stays null unless startGame ran, so tearDown stops a server only when one was started.
     */
    private var start: GameFromStart? = null

    @Before
    fun setUp() {
        // The manager keeps the first activity for the process; each test starts a new one.
        FloatMenuManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        activity = Robolectric.buildActivity(GameCoreActivity::class.java).setup().get()
        // Runs the work posted during activity creation before any test step.
        idle()
    }

    @After
    fun tearDown() {
        start?.stop()
    }

    /**
     * idle runs only the tasks already due on the main looper and does not move its clock, unlike
     * idleFor.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The program's start (consent agreed, game activity, login); the menu and checks run on its game. */
    private fun startGame() {
        // The identity function keeps the shipped server data unchanged.
        start = GameFromStart { it }
        activity = start!!.game.get()
    }

    private fun startMenu(): FloatMenuView {
        val ads = LeyunAds.getInstance()
        ads.floatMenuViewActivity = activity
        // runBlocking waits for floatMenuCoroutine to return before the looper is idled and the
        // button is looked up. The !! fails the test if no button was added.
        runBlocking { floatMenuCoroutine(0L, ads) }
        idle()
        return activity.findViewById<FloatMenuView>(R.id.floating_menu_div)!!
    }

    /**
     * Reads the popup's window position as an (x, y) pair from the layout params of its root view.
     */
    private fun position(popup: PopupWindow) = (popup.contentView.rootView.layoutParams as WindowManager.LayoutParams).let { it.x to it.y }

    @Test
    fun menuShowsAndTapOpensPlatformRows() {
        // The start opens the menu on the game activity and, after its delay, the popup once.
        startGame()
        // The popup appears on a delay after the start, so this wait moves the clock in 100 ms
        // turns for up to 30 s of real time.
        assertTrue(GameFromStart.idleUntil({ shadowOf(activity.application).latestPopupWindow?.isShowing == true }, 30_000))
        val button = activity.findViewById<FloatMenuView>(R.id.floating_menu_div)!!
        assertTrue(button.isShown)
        assertEquals(R.drawable.fv_logo, button.logoDefault)
        assertEquals(R.drawable.fv_arrowleft, button.arrowLeftId)
        // A tap closes the popup and the next tap opens it again, beside the button as the first.
        val first = shadowOf(activity.application).latestPopupWindow
        // Recorded before any tap, so the reopened popup can be compared with where the first one
        // was placed.
        val firstAt = position(first)
        tap(button)
        assertFalse(first.isShowing)
        tap(button)
        val popup = shadowOf(activity.application).latestPopupWindow
        assertTrue(popup.isShowing)
        assertEquals(position(popup), firstAt)
        // The popup's x equals the button's width, which puts the popup flush against the button's
        // right edge.
        assertEquals(button.width, firstAt.first)
        val rows = popup.contentView!!
        // Xiaomi: privacy and user agreement only.
        assertEquals(View.VISIBLE, rows.findViewById<View>(R.id.privacy_policy)!!.visibility)
        assertEquals(View.VISIBLE, rows.findViewById<View>(R.id.user_agreement)!!.visibility)
        assertEquals(View.GONE, rows.findViewById<View>(R.id.moreExciting)!!.visibility)
        assertEquals(View.GONE, rows.findViewById<View>(R.id.feed_back)!!.visibility)

        // Clicking a row closes the popup and opens a dialog; the dialog's title is read from its
        // terms title view.
        rows.findViewById<View>(R.id.privacy_policy)!!.performClick()
        idle()
        assertFalse(popup.isShowing)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("隐私政策", dialog.findViewById<TextView>(R.id.terms_and_conditions_title)!!.text.toString())
    }

    @Test
    fun dragToLeftEdgeStoresLeftSideAndKeepsItAfterRestart() {
        // The button starts on the left (floating_menu); a drag right then back left stores the side.
        val button = startMenu()
        // The side is stored under "is_right" in the "prefer_floating" preferences. Each
        // getBoolean is given the opposite of the expected value as its default, so a missing key
        // fails the check.
        val prefs = activity.getSharedPreferences("prefer_floating", Context.MODE_PRIVATE)
        drag(button, 400f)
        assertTrue(prefs.getBoolean("is_right", false))
        // After the 400 px drag to the right, the button sits flush with the right edge; after the
        // drag back it sits at 0.
        assertEquals(button.screenWidth, button.right)
        drag(button, -400f)
        assertFalse(prefs.getBoolean("is_right", true))
        assertEquals(0, button.left)
        // Left alone for 3 s, the button dims to the arrow of its side.
        waitFor(5000) { if (button.isDefaultLogo) null else button }
        assertEquals(R.drawable.fv_arrowleft, shadowOf(button.drawable).createdFromResId)
        // 128 is about half of the 0 to 255 alpha range.
        assertEquals(128, button.imageAlpha)

        // Restart: the game dismisses the menu, and a new game activity gets a new manager; the
        // icon sits on the left and the popup opens to its right (the left side's padding).
        FloatMenuManager.getFloatManager(activity).dismiss()
        // dismiss removes the button view from the activity.
        assertNull(activity.findViewById(R.id.floating_menu_div))
        activity.finish()
        activity = Robolectric.buildActivity(GameCoreActivity::class.java).setup().get()
        // The new activity reads the same preferences, so the side stored above carries over.
        val again = startMenu()
        assertTrue(again.isShown)
        assertEquals(0, again.left)
        assertFalse(activity.getSharedPreferences("prefer_floating", Context.MODE_PRIVATE).getBoolean("is_right", true))
        val popup = shadowOf(activity.application).latestPopupWindow
        assertTrue(popup.isShowing)
        // Converts 1 dp to pixels with rounding: at density 1.0 this gives (1 + 0.5) → 1 px, and
        // at 2.0 it gives 2.5 → 2 px.
        val padding = (1 * activity.resources.displayMetrics.density + 0.5f).toInt()
        assertEquals(padding, popup.contentView.paddingLeft)
    }

    @Test
    fun tipIconCyclesItems() {
        @Suppress("UNCHECKED_CAST")
        val manager = (FloatingTipManager.DEFAULT_TAG as Lazy<FloatingTipManager>).value
        val shown = ArrayList<Any?>()
        var clicked: Any? = null
        // Shows the items a, b and c at (10, 20). The first callback records the clicked item, and
        // the second records each item as it is shown.
        manager.show(activity, "tip", listOf("a", "b", "c"), 10, 20, { _: Any?, item: Any? -> clicked = item }, { _: Any?, item: Any? -> shown.add(item) })
        val root = activity.findViewById<ViewGroup>(android.R.id.content)!!
        // single() also asserts that exactly one FloatIconView sits under the content root.
        val icon = (0 until root.childCount).map { root.getChildAt(it) }.filterIsInstance<FloatIconView>().single()
        assertEquals(listOf<Any?>("a"), shown)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000))
        // The first item shows at once, and each 3 s of looper clock moves on to the next item.
        assertEquals(listOf<Any?>("a", "b"), shown)
        icon.performClick()
        assertEquals("b", clicked)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000))
        // Six more seconds show c and then a again, so after the last item the cycle wraps back to
        // the first.
        assertEquals(listOf<Any?>("a", "b", "c", "a"), shown)
        // The same tag replaces the icon.
        manager.show(activity, "tip", listOf("x"), 0, 0, { _: Any?, _: Any? -> }, { _: Any?, _: Any? -> })
        assertEquals(1, (0 until root.childCount).map { root.getChildAt(it) }.filterIsInstance<FloatIconView>().size)
    }

    @Test
    fun noNetworkPromptShowsAfterALaterLossAndButtonsAct() {
        startGame()
        // The shadow of this service controls activeNetworkInfo; the original value is kept in
        // online so the network can be restored.
        val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        @Suppress("DEPRECATION")
        val online = cm.activeNetworkInfo
        // Online at the entry check, 5 s after the menu comes; the network is lost after it.
        assertTrue(GameFromStart.idleUntil({ activity.findViewById<View>(R.id.floating_menu_div) != null }, 30_000))
        // 6 s of clock carries the test past the entry check, which comes 5 s after the menu, so
        // only later checks see the loss below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000))
        shadowOf(cm).setActiveNetworkInfo(null)
        // Polling budget of one CHECK_PERIOD plus one second for the prompt to appear.
        val period = NoNetworkPrompt.CHECK_PERIOD.toInt() + 1000
        waitFor(period) { activity.findViewById<View>(R.id.btn_continue) }
        // The network is back before Continue is pressed, and the click then removes the prompt's
        // view.
        shadowOf(cm).setActiveNetworkInfo(online)
        activity.findViewById<View>(R.id.btn_continue)!!.performClick()
        assertNull(activity.findViewById(R.id.btn_continue))

        shadowOf(cm).setActiveNetworkInfo(null)
        // A second loss brings the prompt back. Quit finishes the activity and kills this
        // process's pid, which ShadowProcess records.
        waitFor(period) { activity.findViewById<View>(R.id.btn_quit) }.performClick()
        assertTrue(activity.isFinishing)
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
    }

    /**
     * Tries millis/20 times, idling the looper and sleeping 20 ms between tries; the default of
     * 2000 gives 100 tries. The non-local return leaves waitFor with the value found, and an
     * AssertionError is thrown if find never returns non-null.
     */
    private fun <T> waitFor(millis: Int = 2000, find: () -> T?): T {
        repeat(millis / 20) {
            idle()
            find()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("not shown")
    }

    private fun tap(view: View) {
        // Both events share the down time t. The UP has event time t+50 at the same point (5, 5),
        // so no movement is seen.
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5f, 5f, 0))
        idle()
    }

    private fun drag(view: View, dx: Float) {
        val t = SystemClock.uptimeMillis()
        // Sends DOWN at (5, 5), then one MOVE and an UP, both offset by dx on x; a negative dx
        // drags to the left.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 5f + dx, 5f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 5f + dx, 5f, 0))
        idle()
    }
}
