package stats;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.belnotra.core.statistics.ReportEventFactory;
import com.belnotra.core.tool.MapWrapper;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * With the shipped manifest (ly_statistics_name = "umeng"), events sent through
 * ReportEventFactory.make() arrive in the Umeng replacement with their parameters.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportEventFactoryTest {

    private static MobclickAgent.Event find(String id) {
        List<MobclickAgent.Event> events = MobclickAgent.getEvents();
        for (int i = events.size() - 1; i >= 0; i--) {
            if (events.get(i).id.equals(id)) {
                return events.get(i);
            }
        }
        return null;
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
        MobclickAgent.Event adError = find("xiaomi-it-aderror");
        assertEquals("banner", adError.params.get("adType"));
        assertEquals(3001, adError.params.get("errorCode"));
        assertEquals(40020, adError.params.get("adPlatformErrorCode"));

        Robolectric.buildActivity(Activity.class).setup().pause();
        assertEquals(Activity.class.getName(), find(MobclickAgent.PAGE_RESUME).label);
        assertEquals(Activity.class.getName(), find(MobclickAgent.PAGE_PAUSE).label);

    }
}
