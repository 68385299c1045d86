/*
 * Base for collapsible payment options. Each subclass inflates its own layout into this vertical
 * row. A tap on the item view expands or collapses the subclass content and rotates the arrow, but
 * only while the view is enabled.
 */
package live.rainbow.android.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.dradetro.reusable.utils.Tip;

import live.rainbow.android.R;
import live.rainbow.android.helper.AnimationHelper;

public abstract class PayOptionView extends LinearLayout {

	/**
	 * Starts false, so the first tap expands the content and turns the arrow from 0 to 90 degrees.
	 */
	private boolean contentIsShowing;
	private View arrowView;

	public PayOptionView(Context context) {
		this(context, null);
		// Nothing inflates a view made in code, so its views are looked up here.
		onFinishInflate();
	}

	public PayOptionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// getContentView runs from this constructor before subclass fields are set, so it must
		// return a constant.
		LayoutInflater.from(getContext()).inflate(getContentView(), this);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		View root = getRootView();
		arrowView = root.findViewById(R.id.arrow);
		View itemView = root.findViewById(R.id.item);
		// A layout without an item view never toggles.
		if (itemView != null) {
			itemView.setOnClickListener(v -> {
				onItemClick();
			});
		}
	}

	private void onItemClick() {
		// While disabled, a tap only shows the tip and the state stays unchanged.
		if (!isEnabled()) {
			Tip.show("You must agree our Payment Policy");
		} else {
			if (contentIsShowing) {
				onCollapse();
				AnimationHelper.animate(ROTATION, arrowView, 90, 0);
			} else {
				onExpand();
				AnimationHelper.animate(ROTATION, arrowView, 0, 90);
			}
			contentIsShowing = !contentIsShowing;
		}
	}

	public abstract int getContentView();

	public abstract void onExpand();

	public abstract void onCollapse();

}
