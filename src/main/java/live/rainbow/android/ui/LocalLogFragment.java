/*
 * Shows the contents of a LocalLog as text and clears the log on a long press. A new LocalLog is
 * made each time the view is created. clear empties the log and then reads asText again, so the
 * view shows whatever is left.
 */
package live.rainbow.android.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.dradetro.reusable.ui.BaseFragment;

import live.rainbow.android.R;
import live.rainbow.android.data.LocalLog;

public class LocalLogFragment extends BaseFragment {

    @Bind(R.id.text)
    TextView textView;

    private LocalLog localLog;

    @Override
    public int getContentView() {
        return R.layout.fragment_local_log;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle("Log");
        localLog = new LocalLog();
        textView.setText(localLog.asText());

        textView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                clear();
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
    }

    private void clear() {
        localLog.clear();
        textView.setText(localLog.asText());
    }

}
