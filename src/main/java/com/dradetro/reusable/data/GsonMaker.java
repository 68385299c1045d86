package com.dradetro.reusable.data;

import com.google.gson.Gson;

/**
 * One shared Gson; Gson is thread safe, so every caller can use the same instance.
 */
public class GsonMaker {

    private static final Gson gson = new Gson();

    private GsonMaker() {}

    public static Gson make() {
        return gson;
    }
}
