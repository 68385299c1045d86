package com.dradetro.reusable.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dradetro.reusable.utils.AppUtils;

/**
 * Even space around the items of a RecyclerView: about half the space on each side of an item, so
 * two neighbours end up one whole space apart.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    /**
     * 默认间距 2dp
     */
    public SpaceItemDecoration(Context context) {
        this(context, 2);
    }

    /**
     * @param space 间距，单位 dp
     */
    public SpaceItemDecoration(Context context, int space) {
        this.space = AppUtils.dpToPx(context, space);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // An odd pixel goes to the right and bottom, so 1 px of space is not lost.
        outRect.set(space / 2, space / 2, space - space / 2, space - space / 2);
    }
}
