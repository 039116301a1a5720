package com.belnotra.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.belnotra.user.result.Result;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserCenterManagerTest {

    private final List<String> answers = new ArrayList<>();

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
    public void setUp() {
        MiCommplatform.resetForTest();
        UserCenterManager.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void loginWithAuthStatusOnGivesSignatureAndUserInfo() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UserCenterManager.getInstance().doLogin(activity, recorder());
        shadowOf(Looper.getMainLooper()).idle();
        UserCenterManager.getInstance().getUserInfo(activity, recorder());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("success 1000 1000 {\"sessionId\":\"mi_test_session\",\"uid\":\"mi_test_uid\"}", answers.get(0));
        assertEquals("success 1002 1000 {\"nickname\":\"mi_test_user\"}", answers.get(1));
    }

    @Test
    public void miPayAnswersFailedFromTheStandIn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UserCenterManager.getInstance().doMiPay(activity, 0, "gold", 1, recorder());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[failed 1005 -1002 failed]", answers.toString());
    }

    @Test
    public void miPayAnswersSuccessWhenATestSetsItPaid() {
        MiCommplatform.setTestPaid(true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UserCenterManager.getInstance().doMiPay(activity, 1, null, 6, recorder());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[success 1005 1000 success]", answers.toString());
    }

    @Test
    public void exitWithOtherCodeAnswersFalse() {
        MiCommplatform.setTestExitCode(0);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Boolean> exits = new ArrayList<>();
        UserCenterManager.getInstance().exitGame(activity, exits::add);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[false]", exits.toString());
    }
}
