package live.rainbow.android.ui.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.View;

import live.rainbow.android.R;
import live.rainbow.android.custom.BottomContainerDialog;
import live.rainbow.android.ui.TopFansFragment;

/**
 * Bottom dialog holding the top fans list of one user.
 */
public class TopFansDialog extends BottomContainerDialog {

    private int userId;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(getString(R.string.top_fans));
        addFragment(TopFansFragment.newInstance(userId));
    }

    /**
     * Stores the user first, because onViewCreated reads it once the dialog is shown.
     */
    public void popup(FragmentManager fragmentManager, int userId) {
        this.userId = userId;
        popup(fragmentManager);
    }
}
