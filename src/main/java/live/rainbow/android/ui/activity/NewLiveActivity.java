/*
 * Hosts the start-live fragment in a container activity that slides in with the activity_up
 * animation, forwards every activity result to that fragment, and lets callers end it through
 * close.
 */
package live.rainbow.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.dradetro.reusable.ui.ContainerActivity;

import live.rainbow.android.R;
import live.rainbow.android.ui.StartLiveFragment;

public class NewLiveActivity extends ContainerActivity {
    private StartLiveFragment liveFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_up, 0);
        liveFragment = new StartLiveFragment();
        replaceFragment(liveFragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // liveFragment is created in onCreate, so it is set before any result can arrive here.
        liveFragment.onActivityResult(requestCode, resultCode, data);
    }

    public void close() {
        finish();
    }
}
