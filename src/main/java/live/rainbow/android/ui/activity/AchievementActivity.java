/*
 * Hosts an AchievementFragment for the live id passed in the "id" extra, which defaults to 0 when
 * missing, and forwards activity results to it.
 */
package live.rainbow.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.dradetro.reusable.ui.ContainerActivity;

import live.rainbow.android.ui.AchievementFragment;

public class AchievementActivity extends ContainerActivity {
  private AchievementFragment achievementFragment;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    int liveId = getIntent().getIntExtra("id", 0);
    achievementFragment = AchievementFragment.newInstance(liveId);
    replaceFragment(achievementFragment);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The fragment reference is kept so results can be passed on explicitly after the activity's
    // own handling.
    achievementFragment.onActivityResult(requestCode, resultCode, data);
  }
}
