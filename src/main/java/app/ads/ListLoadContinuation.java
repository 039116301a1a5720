/*
 * Saves the state of AdManager.pickAdChannel: the label, a key, a list, a manager and the last
 * result are kept across a suspension. invokeSuspend calls pickAdChannel again with two nulls and
 * itself.
 */
package app.ads;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import java.util.List;

public final class ListLoadContinuation extends ContinuationImpl {
    public String key;
    public int label;
    public AdManager state;
    public final AdManager owner;
    public List items;
    public Object result;

    public ListLoadContinuation(AdManager adManager, ContinuationImpl continuationCallback) {
        super(continuationCallback);
        this.owner = adManager;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;

        return this.owner.pickAdChannel(null, null, this);
    }
}
