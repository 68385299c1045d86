package com.facebook.drawee.backends.pipeline;

// Stand-in for Fresco (com.facebook.fresco:fresco): the real image pipeline needs its native
// library (libimagepipeline.so, loaded by SoLoader), which cannot load on this host. Here Picasso
// loads the image.

import android.content.Context;

import com.squareup.picasso.Picasso;

public class Fresco {

    /**
     * Sets up the image loader the controllers use.
     */
    public static void initialize(Context context) {
        Picasso.with(context);
    }

    public static PipelineDraweeControllerBuilder newDraweeControllerBuilder() {
        return new PipelineDraweeControllerBuilder();
    }
}
