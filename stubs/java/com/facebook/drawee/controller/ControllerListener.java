package com.facebook.drawee.controller;

// Part of the Fresco stand-in (see Fresco): what a controller reports.

import android.graphics.drawable.Animatable;

public interface ControllerListener<INFO> {

    void onFinalImageSet(String id, INFO imageInfo, Animatable animatable);

    void onFailure(String id, Throwable throwable);
}
