/*
 * Serves as the base of every ad type, forwarding each call as a command code through the SDK
 * handle kept in bridge. bridge must be set before any method runs, and AdBatchHandler sets it
 * when it builds the ad. Actions go through invoke. Queries call the handle's target as a Function
 * and cast the value it returns.
 */
package ads;

import app.ads.delay.AdTaskWrapper;

import bridge.EventDispatcher;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.function.Function;

public abstract class AdComponent {

    public AdTaskWrapper bridge;
    public Activity activity = null;
    public ViewGroup container = null;

    public final void dispatch(int event, Object... args){
        bridge.invoke(629904576, event, args);
    }

    public final void release(){
        this.bridge.invoke(1809588709);
    }

    /**
     * A null result throws on unboxing, and a result of another type fails the cast.
     */
    public final double getPrice(){
        return (Double) ((Function) this.bridge.target).apply(new Object[]{176641404});
    }

    public final boolean isReady(){
        return (Boolean) ((Function) this.bridge.target).apply(new Object[]{-301895803});
    }

    public final void show(){
        this.bridge.invoke(-2057960570, true);
    }

    /**
     * Only a non-null activity and container are put in the map, so the SDK finds an absent key
     * rather than a null value. Load events come back through an EventDispatcher of kind 2, which
     * falls to its default branch and routes each event by the wrapper's kind.
     */
    public final void loadWith(AdTaskWrapper listener){
        final HashMap<Integer, Object> params = new HashMap<>();
        if(this.activity != null){
            params.put(-1200300157, this.activity);
        }
        if(this.container != null){
            params.put(829812365, this.container);
        }
        this.bridge.invoke(-1645766414, params, new EventDispatcher(listener, 2));
    }

}
