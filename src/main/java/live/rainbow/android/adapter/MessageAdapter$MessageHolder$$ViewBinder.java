/*
 * Binds five views of a message row to MessageHolder fields and attaches click handlers to the
 * whole row (item) and to the delete button. Each id is looked up with findRequiredView, so the
 * layout must hold all seven ids. The item and delete views are used only for their listeners and
 * are not kept in fields.
 */
package live.rainbow.android.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import live.rainbow.android.R;

public class MessageAdapter$MessageHolder$$ViewBinder<T extends MessageAdapter.MessageHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatarIV'");
    target.avatarIV = finder.castView(view, R.id.avatar, "field 'avatarIV'");
    view = finder.findRequiredView(source, R.id.name, "field 'nameTV'");
    target.nameTV = finder.castView(view, R.id.name, "field 'nameTV'");
    view = finder.findRequiredView(source, R.id.time, "field 'timeTV'");
    target.timeTV = finder.castView(view, R.id.time, "field 'timeTV'");
    view = finder.findRequiredView(source, R.id.message, "field 'messageTV'");
    target.messageTV = finder.castView(view, R.id.message, "field 'messageTV'");
    view = finder.findRequiredView(source, R.id.count, "field 'countTV'");
    target.countTV = finder.castView(view, R.id.count, "field 'countTV'");
    // Only a listener is set here, with no field for this view, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.item, "method 'itemClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.itemClick();
      }
    });
    view = finder.findRequiredView(source, R.id.delete, "method 'delete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.delete();
      }
    });
  }

  /**
   * Clears the five field references, while the listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.avatarIV = null;
    target.nameTV = null;
    target.timeTV = null;
    target.messageTV = null;
    target.countTV = null;
  }
}
