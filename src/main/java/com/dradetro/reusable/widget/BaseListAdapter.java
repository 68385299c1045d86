/*
 * A ListView adapter over a caller's list: getView inflates getItemLayout() once per row, makes a
 * holder through getViewHolder, and calls the holder's populate with the item at that position. A
 * subclass supplies the layout and a ViewHolder subclass.
 */
package com.dradetro.reusable.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.ButterKnife;

import java.util.List;

/**
 * Adapter for easy access to ListView, the ListView counterpart of {@link BaseRecyclerAdapter}
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    /**
     * The caller's list is kept as is; updateList swaps in another and refreshes the ListView.
     */
    protected List<T> items;

    public BaseListAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row keeps its holder in the tag, so views are only inflated and bound once.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(getItemLayout(), parent, false);
            holder = getViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Runs for recycled rows too, so populate must set every view it uses, or a reused row
        // keeps the previous item's content.
        holder.populate(getItem(position));
        return convertView;
    }

    public abstract ViewHolder getViewHolder(View view);

    public abstract int getItemLayout();

    public void updateList(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public abstract class ViewHolder {

        public ViewHolder(View view) {
            // Binds the subclass's ButterKnife-annotated fields to views inside this row.
            ButterKnife.bind(this, view);
        }

        public abstract void populate(T item);
    }
}
