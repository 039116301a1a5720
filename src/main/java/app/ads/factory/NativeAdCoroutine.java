/*
 * Coroutine body that builds a NativeAdData from the activity and the params the factory derives
 * from the game DTO; that object is the coroutine's result.
 */
package app.ads.factory;

import android.app.Activity;

import com.belnotra.ads.core.conf.AdChannelGameDTO;
import com.belnotra.ads.factory3.NativeAdFactory;
import com.belnotra.core.tool.MapWrapper;

import app.ads.delay.NativeAdData;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

public final class NativeAdCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Activity activity;
    public final NativeAdFactory factory;
    public final AdChannelGameDTO gameDto;

    /**
     * Takes the factory before the activity, so create must pass its arguments in this order, not
     * in the order the fields are declared.
     */
    public NativeAdCoroutine(NativeAdFactory factory, Activity activity, AdChannelGameDTO gameDto, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.factory = factory;
        this.gameDto = gameDto;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new NativeAdCoroutine(this.factory, this.activity, this.gameDto, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Returns the body's result, so the caller gets the NativeAdData rather than Unit.
        return ((NativeAdCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failed resume before any params are built.
        ResultKt.throwOnFailure(result);
        MapWrapper params = this.factory.createTargetAdParams(this.gameDto);
        return new NativeAdData(this.activity, params);
    }

}
