package app.ads.factory;

import android.app.Activity;
import android.view.ViewGroup;

import com.belnotra.ads.factory3.AdContainerFactory;

/**
 * BaseAdFactory's companion: the ad layers of an activity, all from
 * AdContainerFactory.getOrCreateAdLayout (slot 1 the root layer, 2 and 3 the layers inside it).
 */
public abstract class AdFactoryCompanion {

    public static ViewGroup getRootView(Activity activity) {
        return AdContainerFactory.getOrCreateAdLayout(activity, 1);
    }

    public static ViewGroup getContainer(Activity activity, int slot) {
        return AdContainerFactory.getOrCreateAdLayout(activity, slot);
    }
}
