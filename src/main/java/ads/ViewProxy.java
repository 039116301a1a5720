/*
 * Wraps one SDK item handle so that its view can be read by query code; AdViewHost.getItems builds
 * one for each item.
 */
package ads;

import app.ads.delay.AdTaskWrapper;

import android.view.View;

import java.util.function.Function;

public final class ViewProxy {

    public final AdTaskWrapper handle;

    public ViewProxy(Object handle){
        this.handle = new AdTaskWrapper(handle);
    }

    public final View getView(){
        return (View) ((Function) this.handle.target).apply(new Object[]{-1578431245});
    }
}
