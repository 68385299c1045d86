/*
 * Recycler adapter for the hot feed. It has a header row with no content of its own and one card
 * per live entry. Each card loads a large cover image, with a placeholder view that shows until
 * the load succeeds, plus a tiny avatar, the username, site and user count. Tapping the cover
 * sends the row's live id and cover to Router.openLive. Tapping the avatar or name sends the user
 * id to Router.openUser.
 */
package live.rainbow.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.dradetro.reusable.utils.ImageUtils;
import com.dradetro.reusable.widget.BaseHeaderRecyclerAdapter;
import com.dradetro.reusable.widget.BaseRecyclerAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import live.rainbow.android.R;
import live.rainbow.android.data.ImageCropper;
import live.rainbow.android.data.Router;
import live.rainbow.android.model.HotFeed;

public class HotFeedAdapter extends BaseHeaderRecyclerAdapter<HotFeed.ListEntity> {


    public HotFeedAdapter(List<HotFeed.ListEntity> items){
        super(items);
    }

    @Override
    public int getHeaderLayout() {
        return R.layout.item_hot_header;
    }

    @Override
    public HeaderHolder getHeaderHolder(View view) {
        return new HotHeader(view);
    }

    @Override
    public int getItemLayout() {
        return R.layout.item_hot_feed;
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new HotFeedHolder(view);
    }

    /**
     * Header row that only inflates its layout and adds no binding or setup of its own.
     */
    class HotHeader extends HeaderHolder {
        public HotHeader(View itemView) {
            super(itemView);
        }
    }

    class HotFeedHolder extends ViewHolder {
        @Bind(R.id.image) ImageView imageView;
        @Bind(R.id.avatar) CircleImageView avatarIV;
        @Bind(R.id.name) TextView nameTV;
        @Bind(R.id.location) TextView locationTV;
        @Bind(R.id.count) TextView countTV;

        @Bind(R.id.place_holder) View placeHolderView;

        public HotFeedHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void populate(HotFeed.ListEntity item) {

            // Shown again on every populate because a recycled holder may have hidden it after an
            // earlier cover finished loading.
            placeHolderView.setVisibility(View.VISIBLE);

            // The large crop of the cover goes into imageView, and the callback hides the
            // placeholder only once that load succeeds.
            Picasso.with(getContext())
                    .load(ImageCropper.large(item.getCover()))
                    .into(imageView, new Callback() {
                        @Override
                        public void onSuccess() {
                            placeHolderView.setVisibility(View.GONE);
                        }

                        // On a failed load nothing happens, so the placeholder stays visible over
                        // the empty image.
                        @Override
                        public void onError() {

                        }
                    });
            // The avatar uses the tiny crop, and avatar_empty is the fallback drawable passed to
            // ImageUtils.
            ImageUtils.loadImage(getContext(), ImageCropper.tiny(item.getAvatar()), R.drawable.avatar_empty, avatarIV);
            nameTV.setText(item.getUsername());
            locationTV.setText(item.getSite());
            countTV.setText(item.getUsercount());
        }

        @OnClick(R.id.image)
        public void open() {
            // Uses the item bound to this row at tap time and passes its live id together with its
            // cover.
            Router.openLive(
                    getContext(),
                    getCurrentItem().getLive_id(),
                    getCurrentItem().getCover()
            );
        }

        @OnClick({R.id.avatar, R.id.name})
        public void openUser() {
            // Opens the profile of the bound item's user. Both the avatar and the name route here.
            Router.openUser(getContext(), getCurrentItem().getUser_id());
        }
    }
}
