/*
 * Receives SDK replies as argument arrays and routes them by this dispatcher's kind. Kind 0
 * carries the init result and moves it to the main thread as a ResultDispatch, which reads target
 * as the SDK core. Kind 1 reads an int code from args[0] and makes no call for any value. Every
 * other kind treats target as an AdTaskWrapper and maps the event code in args[0] to a call on the
 * listener it holds. The listener interface is picked by the wrapper's kind: 15 banner, 16
 * activity, 11 fullscreen, 13 show, and anything else rewarded.
 */
package bridge;

import app.ads.delay.AdTaskWrapper;

import ads.ActivityListener;
import ads.AdError;
import ads.BannerListener;
import ads.FullscreenListener;
import ads.RewardedListener;
import ads.ShowListener;

import android.os.Message;
import android.view.View;

import java.util.Map;

public final class EventDispatcher implements MessageCallback {

    /**
     * Holds an AdTaskWrapper around a listener for the default branch, or the object
     * ResultDispatch stores as the SDK core for kind 0. For kind 1 it is the SdkInitCallback that
     * created this dispatcher.
     */
    public final Object target;
    /**
     * Selects the branch in handle. AdComponent.loadWith passes 2, which has no case of its own
     * and takes the default branch.
     */
    public final int kind;

    public EventDispatcher(Object target, int kind){
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void handle(Object[] args) {
        Object target = this.target;
        switch (this.kind){
            default:{
                // Forwards an ad event to the listener kept in the wrapper, chosen by the wrapper's kind.
                int event = (int) args[0];
                AdTaskWrapper wrapper = (AdTaskWrapper) target;
                switch (event){
                    default:
                        // Error event: args[1] to args[4] are code, message, domain and reason.
                        // Every listener interface declares onError, so each wrapper kind receives
                        // it.
                        if (event == 791262745) {
                            AdError error = new AdError((int) args[1], (String) args[2], (String) args[3], (String) args[4]);
                            switch (wrapper.kind) {
                                case 15:
                                    ((BannerListener) wrapper.target).onError(error);
                                    break;
                                case 16:
                                    ((ActivityListener) wrapper.target).onError(error);
                                    break;
                                case 11:
                                    ((FullscreenListener) wrapper.target).onError(error);
                                    break;
                                case 13:
                                    ((ShowListener) wrapper.target).onError(error);
                                    break;
                                default:
                                    ((RewardedListener) wrapper.target).onError(error);
                            }
                            break;
                        }
                        // The view event skips this block and goes on to the map parsing below.
                        // Close, destroy, reward and click are handled here and then leave by
                        // break, and an unknown code makes no call.
                        if (event != 10667154) {
                            if (event == 269644704) {
                                switch (wrapper.kind) {
                                    case 15:
                                        ((BannerListener) wrapper.target).onClosed();
                                        break;
                                    case 16:
                                        ((ActivityListener) wrapper.target).onClosed();
                                        break;
                                    case 11:
                                        ((FullscreenListener) wrapper.target).onClosed();
                                        break;
                                    case 13:
                                        ((ShowListener) wrapper.target).onClosed();
                                        break;
                                    default:
                                        ((RewardedListener) wrapper.target).onClosed();
                                }
                            } else if (event == 459887686) {
                                // Destroy event: every listener interface declares onDestroy, so
                                // each wrapper kind receives it.
                                switch (wrapper.kind) {
                                    case 15:
                                        ((BannerListener) wrapper.target).onDestroy();
                                        break;
                                    case 16:
                                        ((ActivityListener) wrapper.target).onDestroy();
                                        break;
                                    case 11:
                                        ((FullscreenListener) wrapper.target).onDestroy();
                                        break;
                                    case 13:
                                        ((ShowListener) wrapper.target).onDestroy();
                                        break;
                                    default:
                                        ((RewardedListener) wrapper.target).onDestroy();
                                }
                            } else if (event == 692838755) {
                                // Reward event: only RewardedListener has onReward, so kinds 15,
                                // 16, 11 and 13 drop it.
                                switch (wrapper.kind) {
                                    case 15:
                                    case 16:
                                    case 11:
                                        break;
                                    case 13:
                                        break;
                                    default:
                                        ((RewardedListener) wrapper.target).onReward();
                                }
                            } else if (event == -236960653) {
                                // Click event: every listener interface declares onClicked, so
                                // each wrapper kind receives it.
                                switch (wrapper.kind) {
                                    case 15:
                                        ((BannerListener) wrapper.target).onClicked();
                                        break;
                                    case 16:
                                        ((ActivityListener) wrapper.target).onClicked();
                                        break;
                                    case 11:
                                        ((FullscreenListener) wrapper.target).onClicked();
                                        break;
                                    case 13:
                                        ((ShowListener) wrapper.target).onClicked();
                                        break;
                                    default:
                                        ((RewardedListener) wrapper.target).onClicked();
                                }
                            }
                            break;
                        }
                        // View event: args[1] is a map of keyed values, and null values are
                        // skipped. If the view key is missing or null, the listener receives a
                        // null view.
                        View view = null;
                        Object activity = null;
                        for (Map.Entry<Integer, Object> entry : ((Map<Integer, Object>) args[1]).entrySet()) {
                            Integer key = entry.getKey();
                            Object value = entry.getValue();
                            if (value != null) {
                                switch (key) {
                                    case -1066311491:
                                        activity = value;
                                        break;
                                    case 884179259:
                                        view = (View) value;
                                        break;
                                }
                            }
                        }
                        // Show listeners get onShown without the view. Banner, fullscreen and
                        // rewarded listeners get the view through onBannerView, and activity
                        // listeners through onActivityView.
                        switch (wrapper.kind) {
                            case 15:
                                ((BannerListener) wrapper.target).onBannerView(view);
                                break;
                            case 16:
                                ((ActivityListener) wrapper.target).onActivityView(view);
                                break;
                            case 11:
                                ((FullscreenListener) wrapper.target).onBannerView(view);
                                break;
                            case 13:
                                ((ShowListener) wrapper.target).onShown();
                                break;
                            default:
                                ((RewardedListener) wrapper.target).onBannerView(view);
                        }
                }
                break;
            }case 1:{
                int code = (int)args[0];
                switch (code){
                    case 829861593:
                    case 1610457184:
                    default:

                }
                break;
            }case 0:
                // Applies the init result on the main thread.
                ResultDispatch resultDispatch = new ResultDispatch(this, args);
                // Off the main thread the task is posted to MainHandler, which runs it from
                // message.obj; on the main thread it runs at once. Either way ResultDispatch
                // changes SdkBridge state on the main thread. message.what takes a fresh counter
                // value that MainHandler never reads.
                MainHandler handler = MainThreadHolder.handler;
                Thread mainThread = MainThreadHolder.thread;
                if (Thread.currentThread() != mainThread) {
                    Message message = Message.obtain();
                    message.what = MainThreadHolder.counter.incrementAndGet();
                    message.obj = resultDispatch;
                    handler.sendMessage(message);
                } else {
                    resultDispatch.run();
                }
        }
    }

}
