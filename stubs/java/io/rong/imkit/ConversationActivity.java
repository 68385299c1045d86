// Replaces the io.rong chat library, relayed through the app's server replacement.
package io.rong.imkit;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.fragment.ConversationFragment;

/**
 * Answers rong://<package>/conversation/<type>?targetId=...&title=...: the title above the
 * conversation.
 */
public class ConversationActivity extends FragmentActivity {
    /**
     * Stubs have no resources; any id unique in this layout does.
     */
    private static final int CONTAINER = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        TextView title = new TextView(this);
        title.setText(uri.getQueryParameter("title"));
        title.setTextSize(18);
        title.setPadding(padding, padding, padding, padding);
        FrameLayout container = new FrameLayout(this);
        container.setId(CONTAINER);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(title);
        root.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        if (savedInstanceState == null) {
            ConversationFragment fragment = new ConversationFragment();
            fragment.setUri(uri);
            getSupportFragmentManager().beginTransaction().add(CONTAINER, fragment).commit();
        }
    }
}
