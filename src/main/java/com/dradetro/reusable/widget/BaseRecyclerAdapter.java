/*
 * Provides a generic RecyclerView adapter over a list that subclass holders render. Subclasses
 * supply the item layout and a ViewHolder. Each bind records the item and position in the holder
 * and calls populate; when animation is on, it also slides in rows whose position is above the
 * highest one animated so far. Holders bind their views with ButterKnife and forward row clicks to
 * an optional listener. Deleting the last item posts an OnEmptyEvent on the default EventBus.
 */
package com.dradetro.reusable.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.dradetro.reusable.data.OnEmptyEvent;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Adapter for easy access to Recycler View
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerAdapter<T>.ViewHolder> {
    private boolean animateItem = true;

    /**
     * Highest position animated so far. It starts at -1 so position 0 animates on first bind, and
     * nothing here resets it, so scrolling back up binds rows without animation.
     */
    private int lastPosition = -1;

    /**
     * The caller's list is stored by reference here and in updateList, so changes made through
     * this adapter also show in that list.
     */
    protected List<T> items;

    private OnItemClickListener<T> onItemClickListener;

    public BaseRecyclerAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return getViewHolder(inflateView(parent, getItemLayout()));
    }

    public View inflateView(ViewGroup parent, int layout) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setCurrentPosition(position);
        // The header subclass overrides getItem to shift the index, so both calls go through it.
        holder.setCurrentItem(getItem(position));
        holder.populate(getItem(position));

        if (animateItem) {
            holder.animateItem();
        }
    }

    protected T getItem(int position) {
        return items.get(position);
    }

    public abstract ViewHolder getViewHolder(View view);

    public abstract int getItemLayout();

    public boolean isAnimateItem() {
        return animateItem;
    }

    public void setAnimateItem(boolean animateItem) {
        this.animateItem = animateItem;
    }

    public void deleteItem(T item) {
        // indexOf compares with equals. An item that is not in the list gives -1, and remove(-1)
        // throws IndexOutOfBoundsException.
        int index = items.indexOf(item);
        items.remove(index);

        if (items.isEmpty()) {
            EventBus.getDefault().post(new OnEmptyEvent());
        }
        notifyItemRemoved(index);
    }

    public List<T> getItems() {
        return items;
    }

    public void clearAll() {
        int count = items.size();
        items.clear();
        notifyItemRangeRemoved(0, count);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Replaces the list reference and redraws every row. lastPosition is kept, so rows already
     * passed do not animate again.
     */
    public void updateList(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void addAll(List<T> items) {
        // The range starts at the old size. For example, 5 existing items plus 3 new ones notifies
        // positions 5 to 7.
        int index = this.items.size();
        this.items.addAll(items);
        this.notifyItemRangeInserted(index, items.size());
    }

    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        if (animateItem) {
            holder.clearAnimation();
        }
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(T item, int position);
    }


    public abstract class ViewHolder extends RecyclerView.ViewHolder {

        private T currentItem;
        private int currentPosition;
        protected View view;

        /**
         * Passing false for bindSelf skips ButterKnife. Unlike the one-argument constructor, this
         * one neither stores view nor attaches a click handler.
         */
        public ViewHolder(View view, boolean bindSelf) {
            super(view);
            if (bindSelf) {
                ButterKnife.bind(this, view);
            }
        }

        /**
         * Binds with ButterKnife, keeps the root view and makes the whole row clickable.
         */
        public ViewHolder(View view) {
            this(view, true);
            this.view = view;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick();
                }
            });
        }

        public void onItemClick() {
            if (onItemClickListener != null) {
                // Reports the item from the last bind together with the holder's current adapter
                // position, which can differ from the bound position after insertions or removals.
                onItemClickListener.onItemClick(getCurrentItem(), getAdapterPosition());
            }
        }

        public View getView() {
            return view;
        }

        public Context getContext() {
            return view.getContext();
        }

        private void animateItem() {
            // For example, with lastPosition at 4, binding position 5 animates and raises it to 5,
            // while rebinding position 3 does nothing.
            if (getCurrentPosition() > lastPosition) {
                animate();
                lastPosition = getCurrentPosition();
            }
        }

        protected void animate() {
            // Slides the row from 1000 pixels below up into place over 500 ms.
            ObjectAnimator oa = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 1000, 0);
            oa.setDuration(500);
            oa.start();
        }

        public void clearAnimation() {
            view.clearAnimation();
        }

        public abstract void populate(T item);

        public void setCurrentPosition(int currentPosition) {
            this.currentPosition = currentPosition;
        }

        public int getCurrentPosition() {
            return currentPosition;
        }

        public T getCurrentItem() {
            return currentItem;
        }

        public void setCurrentItem(T currentItem) {
            this.currentItem = currentItem;
        }
    }
}
