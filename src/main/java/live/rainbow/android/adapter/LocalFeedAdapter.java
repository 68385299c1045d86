/*
 * Fills a RecyclerView with live entries that show a cover, user, title and distance, below a
 * fixed header. getHeaderLayout and getItemLayout give BaseHeaderRecyclerAdapter the layout ids,
 * and the two factory methods wrap a view in LocalHeader or LocalHolder. populate fills each row
 * from a LocalFeed.ListEntity. The @Bind and @OnClick annotations are served by the matching
 * ViewBinder, and taps go to Router with the row's current item.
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
import live.rainbow.android.model.LocalFeed;

public class LocalFeedAdapter extends BaseHeaderRecyclerAdapter<LocalFeed.ListEntity> {

    public LocalFeedAdapter(List<LocalFeed.ListEntity> items) {
        super(items);
    }

    @Override
    public int getHeaderLayout() {
        return R.layout.item_feed_header;
    }

    @Override
    public HeaderHolder getHeaderHolder(View view) {
        return new LocalHeader(view);
    }

    @Override
    public int getItemLayout() {
        return R.layout.item_local_feed;
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new LocalHolder(view);
    }



    /**
     * Fields are package-private, not private, so the ViewBinder in the same package can assign
     * them.
     */
    class LocalHolder extends ViewHolder {


        @Bind(R.id.image)
        ImageView imageView;

        @Bind(R.id.title)
        TextView titleTV;

        @Bind(R.id.name)
        TextView nameTV;

        @Bind(R.id.location)
        TextView locationTV;

        @Bind(R.id.avatar)
        CircleImageView avatarIV;

        @Bind(R.id.place_holder)
        View placeHolderView;

        public LocalHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void populate(LocalFeed.ListEntity item) {
            // The placeholder is shown again on every populate because holders are reused, so a
            // row that hid it for a previous item shows it again while the new cover loads.
            placeHolderView.setVisibility(View.VISIBLE);
            Picasso.with(getContext()).load(ImageCropper.medium(item.getCover())).into(imageView, new Callback() {
                @Override
                public void onSuccess() {
                    // The placeholder is hidden only after the medium-size cover has loaded into
                    // imageView, so it covers the image until then.
                    placeHolderView.setVisibility(View.GONE);
                }

                @Override
                public void onError() {

                }
            });

            // The avatar uses the tiny crop and falls back to the avatar_empty drawable.
            ImageUtils.loadImage(getContext(),ImageCropper.tiny(item.getAvatar()),R.drawable.avatar_empty,avatarIV);
            nameTV.setText(item.getUsername());
            titleTV.setText(item.getTitle());
            locationTV.setText(item.getDistance());
        }

        @OnClick(R.id.image)
        public void openLive() {
            // The item is read when the user taps, not cached in populate, and both its live id
            // and its cover are passed to Router.
            LocalFeed.ListEntity item = getCurrentItem();
            Router.openLive(getContext(), item.getLive_id(), item.getCover());
        }

        /**
         * The avatar and the name are both mapped to this handler, so a tap on either one opens
         * the same user.
         */
        @OnClick({R.id.avatar,R.id.name})
        public void openUser() {
            Router.openUser(getContext(), getCurrentItem().getUser_id());
        }


    }

    class LocalHeader extends HeaderHolder {

        public LocalHeader(View itemView) {
            super(itemView);
        }
    }
}
