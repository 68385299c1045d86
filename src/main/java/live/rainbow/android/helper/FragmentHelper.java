package live.rainbow.android.helper;

import android.net.Uri;
import android.support.v4.app.Fragment;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.model.Conversation;

import live.rainbow.android.RainbowApp;

/**
 * Chat fragments to embed in the app's own screens.
 */
public class FragmentHelper {

    private FragmentHelper() {
    }

    /**
     * The private conversation with the user, named by the same uri RongIM's chat screen answers.
     */
    public static Fragment getConversationFragment(String userId) {
        Uri uri = Uri.parse("rong://" + RainbowApp.getContext().getPackageName()).buildUpon()
                .appendPath("conversation")
                .appendPath(Conversation.ConversationType.PRIVATE.getName())
                .appendQueryParameter("targetId", userId)
                .build();
        ConversationFragment fragment = new ConversationFragment();
        fragment.setUri(uri);
        return fragment;
    }
}
