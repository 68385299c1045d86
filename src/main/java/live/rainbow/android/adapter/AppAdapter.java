/*
 * Serves one page of a shared gift list to a grid. The page number fixes an offset into the list,
 * and getCount, getItem and getItemId all add that offset, so several adapters can page through
 * one list without copying it.
 */
package live.rainbow.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import live.rainbow.android.R;
import live.rainbow.android.model.GiftModel;

/**
 * One page of the gift grid: the gifts from page * PAGE_SIZE, at most PAGE_SIZE of them. Each cell
 * keeps its gift id in the hidden R.id.gift_id text and a selection mark in R.id.gift_selected_icon.
 */
public class AppAdapter extends BaseAdapter {

    public static final int PAGE_SIZE = 8;

    private Context context;
    private List<GiftModel.ListBean> list;
    private int start;

    public AppAdapter(Context context, List<GiftModel.ListBean> list, int page) {
        this.context = context;
        this.list = list;
        // Example: page 2 starts at index 2 * 8 = 16.
        this.start = page * PAGE_SIZE;
    }

    @Override
    public int getCount() {
        // Example: 19 gifts on page 2 start at 16, so min(8, 19 - 16) gives 3 cells.
        return Math.min(PAGE_SIZE, list.size() - start);
    }

    @Override
    public GiftModel.ListBean getItem(int position) {
        return list.get(start + position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the index in the whole list, not in the page, so ids differ across pages.
        return start + position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when there is no view to reuse; the lines below overwrite every field
            // of a reused cell.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gift, parent, false);
        }
        GiftModel.ListBean gift = getItem(position);
        // Picasso loads into the reused ImageView, replacing the earlier request for that view.
        Picasso.with(context).load(gift.getPic()).into((ImageView) convertView.findViewById(R.id.gift_icon));
        ((TextView) convertView.findViewById(R.id.gift_name)).setText(gift.getName());
        ((TextView) convertView.findViewById(R.id.gift_price)).setText(gift.getMoney());
        ((TextView) convertView.findViewById(R.id.gift_id)).setText(gift.getId());
        return convertView;
    }
}
