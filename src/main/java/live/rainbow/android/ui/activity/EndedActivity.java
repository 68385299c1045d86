/*
 * Shows the stored offline info for an ended broadcast and lets the viewer follow or unfollow the
 * broadcaster. render fills the views, hides the follow button when the broadcaster is the current
 * user, and otherwise keeps the button text and hasFollow in step through followed and unFollowed.
 */
package live.rainbow.android.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dradetro.reusable.ui.BaseActivity;
import com.dradetro.reusable.utils.ImageUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import live.rainbow.android.R;
import live.rainbow.android.data.Disk;
import live.rainbow.android.helper.RelationHelper;
import live.rainbow.android.helper.UIHelper;
import live.rainbow.android.model.OfflineInfo;

public class EndedActivity extends BaseActivity {
  @Bind(R.id.background)
  ImageView backgroundIV;
  @Bind(R.id.duration)
  TextView durationTV;
  @Bind(R.id.name)
  TextView nameTV;
  @Bind(R.id.avatar)
  CircleImageView avatarIV;
  @Bind(R.id.follow)
  Button followBN;
  @Bind(R.id.count)
  TextView countTV;
  /**
   * Current follow state for the button; only followed and unFollowed change it, so text and flag
   * stay consistent.
   */
  private boolean hasFollow;

  @Override
  public int getContentView() {
    return R.layout.activity_ended;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    render();
  }

  private void render() {
    final OfflineInfo offlineInfo = Disk.getOfflineInfo();
    UIHelper.loadBackground(getContext(), offlineInfo.getImage(), backgroundIV);
    ImageUtils.loadImage(getContext(), offlineInfo.getAvatar(), R.drawable.avatar_empty, avatarIV);
    durationTV.setText(offlineInfo.getDuration());
    nameTV.setText(offlineInfo.getUsername());
    countTV.setText(offlineInfo.getFollowing_num());
    // When the stored broadcaster id matches the logged-in user's id, the follow button is removed
    // and hasFollow keeps its default false.
    if (offlineInfo.getUser_id() == Disk.getUser().getUser_id()) {
      followBN.setVisibility(View.GONE);
    } else {
      hasFollow = offlineInfo.hasFollow();
      if (hasFollow) {
        followed();
      } else {
        unFollowed();
      }
      // Each tap sends the opposite of the current state; the flag and text change only in the
      // success callback, so a failed request leaves the button unchanged.
      followBN.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (hasFollow) {
            RelationHelper.unFollow(getContext(), offlineInfo.getUser_id(), offlineInfo.getUsername(), new RelationHelper.Callback() {
                      @Override
                      public void succeed() {
                        unFollowed();
                      }
                    });
          } else {
            RelationHelper.follow(offlineInfo.getUser_id(), "", new RelationHelper.Callback() {
              @Override
              public void succeed() {
                followed();
              }
            });
          }
        }
      });
    }
  }

  /**
   * Sets the button to the "following" label and records the state; unFollowed below is its
   * mirror.
   */
  private void followed() {
    followBN.setText(getString(R.string.following));
    hasFollow = true;
  }

  private void unFollowed() {
    followBN.setText(getString(R.string.follow));
    hasFollow = false;
  }

  @OnClick(R.id.close)
  public void close() {
    finish();
    // Disables the exit animation so the screen vanishes immediately.
    overridePendingTransition(0, 0);
  }
}
