package com.facebook.drawee.interfaces;

// Part of the Fresco stand-in (see Fresco): loads its image into the view that takes it.

import android.widget.ImageView;

public interface DraweeController {

    void onAttach(ImageView view);
}
