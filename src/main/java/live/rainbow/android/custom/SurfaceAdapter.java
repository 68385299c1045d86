package live.rainbow.android.custom;

import android.view.SurfaceHolder;

/**
 * SurfaceHolder.Callback with empty methods, so a caller overrides only what it needs.
 */
public class SurfaceAdapter implements SurfaceHolder.Callback {

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }
}
