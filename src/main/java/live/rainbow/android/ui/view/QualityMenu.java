/*
 * Quality picker with three options. A click on an option stores its constant and reports it to an
 * optional listener. The click listeners are wired in onFinishInflate, either by the inflater or
 * by the constructors that build the menu in code.
 */
package live.rainbow.android.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import live.rainbow.android.R;

public class QualityMenu extends FrameLayout implements View.OnClickListener {

	public static final int QUALITY_FLUENT = 1;
	public static final int QUALITY_STANDARD = 2;
	public static final int QUALITY_HD = 3;
	/**
	 * Standard is the default until a click changes it.
	 */
	private int quality = QUALITY_STANDARD;
	private OnQualityChangeListener onQualityChangeListener;

	public QualityMenu(Context context) {
		super(context);
		inflateView(context);
		// Nothing inflates a menu made in code, so its items are wired here.
		onFinishInflate();
	}

	/**
	 * Used when inflating from XML; the inflater calls onFinishInflate afterwards.
	 */
	public QualityMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateView(context);
	}

	public QualityMenu(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		inflateView(context);
		// Only code calls this constructor; the inflater uses the one above.
		onFinishInflate();
	}
	
	private void inflateView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.view_menu_quality, this);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		findViewById(R.id.quality_standard).setOnClickListener(this);
		findViewById(R.id.quality_fluent).setOnClickListener(this);
		findViewById(R.id.quality_hd).setOnClickListener(this);
	}

	public void setOnQualityChangeListener(OnQualityChangeListener onQualityChangeListener) {
		this.onQualityChangeListener = onQualityChangeListener;
	}

	@Override
	public void onClick(View v) {
		// A view with any other id leaves quality as it was, but the listener is still told.
		switch (v.getId()) {
		case R.id.quality_fluent:
			quality = QUALITY_FLUENT;
			break;
		case R.id.quality_standard:
			quality = QUALITY_STANDARD;
			break;
		case R.id.quality_hd:
			quality = QUALITY_HD;
			break;
		}
		// The listener is optional; without one, a click only updates the field.
		if (onQualityChangeListener != null) {
			onQualityChangeListener.onQuality(quality);
		}
	}

	/**
	 * Receives one of the QUALITY_ constants.
	 */
	public interface OnQualityChangeListener {
		public void onQuality(int quality);
	}

}
