package app.threads;

/**
 * Creates four {@link ThreadLocal} instances when the class is initialised.
 */
public abstract class ThreadLocalHolder {
    /**
     * Assigned only in the static block, so initialIndex is always 0.
     */
    public static final int initialIndex;

    static {
        initialIndex = 0;
        ThreadLocal[] list = new ThreadLocal[4];
        for (int i = 0; i < 4; i = i + 1) {
            list[i] = new ThreadLocal();
        }
    }
}
