/*
 * Loads an ad that is tied to an Activity: it stores the activity, then starts the load with
 * listener kind 16.
 */
package ads;

import app.ads.delay.AdTaskWrapper;

import android.app.Activity;

public abstract class ActivityAd extends AdComponent {

    public final void load(Activity activity, ActivityListener listener){
        this.activity = activity;
        loadWith(new AdTaskWrapper(listener, 16));
    }
}
