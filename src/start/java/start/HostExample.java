/*
 * Starts the app as a device would under HostRunner. It takes the Application Robolectric built,
 * finds the package's launcher activity, and creates and resumes it. It then runs the main looper
 * for about five seconds. Finally it prints each visible non-empty text in the window's view tree
 * and the class of any activity started next.
 */
package start;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/**
 * The host's part of the start, as Android would do it: Robolectric builds the Application named
 * in the manifest (its content providers created first, see HostRunner), then this starts the
 * launcher activity and prints the texts its screen shows.
 * Run it with the command in README.md.
 */
@RunWith(HostRunner.class)
public class HostExample {

    @Test
    public void start() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        // Querying MAIN/LAUNCHER inside the app's own package keeps other packages out; the first
        // match wins, and an empty result throws at get(0).
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, PackageManager.MATCH_ALL);
        String launcher = launchers.get(0).activityInfo.name;
        System.out.println("Launcher: " + launcher);
        Class<? extends Activity> type = Class.forName(launcher).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, main.setClassName(app, launcher)).setup().get();
        // Fifty rounds of running due main-looper tasks and sleeping 100 ms give about five real
        // seconds, so work finished on other threads can post back and run.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        System.out.println("Screen of " + activity.getClass().getSimpleName() + ":");
        print(activity.getWindow().getDecorView());
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            System.out.println("Started next: " + next.getComponent().getClassName());
        }
    }

    /**
     * Depth-first walk: a view that is not VISIBLE is skipped together with its whole subtree, so
     * texts under a hidden parent never print.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                System.out.println("  " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
