/*
 * A progress bar that spin and stopSpinning only show and hide; INVISIBLE keeps its layout space,
 * so nearby views do not shift.
 */
package com.dradetro.reusable.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 转圈的进度，spin 时显示，stopSpinning 后隐藏但保留位置
 */
public class ProgressWheel extends ProgressBar {

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void spin() {
        setVisibility(VISIBLE);
    }

    public void stopSpinning() {
        setVisibility(INVISIBLE);
    }
}
