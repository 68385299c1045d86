package live.rainbow.android.ui;

import com.dradetro.reusable.ui.BaseFragment;

import live.rainbow.android.R;

/**
 * Empty screen for trying things out (FragmentRegister TEST).
 */
public class TestFragment extends BaseFragment {

    @Override
    public int getContentView() {
        return R.layout.fragment_test;
    }
}
