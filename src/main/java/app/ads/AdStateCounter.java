/*
 * A no-argument function that adds one to a counter on a shared AdState each time it is invoked,
 * and then returns Unit.
 */
package app.ads;

import com.belnotra.ads.adTools.manager.AdState;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class AdStateCounter implements Function0 {

    /**
     * Fixed at construction; it picks which counter every invoke of this instance raises.
     */
    public final int mode;
    public final AdState state;

    public AdStateCounter(AdState adState, String adType, int mode) {
        this.mode = mode;
        this.state = adState;
    }


    @Override
    public Object invoke() {
        // Modes 0 and 2 increment ccs; every other mode increments scs.
        switch (mode) {
            case 0: {
                AdState adState = state;
                // Read, add one, write back: with ccs at 3, one invoke in mode 0 leaves ccs at 4.
                adState.setCcs(adState.getCcs() + 1);
                adState.getCcs();
                return Unit.INSTANCE;
            }
            case 1: {
                AdState adState = state;
                adState.setScs(adState.getScs() + 1);
                adState.getScs();
                return Unit.INSTANCE;
            }
            case 2: {
                AdState adState = state;
                adState.setCcs(adState.getCcs() + 1);
                adState.getCcs();
                return Unit.INSTANCE;
            }
            // Negative modes and modes above 2 land here and count exactly like mode 1.
            default: {
                AdState adState = state;
                adState.setScs(adState.getScs() + 1);
                adState.getScs();
                return Unit.INSTANCE;
            }
        }
    }
}
