package live.rainbow.android.custom;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

/**
 * PopupWindow that can be placed above, below or across the middle of an anchor view.
 */
public class SimplePopupWindow extends PopupWindow {

    /**
     * Vertical positions: CENTER, ABOVE, BELOW. Horizontal positions: CENTER, LEFT, RIGHT (the
     * popup ends at the anchor's left edge or starts at its right edge).
     */
    public static final int CENTER = 0;
    public static final int ABOVE = 1;
    public static final int BELOW = 2;
    public static final int LEFT = 1;
    public static final int RIGHT = 2;

    public SimplePopupWindow(Context context) {
        super(context);
    }

    /**
     * Shows the popup at the given position to the anchor, moved further by x and y pixels.
     */
    public void showOnAnchor(View anchor, int vertPos, int horizPos, int x, int y) {
        View content = getContentView();
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = content.getMeasuredWidth();
        int height = content.getMeasuredHeight();
        // showAsDropDown starts from the anchor's bottom-left corner.
        int dx = horizPos == LEFT ? -width : horizPos == RIGHT ? anchor.getWidth() : (anchor.getWidth() - width) / 2;
        int dy = vertPos == ABOVE ? -(anchor.getHeight() + height) : vertPos == BELOW ? 0 : -(anchor.getHeight() + height) / 2;
        showAsDropDown(anchor, dx + x, dy + y);
    }
}
