/*
 * Supplies a fixed list of four share targets, each a title and a circular icon drawable, to
 * BaseListAdapter rows built from item_share. The constructor starts the base adapter on an empty
 * list, then fills shareItemList and hands it over with updateList. ShareHolder writes each
 * entry's title and icon into its row.
 */
package live.rainbow.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.dradetro.reusable.widget.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

import live.rainbow.android.R;
import live.rainbow.android.model.ShareItem;

public class ShareAdapter extends BaseListAdapter<ShareItem> {

    /**
     * Filled once in the constructor and then passed to updateList.
     */
    private List<ShareItem> shareItemList = new ArrayList<ShareItem>();

    public ShareAdapter() {
        // The base adapter gets a fresh empty list first, and the real entries arrive through
        // updateList at the end of the constructor.
        super(new ArrayList<ShareItem>());
        shareItemList.add(new ShareItem("Facebook", R.drawable.ic_facebook_circle));
        shareItemList.add(new ShareItem("Google", R.drawable.ic_google_circle));
        shareItemList.add(new ShareItem("Line", R.drawable.ic_line_circle));
        shareItemList.add(new ShareItem("KakaoTalk", R.drawable.ic_kakao_circle));
        updateList(shareItemList);
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ShareHolder(view);
    }

    @Override
    public int getItemLayout() {
        return R.layout.item_share;
    }

    class ShareHolder extends ViewHolder {

        @Bind(R.id.title)
        TextView titleTV;

        @Bind(R.id.icon)
        ImageView iconIV;

        public ShareHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void populate(ShareItem shareItem) {
            titleTV.setText(shareItem.getTitle());
            // getIcon holds a drawable resource id, so it is set on the view directly rather than
            // loaded.
            iconIV.setImageResource(shareItem.getIcon());
        }
    }
}
