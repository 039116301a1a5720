package splash;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Set once a splash ad was clicked, so the click that follows can be intercepted.
 */
public final class SplashClickFilter {

    public final AtomicBoolean needIntercept = new AtomicBoolean(false);
}
