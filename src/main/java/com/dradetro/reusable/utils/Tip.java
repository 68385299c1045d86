/*
 * Shows toast messages with the application context from BaseApplication, so callers need no
 * context. show defaults to the long duration.
 */
package com.dradetro.reusable.utils;

import android.widget.Toast;

import com.dradetro.reusable.BaseApplication;

public class Tip {

    private Tip() {}


    public static void show(String message) {
        show(message, Toast.LENGTH_LONG);
    }


    public static void showShort(String message) {
        show(message, Toast.LENGTH_SHORT);
    }

    public static void show(String message, int length) {
        Toast.makeText(BaseApplication.getContext(), message, length).show();
    }

}
