package app.ads;

import A0.c;
import com.belnotra.ads.AdType;
import G0.a_2;
import G0.s;
import y0.e;

public final class ShowAdContinuation extends c {
    public boolean forced;
    public int label;
    public final AdManager owner;

    public Object result;
    public AdManager state;
    public s listener;
    public String placement;
    public AdType adType;
    public a_2 callback;

    public ShowAdContinuation(AdManager adManager, e continuation) {
        super(continuation);
        this.owner = adManager;
    }

    @Override
    public Object invokeSuspend(Object result) {
        Object object = result;
        this.result = object;
        // This sets the sign bit and keeps the lower bits, so label 0 becomes Integer.MIN_VALUE.
        label |= (Integer.MIN_VALUE);
        // Five nulls and false are passed, so only this continuation carries anything into
        // showWithFallback.
        Object object2 = owner.showWithFallback(null, null, null,null,null, false, this);
        return object2;
    }
}
