package app.floaticon;

import kotlin.jvm.functions.Function0;

/**
 * Builds the shared FloatingTipManager for FloatingTipManager.DEFAULT_TAG (a Lazy).
 */
public final class TipInitializer implements Function0<FloatingTipManager> {

    public static final TipInitializer DEFAULT = new TipInitializer();

    @Override
    public FloatingTipManager invoke() {
        return new FloatingTipManager();
    }
}
