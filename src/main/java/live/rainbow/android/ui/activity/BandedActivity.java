/*
 * Shows the stored offline info for a banned broadcast: background image, grayscale avatar,
 * duration and username, with a close button that exits without animation.
 */
package live.rainbow.android.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.dradetro.reusable.ui.BaseActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import jp.wasabeef.picasso.transformations.GrayscaleTransformation;

import live.rainbow.android.R;
import live.rainbow.android.data.Disk;
import live.rainbow.android.helper.UIHelper;
import live.rainbow.android.model.OfflineInfo;

public class BandedActivity extends BaseActivity {
  @Bind(R.id.background)
  ImageView backgroundIV;
  @Bind(R.id.duration)
  TextView durationTV;
  @Bind(R.id.name)
  TextView nameTV;
  @Bind(R.id.avatar)
  CircleImageView avatarIV;

  @Override
  public int getContentView() {
    return R.layout.activity_banned;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The status bar is made transparent before rendering, so the background image can extend
    // beneath it.
    transparentStatusBar();
    render();
  }

  private void render(){
    // All displayed values come from the locally stored offline info rather than a network
    // request.
    OfflineInfo offlineInfo = Disk.getOfflineInfo();
    UIHelper.loadBackground(getContext(), offlineInfo.getImage(), backgroundIV);
    // The avatar is requested only for a non-empty URL; otherwise the view keeps whatever its
    // layout sets. The placeholder appears while the image loads, and the grayscale transform is
    // applied to the loaded picture.
    if (!TextUtils.isEmpty(offlineInfo.getAvatar())) {
      Picasso.with(getContext())
              .load(offlineInfo.getAvatar())
              .placeholder(R.drawable.avatar_empty)
              .transform(new GrayscaleTransformation())
              .into(avatarIV);
    }
    durationTV.setText(offlineInfo.getDuration());
    nameTV.setText(offlineInfo.getUsername());
  }

  @OnClick(R.id.close)
  public void close() {
    finish();
    // Passing 0 for both animations makes the activity disappear without a transition.
    overridePendingTransition(0, 0);
  }
}
