/*
 * Lists blocked users as InfoHolder rows with avatar, name and bio. Tapping a row's black_list
 * view asks for confirmation, then posts the user's id to the remove-from-black-list endpoint.
 * Only when ResponseListener reports completion is the row dropped from items and its removal
 * animated. When the last row goes, the owning BlackListFragment is told the page is empty.
 */
package live.rainbow.android.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dradetro.reusable.utils.DialogHelper;
import com.dradetro.reusable.utils.ImageUtils;
import com.dradetro.reusable.widget.BaseRecyclerAdapter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import live.rainbow.android.R;
import live.rainbow.android.data.ImageCropper;
import live.rainbow.android.model.InfoHolder;
import live.rainbow.android.model.Response;
import live.rainbow.android.network.ParamBuilder;
import live.rainbow.android.network.ResponseListener;
import live.rainbow.android.network.UrlFactory;
import live.rainbow.android.ui.view.BlackListFragment;

public class BlackListAdapter extends BaseRecyclerAdapter<InfoHolder> {

    private BlackListFragment fragment;

    public BlackListAdapter(List<InfoHolder> list, BlackListFragment fragment) {
        super(list);
        this.fragment = fragment;
    }

    @Override
    public int getItemLayout() {
        return R.layout.item_black_list;
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new BlackHolder(view);
    }

    class BlackHolder extends ViewHolder {

        @Bind(R.id.avatar)
        CircleImageView avatarIV;

        @Bind(R.id.name)
        TextView nameTV;

        @Bind(R.id.bio)
        TextView bioTV;

        public BlackHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void populate(InfoHolder info) {
            ImageUtils.loadImage(getContext(), ImageCropper.tiny(info.getAvatar()), R.drawable.avatar_empty, avatarIV);
            nameTV.setText(info.getUsername());
            bioTV.setText(info.getBio());
        }

        @OnClick(R.id.black_list)
        public void removeFromList() {
            // Captured once as final so the dialog, the request and the later removal all refer to
            // the row that was tapped, even if this holder is rebound meanwhile.
            final InfoHolder user = getCurrentItem();
            DialogHelper.showDialog(getContext(), "", "Are you sure to remove " + user.getUsername() + " from your black list?", "Sure", new DialogHelper.ClickListener() {
                @Override
                public void onPositiveClicked() {
                    PostFormBuilder builder = OkHttpUtils.post().url(UrlFactory.build(UrlFactory.REMOVE_FROM_BLACK_LIST));
                    builder.params(ParamBuilder.prepare().addParam("user_id", user.getUser_id()).build())
                            .build()
                            .execute(new ResponseListener<Response>(Response.class) {
                                @Override
                                public void onComplete(Response response) {
                                    // The position is looked up at completion rather than at tap
                                    // time, because earlier removals shift indexes; for example,
                                    // removing row 1 first moves a user from index 3 to 2.
                                    int index = items.indexOf(user);
                                    items.remove(index);
                                    // notifyItemRemoved, rather than a full refresh, keeps the
                                    // other rows in place and lets RecyclerView animate the gap.
                                    notifyItemRemoved(index);
                                    if (items.isEmpty()) {
                                        fragment.pageIsEmpty();
                                    }
                                }
                            });
                }
            });
        }
    }
}
