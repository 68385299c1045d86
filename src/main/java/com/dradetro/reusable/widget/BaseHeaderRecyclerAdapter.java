/*
 * Adds one header row at adapter position 0 to the base adapter and shifts every data item down by
 * one. Item types, the count, binding, lookup and list notifications all apply that offset:
 * position p shows items.get(p - 1). The subclass supplies the header's layout and holder, and the
 * created holder is kept in the header field.
 */
package com.dradetro.reusable.widget;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Base Header recyclerview adapter;
 */
public abstract class BaseHeaderRecyclerAdapter<T> extends BaseRecyclerAdapter<T> {
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_ITEM = 2;

    public BaseHeaderRecyclerAdapter(List<T> items) {
        super(items);
    }

    protected HeaderHolder header;

    @Override
    public BaseRecyclerAdapter<T>.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder;

        if (viewType == TYPE_ITEM) {
            viewHolder = super.onCreateViewHolder(parent, viewType);
        } else {
            viewHolder = getHeaderHolder(inflateView(parent, getHeaderLayout()));
            // Kept so subclasses can reach the header after it has been created.
            this.header = (HeaderHolder) viewHolder;
        }
        return viewHolder;
    }

    public abstract int getHeaderLayout();

    public abstract HeaderHolder getHeaderHolder(View view);

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Position 0 is always a HeaderHolder, because getItemViewType returns the header type
        // only there.
        if (position == 0) {
            ((HeaderHolder) holder).setup();
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    public void addAll(List<T> items) {
        // Adds one because the header occupies position 0. For example, with 3 items the new ones
        // are announced from adapter position 4.
        int index = this.items.size() + 1;
        this.items.addAll(items);
        notifyItemRangeInserted(index, items.size());
    }

    @Override
    public void clearAll() {
        int count = items.size();
        items.clear();
        // Removal starts at 1 so the header row stays.
        notifyItemRangeRemoved(1, count);
    }

    @Override
    protected T getItem(int position) {
        return items.get(position - 1);
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // The extra row is the header, so an empty list still shows it.
        return super.getItemCount() + 1;
    }

    public class HeaderHolder extends ViewHolder {

        public HeaderHolder(View view) {
            super(view);
        }

        public void setup() {
        }

        @Override
        public void populate(T item) {
        }
    }
}
