package live.rainbow.android.ui.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.View;

import live.rainbow.android.custom.BottomContainerDialog;
import live.rainbow.android.helper.FragmentHelper;

public class PrivateChatDialog extends BottomContainerDialog {

    private String userId;
    private String userName;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // userId and userName are read here, so popup must set them before the dialog is shown. A
        // dialog recreated by the system gets them back from its saved state.
        if (savedInstanceState != null) {
            userId = savedInstanceState.getString("userId");
            userName = savedInstanceState.getString("userName");
        }
        setTitle(userName);
        addFragment(FragmentHelper.getConversationFragment(userId));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("userId", userId);
        outState.putString("userName", userName);
    }

    /**
     * Stores the chat target first, because onViewCreated reads these fields once the dialog is
     * shown.
     */
    public void popup(FragmentManager fragmentManager,String userId, String userName) {
        this.userId = userId;
        this.userName = userName;
        popup(fragmentManager);
    }
}
