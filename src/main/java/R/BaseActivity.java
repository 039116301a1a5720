/*
 * Abstract activity base whose result hooks republish each result in-process through
 * LocalBroadcastManager. Listeners registered for the fixed action names receive it without owning
 * the activity, and must read the values with the same extra key strings used below.
 */
package R;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Base Activity for the SDK.
 * <p>
 * Forwards activity results and permission results as local broadcasts.
 * Also provides helpers for fetching the app's version name and for checking
 * the current screen orientation.
 */
public abstract class BaseActivity extends Activity {


    /**
     * Reads versionName for this app's own package; any Throwable from the lookup is swallowed and
     * an empty string is returned instead.
     */
    public String getVersionName() {
        try {
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            return pi.versionName;
        } catch (Throwable tr) {
            return "";
        }
    }

    public boolean isHorizontalScreen() {
        return getDisplay().getRotation() == Surface.ROTATION_90
                || getDisplay().getRotation() == Surface.ROTATION_270;
    }

    /**
     * Rotation counts from the display's natural orientation, so on a naturally landscape device
     * the landscape position at ROTATION_0 still reads as portrait here.
     */
    public boolean isPortraitScreen() {
        return getDisplay().getRotation() == Surface.ROTATION_0
                || getDisplay().getRotation() == Surface.ROTATION_180;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The superclass runs first; the broadcast then carries the raw request code, result code
        // and the data Intent, which may be null.
        final Intent intent = new Intent("listen_on_activity_result");
        intent.putExtra("request_code", requestCode);
        intent.putExtra("result_code", resultCode);
        intent.putExtra("data", data);
        LocalBroadcastManager.getInstance(BaseActivity.this).sendBroadcast(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // super is not called here; both arrays are put unchanged and stay index-aligned, so
        // grantResults[i] belongs to permissions[i].
        Intent intent = new Intent("listen_on_request_permissions_result");
        intent.putExtra("request_code", requestCode);
        intent.putExtra("permissions", permissions);
        intent.putExtra("grantResults", grantResults);
        LocalBroadcastManager.getInstance(BaseActivity.this).sendBroadcast(intent);
    }
}
