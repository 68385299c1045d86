/*
 * Shows new live entries as cover images under a header, giving BaseHeaderRecyclerAdapter
 * item_new_header and item_new_feed as its layouts. Each row loads a small crop of the cover. A
 * tap on the image opens the live stream through Router, passing the live id and the cover.
 */
package live.rainbow.android.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dradetro.reusable.utils.ImageUtils;
import com.dradetro.reusable.widget.BaseHeaderRecyclerAdapter;
import com.dradetro.reusable.widget.BaseRecyclerAdapter;

import java.util.List;

import live.rainbow.android.R;
import live.rainbow.android.data.ImageCropper;
import live.rainbow.android.data.Router;
import live.rainbow.android.model.NewFeed;

public class NewFeedAdapter extends BaseHeaderRecyclerAdapter<NewFeed.ListEntity> {

    public NewFeedAdapter(List<NewFeed.ListEntity> items) {
        super(items);
    }

    @Override
    public int getHeaderLayout() {
        return R.layout.item_new_header;
    }

    @Override
    public HeaderHolder getHeaderHolder(View view) {
        return new NewHeader(view);
    }

    @Override
    public int getItemLayout() {
        return R.layout.item_new_feed;
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new NewFeedHolder(view);
    }


    class NewHeader extends HeaderHolder {

        public NewHeader(View itemView) {
            super(itemView);
        }
    }

    /**
     * Fields stay package-private so the matching ViewBinder can set them.
     */
    class NewFeedHolder extends ViewHolder {

        @Bind(R.id.image)
        ImageView imageView;

        @Bind(R.id.place_holder)
        View placeHolderView;


        public NewFeedHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void populate(NewFeed.ListEntity item) {
            // The cover is loaded through ImageUtils at the small crop size, with no fallback
            // drawable given.
            ImageUtils.loadImage(getContext(),ImageCropper.small(item.getCover()),imageView);
        }

        @OnClick(R.id.image)
        public void open() {
            // getCurrentItem is called twice, both times when the user taps, once for the live id
            // and once for the cover.
            Router.openLive(getContext(), getCurrentItem().getLive_id(), getCurrentItem().getCover());
        }
    }
}
