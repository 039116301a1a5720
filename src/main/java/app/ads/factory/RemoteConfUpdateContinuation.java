/*
 * Suspended state for BaseAdFactory.updateRemoteAdCof, holding a force flag, the factory and a
 * saved value between suspensions.
 */
package app.ads.factory;

import com.belnotra.ads.factory3.BaseAdFactory;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class RemoteConfUpdateContinuation extends ContinuationImpl {
    public final BaseAdFactory updater;
    public boolean forceUpdate;
    public BaseAdFactory factory;
    public Object savedValue;
    public Object result;
    public int resultFlags;
    public RemoteConfUpdateContinuation(BaseAdFactory updater, Continuation continuation) {
        super(continuation);
        this.updater = updater;
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        // Saves the resumed value and sets the top bit of resultFlags before re-entering
        // updateRemoteAdCof with false and this object.
        this.result = obj;
        this.resultFlags |= Integer.MIN_VALUE;
        return this.updater.updateRemoteAdCof(false, this);
    }
}
