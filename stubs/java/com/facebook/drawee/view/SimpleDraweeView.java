package com.facebook.drawee.view;

// Part of the Fresco stand-in (see Fresco): an ImageView that shows what its controller loads.

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.facebook.drawee.interfaces.DraweeController;

public class SimpleDraweeView extends ImageView {

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setController(DraweeController controller) {
        controller.onAttach(this);
    }
}
