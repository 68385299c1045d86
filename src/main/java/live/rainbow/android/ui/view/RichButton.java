/*
 * A centred horizontal button with a red selector background that holds an image and a text, both
 * set through setup. The child views are found in onFinishInflate, so setup and setImagePadding
 * need that step to have run first.
 */
package live.rainbow.android.ui.view;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradetro.reusable.utils.AppUtils;

import live.rainbow.android.R;

public class RichButton extends LinearLayout {

    private ImageView imageView;
    private TextView textView;

    public RichButton(Context context) {
        super(context);
        init();
        // Nothing inflates a button made in code, so its views are looked up here.
        onFinishInflate();
    }

    public RichButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Called from both constructors; it inflates the button's layout into this view before the
     * children are looked up.
     */
    public void init() {
        setGravity(Gravity.CENTER);
        setOrientation(HORIZONTAL);
        setBackground(getResources().getDrawable(R.drawable.selector_red_button));
        LayoutInflater.from(getContext()).inflate(R.layout.view_rich_button, this);
    }

    @Override
    protected void onFinishInflate() {
        // Both children are found through the root view. Until this runs, both fields are null and
        // setup cannot use them.
        imageView = (ImageView) getRootView().findViewById(R.id.image);
        textView = (TextView) getRootView().findViewById(R.id.text);
    }

    public void setup(@DrawableRes int resource, String text) {
        imageView.setImageResource(resource);
        textView.setText(text);
    }

    /**
     * Applies the same padding to all four sides, converted from dp to px.
     */
    public void setImagePadding(int dp) {
        int px = AppUtils.dpToPx(getContext(), dp);
        imageView.setPadding(px, px, px, px);
    }

}
