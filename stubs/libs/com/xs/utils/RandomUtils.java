// Stand-in for the SingSound (XianSheng) evaluation engine (vendor SDK, not served): only the members this app calls.
package com.xs.utils;

import java.util.Random;

public class RandomUtils {

    private static final Random RANDOM = new Random();

    private RandomUtils() {
    }

    /** A random factor in [1.0, 2.0) for the length of a silence buffer (see MuteUtils). */
    public static double getRandomForMute() {
        return 1.0 + RANDOM.nextDouble();
    }
}
