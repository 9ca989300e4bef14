// Stand-in for the support library's SwipeRefreshLayout: a FrameLayout around a list that calls
// its listener when the list, already at its top, is pulled down. While refreshing it draws a
// thin strip across its top in the first scheme color.
package android.support.v4.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeRefreshLayout extends FrameLayout {
    private final float pullThreshold;
    private final Paint stripPaint = new Paint();
    private OnRefreshListener listener;
    private boolean refreshing;
    private float downY;
    private boolean pulled;

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A pull must go past three touch slops; the support library instead drags out a spinner
        // and refreshes on release past its own trigger distance.
        pullThreshold = 3 * ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        invalidate();
    }

    public void setColorSchemeResources(int... colorResIds) {
        if (colorResIds.length > 0) {
            stripPaint.setColor(getContext().getColor(colorResIds[0]));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Once a pull is seen, the rest of the gesture is taken from the list.
        return trackPull(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        trackPull(event);
        return true;
    }

    private boolean trackPull(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pulled = false;
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // onRefresh fires while the finger is still moving, not on release as in the
                // support library; pulled limits it to once per gesture.
                if (!pulled && !canChildScrollUp() && event.getY() - downY > pullThreshold) {
                    pulled = true;
                    setRefreshing(true);
                    if (listener != null) {
                        listener.onRefresh();
                    }
                }
                break;
        }
        return pulled;
    }

    private boolean canChildScrollUp() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).canScrollVertically(-1)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (refreshing) {
            float height = 4 * getResources().getDisplayMetrics().density;
            canvas.drawRect(0, 0, getWidth(), height, stripPaint);
        }
    }
}
