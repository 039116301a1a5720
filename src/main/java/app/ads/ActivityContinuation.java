/*
 * Saves the state of AdManager.showAllAds between suspensions, including an activity and a
 * manager. When resumed it stores the result and calls showAllAds again with itself.
 */
package app.ads;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import android.app.Activity;

public final class ActivityContinuation extends ContinuationImpl {
    public int label;
    public final AdManager owner;
    public Activity activity;
    public AdManager state;
    public Object result;
    public ActivityContinuation(AdManager adManager, ContinuationImpl continuationCallback) {
        super(continuationCallback);
        this.owner = adManager;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // OR with Integer.MIN_VALUE sets only the sign bit, so the low bits of label keep their
        // value.
        this.label |= Integer.MIN_VALUE;
        Object object = owner.showAllAds(null, this);
        return object;
    }
}
