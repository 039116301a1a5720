/*
 * Runs the reporter from ReportEventFactory under Robolectric against two things: the
 * MobclickAgent replacement, which keeps every call in a static list, and a StubServer whose
 * address reaches the code through the HttpFactory.SERVER_PROPERTY system property. setUp drops
 * the cached reporter and the recorded events, and tearDown clears the property and stops any
 * server. The helpers find the newest event with a given id, collect the vivo_report actions in
 * order, and pump the main looper while real time passes, because the auth-status replies come
 * back from other threads.
 */
package stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;

import com.belnotra.core.statistics.ReportEventFactory;
import com.belnotra.core.tool.MapWrapper;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;

import http.HttpFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.StubServer;

/**
 * With the shipped manifest (ly_statistics_name = "umeng"), events sent through
 * ReportEventFactory.make() arrive in the Umeng replacement with their parameters, and the
 * threshold reports read their thresholds from the server's auth-status reply.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportEventFactoryTest {

    private StubServer server;

    @Before
    public void setUp() {
        // A fresh reporter per test, built from the manifest as on first use.
        ReportEventFactory.setReportEvent(null);
        // Without this, events recorded by earlier tests would stay in the static list and find
        // could return them.
        MobclickAgent.clear();
    }

    @After
    public void tearDown() {
        // The property is cleared before stop, so a stale address cannot leak into the next test
        // even if stop throws.
        System.clearProperty(HttpFactory.SERVER_PROPERTY);
        // JUnit builds a new instance for each test, so server is still null in tests that never
        // call startServer.
        if (server != null) {
            server.stop();
        }
    }

    private void startServer(JsonObject data) throws Exception {
        server = new StubServer(data, null).start(0);
        // This must run before the reporter's init, so that init's auth-status request goes to
        // this server.
        System.setProperty(HttpFactory.SERVER_PROPERTY, "http://127.0.0.1:" + server.port());
    }

    private static JsonObject shippedData() throws Exception {
        // A relative path, resolved against the working directory of the test run.
        return StubServer.readData(Paths.get("stubs/server/data.json"));
    }

    /**
     * Returns the data object of the auth-status answer for key 10001; thresholdRulesPerCounter
     * edits its thresholds here before starting the server.
     */
    private static JsonObject authData(JsonObject data) {
        return data.getAsJsonObject("answers").getAsJsonObject("/motion/v1/app_pkg/auth_status/{last}")
                .getAsJsonObject("byKey").getAsJsonObject("10001").getAsJsonObject("data");
    }

    private static MobclickAgent.Event find(String id) {
        List<MobclickAgent.Event> events = MobclickAgent.getEvents();
        // Scans from the end so the newest matching event wins, and returns null when none
        // matches; getEvents hands back a copy, so events recorded meanwhile do not disturb the
        // loop.
        for (int i = events.size() - 1; i >= 0; i--) {
            if (events.get(i).id.equals(id)) {
                return events.get(i);
            }
        }
        return null;
    }

    /**
     * Collects the adAction of every vivo_report in recording order, so a test can compare the
     * whole sequence and catch a report that fired too early or twice.
     */
    private static List<Object> vivoActions() {
        List<Object> actions = new ArrayList<>();
        for (MobclickAgent.Event event : MobclickAgent.getEvents()) {
            if (event.id.equals("vivo_report")) {
                actions.add(event.params.get("adAction"));
            }
        }
        return actions;
    }

    /** Lets the auth-status round trips (IO, HTTP, main-thread callback) finish. */
    private static void settle(long millis) throws InterruptedException {
        // Always runs for the full time; idle() runs only tasks already due on the main looper and
        // never moves its clock.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static void waitForVivo(int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        // Returns once count reports exist or after 10 s; a timeout shows up as a failed
        // assertEquals rather than an exception.
        while (vivoActions().size() < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void eventsSentThroughMakeArriveInUmeng() throws Exception {
        IAnalyticsReporter reporter = ReportEventFactory.make();
        reporter.init();

        reporter.onEvent("s_Splash");
        reporter.onEvent("deviceEnvInfo", "bs=1");
        reporter.onEventObject("h_r_n_e", MapWrapper.create().put("runVersion", "1.0").put("state", 2));
        reporter.onEvent("banner", 3001, "no fill", 40020, "timeout");

        assertEquals("s_Splash", find("s_Splash").id);
        assertEquals("bs=1", find("deviceEnvInfo").label);
        MobclickAgent.Event hook = find("h_r_n_e");
        assertEquals("1.0", hook.params.get("runVersion"));
        assertEquals(2, hook.params.get("state"));
        // The five-argument onEvent arrives as a xiaomi-it-aderror event carrying the ad type and
        // both error codes as parameters.
        MobclickAgent.Event adError = find("xiaomi-it-aderror");
        assertEquals("banner", adError.params.get("adType"));
        assertEquals(3001, adError.params.get("errorCode"));
        assertEquals(40020, adError.params.get("adPlatformErrorCode"));

        // setup() takes the activity through create, start and resume, and pause then follows;
        // both page events must carry the activity class name.
        Robolectric.buildActivity(Activity.class).setup().pause();
        assertEquals(Activity.class.getName(), find(MobclickAgent.PAGE_RESUME).label);
        assertEquals(Activity.class.getName(), find(MobclickAgent.PAGE_PAUSE).label);
    }

    @Test
    public void otherStatisticsNamesGetTheSilentReporter() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bundle metaData = shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        // Both names other than umeng must give a dynamic proxy, the same instance again on a
        // second make(), and no recorded event.
        for (String name : new String[]{"nothing", "other"}) {
            metaData.putString("ly_statistics_name", name);
            // The meta-data change only takes effect on a fresh build, so the cached reporter is
            // dropped after each change.
            ReportEventFactory.setReportEvent(null);
            IAnalyticsReporter reporter = ReportEventFactory.make();
            assertTrue(Proxy.isProxyClass(reporter.getClass()));
            assertSame(reporter, ReportEventFactory.make());
            reporter.onEvent("s_Splash");
        }
        assertNull(find("s_Splash"));
        // Switching back to umeng shows that the missing event came from the name and not from a
        // reporter that never records anything.
        metaData.putString("ly_statistics_name", "umeng");
        ReportEventFactory.setReportEvent(null);
        ReportEventFactory.make().onEvent("s_Splash");
        assertNotNull(find("s_Splash"));
    }

    @Test
    public void interstitialClicksFireVivoReportAtServerThreshold() throws Exception {
        // The shipped auth-status reply: chaNum 2 (interstitial clicks), the other thresholds -1.
        startServer(shippedData());
        ReportEventFactory.make().init();

        ReportEventFactory.make().onEvent("c_Interstitial");
        // One click is below chaNum 2, so 1.5 s of settling must still show no vivo_report.
        settle(1500);
        assertEquals(new ArrayList<>(), vivoActions());

        ReportEventFactory.make().onEvent("c_Interstitial");
        // The second click reaches 2; the report arrives asynchronously, so the test waits for it.
        waitForVivo(1);
        assertEquals(List.of("c_Interstitial"), vivoActions());
    }

    @Test
    public void thresholdRulesPerCounter() throws Exception {
        JsonObject data = shippedData();
        JsonObject auth = authData(data);
        auth.addProperty("activeChaNum", 2);
        auth.addProperty("deferUp", 2);
        auth.addProperty("adShowNum", 1);
        startServer(data);

        // deferUp: foreground seconds counted from init, the first tick at once.
        ReportEventFactory.make().init();
        // settle does not advance the looper clock, so the deferUp timer cannot reach its 2
        // seconds during this wait.
        settle(1500);
        assertNull(find("vivo_report"));
        long start = SystemClock.uptimeMillis();
        long end = System.currentTimeMillis() + 10_000;
        while (vivoActions().isEmpty() && System.currentTimeMillis() < end) {
            // Each round moves the looper clock 100 ms; the first tick comes at once and the
            // second 1 s later, so reaching deferUp 2 takes at least 1000 ms of uptime.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertEquals(List.of("delayReport"), vivoActions());
        assertTrue(SystemClock.uptimeMillis() - start >= 1000);

        // activeChaNum counts interstitial shows only; adShowNum reaches its report without vivo_report.
        ReportEventFactory.make().onEvent("s_Video");
        // With activeChaNum 2, the s_Video show must not count, so one interstitial show leaves
        // only delayReport.
        ReportEventFactory.make().onEvent("s_Interstitial");
        settle(1500);
        assertEquals(List.of("delayReport"), vivoActions());
        ReportEventFactory.make().onEvent("s_Interstitial");
        // The second interstitial show reaches 2 and appends s_Interstitial after delayReport.
        waitForVivo(2);
        assertEquals(List.of("delayReport", "s_Interstitial"), vivoActions());
        // The video show still reaches Umeng as an ordinary event.
        assertNotNull(find("s_Video"));
    }
}
