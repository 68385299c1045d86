/*
 * Persists one-time flags in Hawk: a key reads false until markDone stores true.
 */
package com.dradetro.reusable.utils;

import com.orhanobut.hawk.Hawk;

public class Once {

    private Once() {}

    public static boolean beenDone(String tip) {
        return Hawk.get(tip, false);
    }

    public static void markDone(String tip) {
        Hawk.put(tip, true);
    }

}
