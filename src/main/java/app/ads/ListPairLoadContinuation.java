/*
 * Holds the label, a key, three lists, a manager and the last result for
 * AdManager.pickAdChannelFiltered. On resume it sets the sign bit of label and calls that method
 * again with nulls, false and itself.
 */
package app.ads;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import java.util.List;

public final class ListPairLoadContinuation extends ContinuationImpl {
    public int label;
    public String key;
    public List items;
    public List items2;
    public List items3;
    public final AdManager owner;
    public AdManager state;
    public Object result;
    public ListPairLoadContinuation(AdManager adManager, ContinuationImpl continuationCallback) {
        super(continuationCallback);
        this.owner = adManager;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;

        Object object = owner.pickAdChannelFiltered(null, null, false, this);
        return object;
    }
}
