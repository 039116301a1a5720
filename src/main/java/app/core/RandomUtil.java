/*
 * One shared java.util.Random instance for callers that need random numbers.
 */
package app.core;

import java.util.Random;

public abstract class RandomUtil {
    public static final Random RANDOM = new Random();
}
