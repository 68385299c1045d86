/*
 * Shows up to three top fans of a profile as avatar slots. initView must run first to look up the
 * three avatars, their item containers, the section container, an arrow and a text view from the
 * root layout. setupTopFans then reveals the section and routes taps on the arrow and the text to
 * the view's onOpenTopFan. It loads a tiny avatar into each of the first slots, and each avatar
 * opens that fan's user page. A null or empty list leaves every view as it was.
 */
package live.rainbow.android.mvp;

import android.view.View;

import com.dradetro.reusable.mvp.BasePresenter;
import com.dradetro.reusable.utils.ImageUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import live.rainbow.android.R;
import live.rainbow.android.data.ImageCropper;
import live.rainbow.android.data.Router;
import live.rainbow.android.model.Profile;

public class TopFanPresenter extends BasePresenter<TopFanView> {

  /**
   * Index i of this array and of topFanItemArray is the same slot; both stay null until initView
   * fills them.
   */
  private CircleImageView[] topFanAvatarArray = new CircleImageView[3];
  private View[] topFanItemArray = new View[3];
  private View topFanItem;
  private View fanArrow;
  private View topFanTV;

  /**
   * One listener is shared by the arrow and the text, so a tap on either forwards to the view.
   */
  private View.OnClickListener openTopFan = v -> view.onOpenTopFan();

  public TopFanPresenter(TopFanView view) {
    super(view);
  }

  public void initView(View rootView) {
    topFanAvatarArray[0] = (CircleImageView) rootView.findViewById(R.id.top_fan_1);
    topFanAvatarArray[1] = (CircleImageView) rootView.findViewById(R.id.top_fan_2);
    topFanAvatarArray[2] = (CircleImageView) rootView.findViewById(R.id.top_fan_3);
    topFanItemArray[0] = rootView.findViewById(R.id.top_fan_item_1);
    topFanItemArray[1] = rootView.findViewById(R.id.top_fan_item_2);
    topFanItemArray[2] = rootView.findViewById(R.id.top_fan_item_3);
    topFanItem = rootView.findViewById(R.id.top_fans);
    fanArrow = rootView.findViewById(R.id.show_top_fan);
    topFanTV = rootView.findViewById(R.id.top_fan_text);
  }

  public void setupTopFans(List<Profile.TopFan> list) {
    if (list != null && !list.isEmpty()) {
      topFanItem.setVisibility(View.VISIBLE);
      fanArrow.setOnClickListener(openTopFan);
      topFanTV.setOnClickListener(openTopFan);
      // The count is capped at the three slots: a list of 5 fills slots 0 to 2, and a list of 2
      // fills only slots 0 and 1.
      int count = 3;
      if (list.size() <= count) {
        count = list.size();
      }
      for (int i = 0; i < count; i++) {
        Profile.TopFan topFan = list.get(i);
        topFanItemArray[i].setVisibility(View.VISIBLE);
        CircleImageView topFanIV = topFanAvatarArray[i];
        // The avatar_empty drawable is passed alongside the cropped avatar URL for the image
        // loader.
        ImageUtils.loadImage(getContext(), ImageCropper.tiny(topFan.getAvatar()), R.drawable.avatar_empty, topFanIV);
        // The lambda captures this iteration's topFan, so each avatar opens its own fan's user id.
        topFanIV.setOnClickListener(v -> Router.openUser(getContext(), topFan.getUser_id()));
      }
    }

  }
}
