package sdkcore;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * STAND-IN for the vendor ad SDK core that bridge.SdkBridge drives. It answers the bridge's
 * integer commands, codes as the bridge writes them:
 * <ul>
 * <li>boot: {@link #start(Function)} answers the ready listener with {true} (give it
 * {@code new bridge.EventDispatcher(core, 0)}: the bridge then reaches state 2);</li>
 * <li>-98736507 {appId}: init with the app id; -1235680450 {listener}: init-code listener (kept,
 * nothing is sent: the bridge ignores those codes); 1982252820 {}: is-video flag, false;</li>
 * <li>462338603 {placement, count, params, handler}: load. The handler gets -1176336918 with a
 * List of one handle, or -395741327 with code, message, domain, reason when the placement is
 * refused.</li>
 * </ul>
 * REFUSED PLACEMENTS: a request whose "placementId" (AdRequestKey.toParams()) is null, empty or
 * starts with "refuse" gets error {@link #ERROR_REFUSED} ("no ad for placement").
 * <p>
 * A handle answers queries {code}: 176641404 price ({@link #PRICE}), -301895803 ready (true),
 * -297415083 type (activity placements -354721222: 1165511153 when the id contains "viewhost",
 * else 1437002490), view getters (the view it rendered, or null), -1825238312 items (null); and
 * commands {code, args}: 1809588709 release, 629904576 dispatch (kept), 272507543 / 1944544939 /
 * -1344724314 attach views, -2057960570 show flag (no answer) and -1645766414 show with {params
 * map, events}:
 * events gets 10667154 view (map -1066311491 activity, 884179259 a View added to the container
 * 829812365 when one is given), then 692838755 reward for reward placements (1654979410), and for
 * full-screen placements (splash -39458678, interstitial 38739983, reward) 269644704 close and
 * 459887686 destroy {@link #SHOW_MILLIS} later. A placement id containing "click" also gets
 * -236960653 click right after the view, and one containing "close" (an ad whose close is the
 * player's, e.g. an interstitial loaded as a native ad) gets close and destroy as full-screen
 * placements do. Every answer is posted to the main looper.
 */
public final class SdkCore implements Function<Object, Object> {

    public static final int ERROR_REFUSED = 40001;
    public static final double PRICE = 100.0;
    public static final long SHOW_MILLIS = 3000L;

    private final Handler main = new Handler(Looper.getMainLooper());
    public volatile String appId;
    public volatile Function initListener;
    public final List<Handle> loaded = new ArrayList<>();

    public void start(Function readyListener) {
        readyListener.apply(new Object[]{Boolean.TRUE});
    }

    @Override
    public Object apply(Object message) {
        Object[] m = (Object[]) message;
        int command = (int) m[0];
        Object[] args = m.length > 1 ? (Object[]) m[1] : new Object[0];
        switch (command) {
            case -98736507:
                this.appId = (String) args[0];
                return null;
            case -1235680450:
                this.initListener = (Function) args[0];
                return null;
            case 1982252820:
                return Boolean.FALSE;
            case 462338603:
                load((int) args[0], (Map<?, ?>) args[2], (Function) args[3]);
                return null;
            default:
                return null;
        }
    }

    private void load(int placement, Map<?, ?> params, Function handler) {
        Object id = params == null ? null : params.get("placementId");
        String placementId = id == null ? "" : id.toString();
        if (placementId.isEmpty() || placementId.startsWith("refuse")) {
            main.post(() -> handler.apply(new Object[]{-395741327, ERROR_REFUSED,
                    "no ad for placement " + placementId, "sdkcore", "refused"}));
            return;
        }
        Handle handle = new Handle(placement, placementId);
        synchronized (loaded) {
            loaded.add(handle);
        }
        List<Object> handles = new ArrayList<>();
        handles.add(handle);
        main.post(() -> handler.apply(new Object[]{-1176336918, handles}));
    }

    /** One loaded ad, answering the handle codes of the ads.* classes. */
    public final class Handle implements Function<Object, Object> {
        public final int placement;
        public final String placementId;
        public boolean released;
        public View view;
        public View closeView;
        public View skipView;
        public final List<Object> dispatched = new ArrayList<>();

        Handle(int placement, String placementId) {
            this.placement = placement;
            this.placementId = placementId;
        }

        @Override
        public Object apply(Object message) {
            Object[] m = (Object[]) message;
            int code = (int) m[0];
            Object[] args = m.length > 1 ? (Object[]) m[1] : new Object[0];
            switch (code) {
                case 176641404:
                    return PRICE;
                case -301895803:
                    return Boolean.TRUE;
                case -297415083:
                    return placementId.contains("viewhost") ? 1165511153 : 1437002490;
                case -1429259524:
                case -1578431245:
                    return view;
                case -1904606923:
                    return closeView;
                case 1193670376:
                    return skipView;
                case -1825238312:
                    return null;
                case 1809588709:
                    released = true;
                    return null;
                case 629904576:
                    dispatched.add(args);
                    return null;
                case -1344724314:
                    closeView = (View) args[0];
                    return null;
                case 1944544939:
                    view = (View) args[0];
                    return null;
                case 272507543:
                    skipView = (View) args[0];
                    return null;
                case -1645766414:
                    show((Map<?, ?>) args[0], (Function) args[1]);
                    return null;
                default:
                    return null;
            }
        }

        private void show(Map<?, ?> params, Function events) {
            main.post(() -> {
                Object activity = params.get(-1200300157);
                Object container = params.get(829812365);
                if (view == null && container instanceof ViewGroup) {
                    view = new View(((ViewGroup) container).getContext());
                    ((ViewGroup) container).addView(view);
                } else if (view == null && activity instanceof Activity) {
                    view = new View((Activity) activity);
                }
                java.util.HashMap<Integer, Object> shown = new java.util.HashMap<>();
                shown.put(-1066311491, activity);
                shown.put(884179259, view);
                events.apply(new Object[]{10667154, shown});
                if (placementId.contains("click")) {
                    events.apply(new Object[]{-236960653});
                }
                if (placement == 1654979410) {
                    events.apply(new Object[]{692838755});
                }
            });
            if (placement == 1654979410 || placement == 38739983 || placement == -39458678
                    || placementId.contains("close")) {
                main.postDelayed(() -> {
                    events.apply(new Object[]{269644704});
                    events.apply(new Object[]{459887686});
                }, SHOW_MILLIS);
            }
        }
    }
}
