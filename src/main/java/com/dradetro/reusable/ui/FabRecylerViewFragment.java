/*
 * Adds a floating action button to the RecyclerView fragment and, once the parent has set up its
 * views, sends the button's clicks to onFabClick. The layout must contain the button, otherwise
 * view creation fails.
 */
package com.dradetro.reusable.ui;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.design.widget.FloatingActionButton;
import android.view.View;

import com.dradetro.reusable.R;
import com.dradetro.reusable.mvp.BasePresenter;

/**
 * FAB and RecyclerView, FAB has a click event
 * <p/>
 * Just implement the {@link FabRecylerViewFragment#onFabClick} method
 */
public abstract class FabRecylerViewFragment<P extends BasePresenter> extends RecyclerViewFragment<P> {
    private FloatingActionButton fab;

    @Override
    public int getContentView() {
        // This replaces the parent's layout, but it must still contain R.id.recycler_view because
        // the parent's onViewCreated looks that up first.
        return R.layout.fragment_recycler_view_with_fab;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        fab = (FloatingActionButton) view.findViewById(R.id.fab);

        // A layout without R.id.fab fails here, at view creation, instead of on a later setFabIcon
        // call.
        if (fab == null) {
            throw new IllegalArgumentException("Fab must not be null");
        } else {
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onFabClick();
                }
            });
        }
    }

    /**
     * Does nothing by default; subclasses override it to react to taps.
     */
    public void onFabClick() {

    }

    public void setFabIcon(@DrawableRes int drawableRes) {
        // Valid only after onViewCreated has assigned fab.
        fab.setImageResource(drawableRes);
    }
}
