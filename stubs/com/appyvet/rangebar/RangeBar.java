// Stand-in for the range bar library's RangeBar: a bar of evenly spaced ticks with two pins.
// Each pin sits on a tick index and is labelled with its value passed through the formatter;
// dragging moves the nearer pin, and the listener hears about it when the finger lifts.
package com.appyvet.rangebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private float tickStart = 0;
    private float tickEnd = 5;
    private float tickInterval = 1;
    private IRangeBarFormatter formatter;
    private OnRangeBarChangeListener listener;
    private int leftIndex;
    private int rightIndex;
    private String leftLabel;
    private String rightLabel;
    private boolean draggingLeft;

    public RangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint.setTextSize(12 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        resetPins();
    }

    public interface OnRangeBarChangeListener {
        void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex, int rightPinIndex,
                String leftPinValue, String rightPinValue);
    }

    public void setTickStart(float tickStart) {
        this.tickStart = tickStart;
        resetPins();
    }

    public void setTickEnd(float tickEnd) {
        this.tickEnd = tickEnd;
        resetPins();
    }

    public void setTickInterval(float tickInterval) {
        this.tickInterval = tickInterval;
        resetPins();
    }

    public void setFormatter(IRangeBarFormatter formatter) {
        this.formatter = formatter;
        updateLabels();
    }

    public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
        this.listener = listener;
    }

    public void setRangePinsByIndices(int leftPinIndex, int rightPinIndex) {
        // Indices are not range-checked here; the library throws IllegalArgumentException for a
        // pin index out of range.
        leftIndex = leftPinIndex;
        rightIndex = rightPinIndex;
        updateLabels();
        if (listener != null) {
            listener.onRangeChangeListener(this, leftIndex, rightIndex, valueAt(leftIndex), valueAt(rightIndex));
        }
    }

    private int tickCount() {
        return (int) ((tickEnd - tickStart) / tickInterval) + 1;
    }

    private void resetPins() {
        leftIndex = 0;
        rightIndex = tickCount() - 1;
        updateLabels();
    }

    // The tick's value, without a fraction when it is whole: "5" rather than "5.0"
    private String valueAt(int index) {
        float value = tickStart + index * tickInterval;
        return value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
    }

    private String labelAt(int index) {
        String value = valueAt(index);
        return formatter != null ? formatter.format(value) : value;
    }

    private void updateLabels() {
        leftLabel = labelAt(leftIndex);
        rightLabel = labelAt(rightIndex);
        invalidate();
    }

    // The ticks run a pin's radius inside the padding, so the end pins stay within the view
    private float xOf(int index) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - 16 * density;
        return getPaddingLeft() + 8 * density + width * index / Math.max(tickCount() - 1, 1);
    }

    private int indexAt(float x) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - 16 * density;
        int index = Math.round((x - getPaddingLeft() - 8 * density) / width * (tickCount() - 1));
        return Math.max(0, Math.min(tickCount() - 1, index));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (48 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float barY = getHeight() - getPaddingBottom() - 12 * density;
        float left = xOf(leftIndex);
        float right = xOf(rightIndex);
        paint.setColor(Color.LTGRAY);
        paint.setStrokeWidth(2 * density);
        // Only the bar line is drawn; the library also draws a mark at each tick.
        canvas.drawLine(xOf(0), barY, xOf(tickCount() - 1), barY, paint);
        paint.setColor(Color.rgb(0x33, 0x99, 0xcc));
        paint.setStrokeWidth(4 * density);
        canvas.drawLine(left, barY, right, barY, paint);
        canvas.drawCircle(left, barY, 8 * density, paint);
        canvas.drawCircle(right, barY, 8 * density, paint);
        paint.setColor(Color.DKGRAY);
        drawLabel(canvas, leftLabel, left, barY - 14 * density);
        drawLabel(canvas, rightLabel, right, barY - 14 * density);
    }

    // Centred over its pin, but moved in where it would cross the view's edge
    private void drawLabel(Canvas canvas, String label, float x, float y) {
        float half = paint.measureText(label) / 2;
        canvas.drawText(label, Math.max(half, Math.min(getWidth() - half, x)), y, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int index = indexAt(event.getX());
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            draggingLeft = Math.abs(index - leftIndex) < Math.abs(index - rightIndex) || index < leftIndex;
        }
        if (draggingLeft) {
            leftIndex = Math.min(index, rightIndex);
        } else {
            rightIndex = Math.max(index, leftIndex);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            // The library tells its listener on every index change while dragging; here only the
            // lift does, through setRangePinsByIndices.
            setRangePinsByIndices(leftIndex, rightIndex);
        } else {
            updateLabels();
        }
        return true;
    }
}
