package live.rainbow.android.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.dradetro.reusable.utils.AppUtils;

/**
 * A row of dots under a ScrollLayout, one per page; the current page's dot is amber, the others
 * grey.
 */
public class PageControlView extends View {

    private int count;
    private int current;
    private int dotSize = AppUtils.dpToPx(getContext(), 6);
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PageControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Counts the pages already added and follows the layout's page changes.
     */
    public void bindScrollViewGroup(ScrollLayout scrollViewGroup) {
        count = scrollViewGroup.getChildCount();
        current = scrollViewGroup.getCurrentScreenIndex();
        scrollViewGroup.setOnScreenChangeListener(new ScrollLayout.OnScreenChangeListener() {
            @Override
            public void onScreenChange(int currentIndex) {
                current = currentIndex;
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(dotSize * 2, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Dots are one dot apart and centred as a group.
        float x = (getWidth() - (count * 2 - 1) * dotSize) / 2f + dotSize / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? 0xFFFFC107 : Color.GRAY);
            canvas.drawCircle(x + i * 2 * dotSize, getHeight() / 2f, dotSize / 2f, paint);
        }
    }
}
