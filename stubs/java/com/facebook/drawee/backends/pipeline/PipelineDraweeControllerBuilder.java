package com.facebook.drawee.backends.pipeline;

// Part of the Fresco stand-in (see Fresco): builds a controller that loads the Uri through Picasso.
// Picasso draws the first frame only, so the Animatable given to the listener animates nothing.

import android.graphics.drawable.Animatable;
import android.net.Uri;

import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.IOException;

public class PipelineDraweeControllerBuilder {

    private Uri uri;
    private ControllerListener listener;

    public PipelineDraweeControllerBuilder setUri(Uri uri) {
        this.uri = uri;
        return this;
    }

    public PipelineDraweeControllerBuilder setControllerListener(ControllerListener listener) {
        this.listener = listener;
        return this;
    }

    @SuppressWarnings("unchecked")
    public DraweeController build() {
        final Uri uri = this.uri;
        final ControllerListener listener = this.listener;
        final String id = uri.toString();
        return view -> Picasso.with(view.getContext()).load(uri).into(view, new Callback() {
            @Override
            public void onSuccess() {
                if (listener != null) {
                    // Hands the view's Drawable over as imageInfo, where Fresco hands an ImageInfo
                    // with the image's size, so a listener typed to ImageInfo that reads it fails
                    // with ClassCastException.
                    listener.onFinalImageSet(id, view.getDrawable(), new Animatable() {
                        @Override
                        public void start() {
                        }

                        @Override
                        public void stop() {
                        }

                        @Override
                        public boolean isRunning() {
                            return false;
                        }
                    });
                }
            }

            @Override
            public void onError() {
                if (listener != null) {
                    listener.onFailure(id, new IOException("Cannot load " + uri));
                }
            }
        });
    }
}
