/*
 * Exercises UserCenterManager's login, signature, user info, verification, pay, exit and
 * store-review calls on a Robolectric app. Each test resets MiCommplatform and clears the
 * manager's static singleton. The login tests first start StubServer on edited shipped data and
 * agree the consent screen through startAndAgree. Every listener from recorder appends "kind
 * action code msg" to one shared list, so the order of calls and their results are checked as a
 * single string. Flows that need the looper are awaited by idling it until enough answers arrive,
 * for at most 10 s of real time.
 */
package com.belnotra.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import com.belnotra.ad.AdPlatformType;
import com.belnotra.core.AndroidApplication;
import com.belnotra.core.R;
import com.belnotra.core.component.AgreementAuthActivity;
import com.belnotra.user.result.Result;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import http.HttpFactory;
import server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The user centre on the shipped platform (xiaomiAd -> MiUserCenter over the Mi stand-in), with
 * the stand-in server on 127.0.0.1 answering the consent screen's ad controls and the auth status.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCenterManagerTest {

    /**
     * A synchronized list, so the listener's appends and the reads in idleUntil and the asserts
     * all go through one lock.
     */
    private final List<String> answers = Collections.synchronizedList(new ArrayList<>());
    private StubServer server;

    /**
     * Each call returns a new listener, but every listener feeds the same answers list in the
     * format the expected strings spell out.
     */
    private UserCenterListener recorder() {
        return new UserCenterListener() {
            @Override
            public void onSuccess(int action, Result result) {
                answers.add("success " + action + " " + result.getCode() + " " + result.getMsg());
            }

            @Override
            public void onFailed(int action, Result result) {
                answers.add("failed " + action + " " + result.getCode() + " " + result.getMsg());
            }

            @Override
            public void onSkip(int action, Result result) {
                answers.add("skip " + action + " " + result.getCode() + " " + result.getMsg());
            }
        };
    }

    @Before
    public void setUp() throws Exception {
        // Runs first, so no state a previous test left in MiCommplatform carries over.
        MiCommplatform.resetForTest();
        // The manager is a process singleton; each test starts it as a fresh process would.
        setStatic(UserCenterManager.class, "sUserCenterManager", null);
    }

    @After
    public void tearDown() {
        // The property is cleared even when no server was started; stop is called only when one
        // was.
        System.clearProperty(HttpFactory.SERVER_PROPERTY);
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Writes a private static field by reflection; for a static field, null is passed as the
     * target.
     */
    private static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Starts the server with the shipped data, authStatus and the ad control bd set as given (the
     * other risk switches are off), then the program as it starts: the consent screen fetches the
     * ad controls and is agreed. The config sync has not run, as at a first login.
     */
    private void startAndAgree(int authStatus, String bd) throws Exception {
        // The JSON is rewritten as text: the exact entry {"code":"bd","value":"1"} gets the given
        // bd value. If the shipped text spells that entry any other way, the replace changes
        // nothing.
        JsonObject data = JsonParser.parseString(StubServer.readData(Paths.get("stubs/server/data.json")).toString()
                .replace("{\"code\":\"bd\",\"value\":\"1\"}", "{\"code\":\"bd\",\"value\":\"" + bd + "\"}")).getAsJsonObject();
        // The auth status answer for key 10001 is edited in the parsed tree; each getAsJsonObject
        // fails if its level is missing.
        data.getAsJsonObject("answers").getAsJsonObject("/motion/v1/app_pkg/auth_status/{last}")
                .getAsJsonObject("byKey").getAsJsonObject("10001").getAsJsonObject("data")
                .addProperty("authStatus", authStatus);
        // Port 0 lets the server pick a free port, which is then passed to HttpFactory through the
        // system property.
        server = new StubServer(data, null).start(0);
        System.setProperty(HttpFactory.SERVER_PROPERTY, "http://127.0.0.1:" + server.port());
        AgreementAuthActivity consent = Robolectric.buildActivity(AgreementAuthActivity.class).setup().get();
        View content = consent.findViewById(R.id.view_content);
        // Waits until the consent content is visible before pressing agree.
        idleUntil(() -> content.getVisibility() == View.VISIBLE);
        consent.findViewById(R.id.agree).performClick();
    }

    /** Runs the main looper until done holds (the flows cross the ad executor and the network). */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Allows 10 s of real time. Unlike GameFromStart.idleUntil, each turn runs only the tasks
        // already due, without moving the clock. Nothing is returned, so a timeout shows up in the
        // assert that follows.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A final idle runs any tasks posted around the moment the condition became true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void awaitAnswers(int count) throws InterruptedException {
        // Waits only for at least count answers; any extra answers are caught by the exact string
        // comparison.
        idleUntil(() -> answers.size() >= count);
    }

    /** Logs in as the game does, then reads the signature and the user info. */
    private void loginThenReadSignatureAndUserInfo() throws Exception {
        // init comes before getInstance. Each call is awaited before the next one starts, so the
        // answers land in login, signature, info order.
        UserCenterManager.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UserCenterManager.getInstance().doLogin(activity, recorder());
        awaitAnswers(1);
        UserCenterManager.getInstance().getUserSignature(activity, recorder());
        awaitAnswers(2);
        UserCenterManager.getInstance().getUserInfo(activity, recorder());
        awaitAnswers(3);
    }

    /**
     * The action codes 1000, 1001 and 1002 are login, signature and user info, each answered with
     * result code 1000.
     */
    private static final String SIGNED_IN = "[success 1000 1000 {\"sessionId\":\"mi_test_session\",\"uid\":\"mi_test_uid\"}, "
            + "success 1001 1000 {\"sessionId\":\"mi_test_session\",\"uid\":\"mi_test_uid\"}, "
            + "success 1002 1000 {\"nickname\":\"mi_test_user\"}]";

    @Test
    public void loginWithAuthStatusOnGivesSignatureAndUserInfo() throws Exception {
        // With auth status 1 and bd 1, login signs in through MiCommplatform and gives the
        // session, uid and nickname shown in SIGNED_IN.
        startAndAgree(1, "1");
        loginThenReadSignatureAndUserInfo();
        assertEquals(SIGNED_IN, answers.toString());
    }

    @Test
    public void developerOptionsOnWithTheirSwitchOnForceRealNameWithoutAsking() throws Exception {
        // With developer options on and bd 0 below, the answers are the same signed-in ones
        // despite auth status 0.
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 1);
        // Auth status 0 would skip the sign-in, had the server been asked.
        startAndAgree(0, "0");
        loginThenReadSignatureAndUserInfo();
        assertEquals(SIGNED_IN, answers.toString());
    }

    @Test
    public void loginWithAuthStatusOffIsSkippedAndUserDataIsDef() throws Exception {
        // With auth status 0 and bd 1, login answers skip, and the signature and user info answer
        // with "def" values.
        startAndAgree(0, "1");
        loginThenReadSignatureAndUserInfo();
        assertEquals("[skip 1000 1000 {}, "
                + "success 1001 1000 {\"sessionId\":\"def\",\"uid\":\"def\"}, "
                + "success 1002 1000 {\"nickname\":\"def\"}]", answers.toString());
        // No Mi sign-in happened.
        assertEquals(null, MiCommplatform.getInstance().getMiAccountInfo());
    }

    @Test
    public void withNoAdapterForThePlatformEveryCallAnswersNotSupportOrFailed() throws Exception {
        // OPPO has no adapter class in this build.
        setStatic(AndroidApplication.class, "mAdPlatformType", AdPlatformType.OPPO);
        UserCenterManager.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UserCenterManager manager = UserCenterManager.getInstance();
        manager.doLogin(activity, recorder());
        manager.getUserSignature(activity, recorder());
        manager.getUserInfo(activity, recorder());
        manager.doGetVerifiedInfo(activity, recorder());
        manager.doMiPay(activity, 0, "gold", 1, recorder());
        final List<Boolean> exits = new ArrayList<>();
        manager.exitGame(activity, exits::add);
        shadowOf(Looper.getMainLooper()).idle();
        // Action 1004 is verified info and 1005 is pay. The unsupported calls answer -1000 "not
        // support" and pay answers -1002 "failed"; exitGame never calls its callback, and
        // openStoreReviewPage returns false.
        assertEquals("[failed 1000 -1000 not support, failed 1001 -1000 not support, "
                + "failed 1002 -1000 not support, failed 1004 -1000 not support, "
                + "failed 1005 -1002 failed]", answers.toString());
        assertTrue(exits.isEmpty());
        assertFalse(manager.openStoreReviewPage(activity));
    }

    @Test
    public void verifiedInfoAnswersSuccessWhilePurchaseQueryStaysSilent() throws Exception {
        UserCenterManager.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // queryPurchases records no answer, so the single answer awaited is the 1004 success.
        UserCenterManager.getInstance().queryPurchases(activity, recorder());
        UserCenterManager.getInstance().doGetVerifiedInfo(activity, recorder());
        awaitAnswers(1);
        assertEquals("[success 1004 1000 success]", answers.toString());
    }

    @Test
    public void miPayAnswersFailedFromTheStandIn() {
        UserCenterManager.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Called with the arguments 0, "gold" and 1 and without setTestPaid, so the pay answers
        // -1002 failed.
        UserCenterManager.getInstance().doMiPay(activity, 0, "gold", 1, recorder());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[failed 1005 -1002 failed]", answers.toString());
    }

    @Test
    public void miPayAnswersSuccessWhenATestSetsItPaidButAnUnknownModeHasNoOrder() {
        MiCommplatform.setTestPaid(true);
        UserCenterManager.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Mode 1 still pays with a null second argument, because setTestPaid(true) was set.
        UserCenterManager.getInstance().doMiPay(activity, 1, null, 6, recorder());
        // Modes other than 0 and 1 send no MiBuyInfo, which is never paid.
        UserCenterManager.getInstance().doMiPay(activity, 2, "gold", 6, recorder());
        shadowOf(Looper.getMainLooper()).idle();
        // The answers keep the call order: the mode 1 success first, then the mode 2 failure.
        assertEquals("[success 1005 1000 success, failed 1005 -1002 failed]", answers.toString());
    }

    @Test
    public void exitWithCode10001AnswersTrueAndExitsTheGameProcess() {
        UserCenterManager.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Boolean> exits = new ArrayList<>();
        final List<Integer> exitStatuses = new ArrayList<>();
        // The host lists the game's process (pid 4242) and a :remote one of the same app.
        ActivityManager.RunningAppProcessInfo game = new ActivityManager.RunningAppProcessInfo(
                activity.getPackageName(), 4242, null);
        ActivityManager.RunningAppProcessInfo remote = new ActivityManager.RunningAppProcessInfo(
                activity.getPackageName() + ":remote", 4243, null);
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Arrays.asList(game, remote));
        // The previous manager is saved so the finally block can restore it whether or not the
        // exit is trapped.
        SecurityManager previous = System.getSecurityManager();
        try {
            // AppTool.exitGameProcess ends in System.exit(0): trap it so the test JVM lives on.
            System.setSecurityManager(new SecurityManager() {
                // Both checkPermission overloads allow everything, so only exit is blocked.
                @Override
                public void checkPermission(Permission perm) {
                }

                @Override
                public void checkPermission(Permission perm, Object context) {
                }

                @Override
                public void checkExit(int status) {
                    // The status is recorded before the throw, so the test can check that exit(0)
                    // was requested.
                    exitStatuses.add(status);
                    throw new SecurityException("exit " + status);
                }
            });
        } catch (UnsupportedOperationException e) {
            // Java 18+ without -Djava.security.manager=allow: System.exit cannot be trapped.
            assumeTrue("System.exit cannot be trapped on this JVM", false);
        }
        try {
            // Wrapped in try/finally so the previous manager is restored even if the trapped exit
            // throws out of this call.
            UserCenterManager.getInstance().exitGame(activity, exits::add);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            System.setSecurityManager(previous);
        }
        assertEquals("[true]", exits.toString());
        // exitGameProcess: the activity finishes, the game's processes are killed, then exit(0).
        assertTrue(activity.isFinishing());
        // Only the pid listed under the bare package name is killed; the ":remote" process 4243 is
        // left alone.
        assertTrue(ShadowProcess.wasKilled(4242));
        assertFalse(ShadowProcess.wasKilled(4243));
        assertEquals("[0]", exitStatuses.toString());
    }

    @Test
    public void exitWithOtherCodeAnswersFalse() {
        // Going by the test names, an exit code other than 10001 makes exitGame answer false and
        // leaves the activity running; 0 is used here.
        MiCommplatform.setTestExitCode(0);
        UserCenterManager.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Boolean> exits = new ArrayList<>();
        UserCenterManager.getInstance().exitGame(activity, exits::add);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[false]", exits.toString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void storeReviewOpensTheGameCentreWhenInstalledElseTellsBothAreMissing() {
        UserCenterManager.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With no store installed, the call returns false and shows two toasts, the last of which
        // has this text.
        assertFalse(UserCenterManager.getInstance().openStoreReviewPage(activity));
        assertEquals("您未安装应用商店", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ShadowToast.shownToastCount());

        PackageInfo gameCenter = new PackageInfo();
        gameCenter.packageName = "com.xiaomi.gamecenter";
        // Once the package in gameCenter is installed, the call returns true and starts an intent
        // aimed at that package, with a details URI for this app's package.
        shadowOf(activity.getPackageManager()).installPackage(gameCenter);
        assertTrue(UserCenterManager.getInstance().openStoreReviewPage(activity));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("migamecenter://details?pkgname=" + activity.getPackageName(), intent.getDataString());
        assertEquals("com.xiaomi.gamecenter", intent.getPackage());
    }
}
