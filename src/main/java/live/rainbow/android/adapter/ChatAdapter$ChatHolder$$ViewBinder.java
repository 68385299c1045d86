/*
 * Finds the name and message text views of a chat row by id and assigns them to ChatHolder's
 * fields; unbind sets both back to null, and rows get no click handling.
 */
package live.rainbow.android.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import live.rainbow.android.R;

public class ChatAdapter$ChatHolder$$ViewBinder<T extends ChatAdapter.ChatHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.name, "field 'nameTV'");
        target.nameTV = finder.castView(view, R.id.name, "field 'nameTV'");
        view = finder.findRequiredView(source, R.id.message, "field 'messageTV'");
        target.messageTV = finder.castView(view, R.id.message, "field 'messageTV'");
    }

    @Override public void unbind(T target) {
        target.nameTV = null;
        target.messageTV = null;
    }
}
