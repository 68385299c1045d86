/*
 * Search screen. The keyboard's search action and the search button both call search, which hides
 * the keyboard. It then swaps a new SearchFragment into the container, carrying the typed keyword
 * under SearchFragment.QUERY.
 */
package live.rainbow.android.ui.activity;

import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.dradetro.reusable.ui.BaseActivity;
import com.dradetro.reusable.utils.InputUtils;

import live.rainbow.android.R;
import live.rainbow.android.ui.SearchFragment;

/**
 * A keyword field above the results; each search shows a new SearchFragment for the keyword.
 */
public class SearchActivity extends BaseActivity {

    private EditText keywordET;

    @Override
    public int getContentView() {
        return R.layout.activity_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        keywordET = (EditText) findViewById(R.id.keyword);
        keywordET.setOnEditorActionListener((v, actionId, event) -> {
            // Only the search action is consumed; returning false lets the EditText handle any
            // other action, such as done or next, as usual.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });
        findViewById(R.id.search).setOnClickListener(v -> search());
    }

    private void search() {
        InputUtils.hideSoftKeyboard(this);
        Bundle args = new Bundle();
        // No check for an empty keyword happens here; the text goes to the fragment as returned.
        args.putString(SearchFragment.QUERY, InputUtils.getString(keywordET));
        // replace leaves only the latest results in the container. Since nothing is added to the
        // back stack, Back leaves the screen instead of stepping through earlier searches.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, SearchFragment.newInstance(args)).commit();
    }
}
