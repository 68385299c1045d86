/*
 * Shows the fragment_diamonds layout with no behavior beyond what BaseFragment provides.
 */
package live.rainbow.android.ui;

import com.dradetro.reusable.ui.BaseFragment;

import live.rainbow.android.R;

public class DiamondFragment extends BaseFragment {

    @Override
    public int getContentView() {
        return R.layout.fragment_diamonds;
    }
}
