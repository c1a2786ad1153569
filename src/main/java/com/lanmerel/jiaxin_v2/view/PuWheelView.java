/*
 * Draws a list of strings as a vertical wheel, with the selected index in the center row, and lets
 * a drag move the selection. Each touch move adds to a pixel offset. Whenever the offset passes
 * half a row, the index shifts by one, the offset is pulled back by a full row, and selecting
 * reports the step. On release the offset snaps to zero and endSelect reports the final index.
 * setData, resetData and setDefault change the data or the index from code without calling the
 * listener.
 */
package com.lanmerel.jiaxin_v2.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * 滚轮选择器：竖直排列一组文字，上下拖动选择，中间一行为选中项。
 * 拖动中选中项变化时回调 selecting，松手停稳后回调 endSelect（id 为选中项下标）。
 */
public class PuWheelView extends View {

    public interface OnSelectListener {
        void endSelect(int id, String text);

        void selecting(int id, String text);
    }

    /**
     * Number of rows across the height: itemHeight divides the view height by it, and onMeasure
     * asks for two text sizes per row.
     */
    private static final int VISIBLE_ITEMS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ArrayList<String> data = new ArrayList<>();
    private int selected = 0;
    /**
     * While dragging, this stays within half a row of zero, except at the first or last item,
     * where it can keep growing.
     */
    private float offset = 0; // 拖动的像素偏移
    private float lastY;
    private OnSelectListener onSelectListener;

    public PuWheelView(Context context) {
        this(context, null);
    }

    public PuWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.onSelectListener = listener;
    }

    public void setData(ArrayList<String> data) {
        // A null list is replaced by an empty one, so the draw and touch code never sees a null
        // list.
        this.data = data == null ? new ArrayList<String>() : data;
        selected = 0;
        offset = 0;
        invalidate();
    }

    /** 换一组数据，尽量保持原来的下标 */
    public void resetData(ArrayList<String> data) {
        this.data = data == null ? new ArrayList<String>() : data;
        // Clamps the old index into the new list. For example, index 7 with 5 items becomes 4. An
        // empty list gives min(7, -1) = -1, and max(0, -1) = 0.
        selected = Math.max(0, Math.min(selected, this.data.size() - 1));
        offset = 0;
        invalidate();
    }

    public void setDefault(int index) {
        // Out-of-range indices are ignored. This also covers the -1 that indexOf returns for
        // unknown text in setDefault(String).
        if (index >= 0 && index < data.size()) {
            selected = index;
            offset = 0;
            invalidate();
        }
    }

    public void setDefault(String text) {
        setDefault(data.indexOf(text));
    }

    /** 选中项的文字，没有数据时为 "" */
    public String getSelectedText() {
        // selected stays 0 on an empty list, so the size check returns the empty string instead of
        // throwing IndexOutOfBoundsException.
        return selected < data.size() ? data.get(selected) : "";
    }

    private float itemHeight() {
        // Returns 1 before layout so row math never divides by zero. For example, a 250px tall
        // view gives 50px rows.
        return getHeight() > 0 ? getHeight() / (float) VISIBLE_ITEMS : 1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Preferred height is textSize * 2 * 5; for example, 48px text gives 480px. resolveSize
        // lets the parent's spec cap or replace it.
        int h = (int) (paint.getTextSize() * 2 * VISIBLE_ITEMS);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float item = itemHeight();
        float centerY = getHeight() / 2f;
        for (int i = 0; i < data.size(); i++) {
            // Each row is placed whole rows from the center by its index difference from selected,
            // then shifted by the live drag offset.
            float y = centerY + (i - selected) * item + offset;
            // Rows more than one row outside the view are skipped, since they cannot be seen.
            if (y < -item || y > getHeight() + item) {
                continue;
            }
            paint.setColor(i == selected ? Color.BLACK : Color.GRAY);
            // Subtracting half of ascent + descent centers the glyphs on y, because ascent is
            // negative and the baseline sits below the text's middle.
            canvas.drawText(data.get(i), getWidth() / 2f, y - (paint.ascent() + paint.descent()) / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no data, every event is consumed and nothing moves, so the index loops below never
        // run on an empty list.
        if (data.isEmpty()) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Stops scrolling parents from taking over a drag that started on the wheel.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                // 偏移超过半行就换选中项
                float item = itemHeight();
                // Dragging down more than half a row moves to the previous item. For example, with
                // 50px rows an offset of 30 gives selected - 1 and offset -20. The loop handles
                // fast moves that span several rows in one event.
                while (offset > item / 2 && selected > 0) {
                    selected--;
                    offset -= item;
                    notifySelecting();
                }
                // The same rule for upward drags, stopping at the last item.
                while (offset < -item / 2 && selected < data.size() - 1) {
                    selected++;
                    offset += item;
                    notifySelecting();
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps back without animation. endSelect fires on cancel as well as on lift, even
                // when the index did not change.
                offset = 0;
                invalidate();
                if (onSelectListener != null) {
                    onSelectListener.endSelect(selected, getSelectedText());
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void notifySelecting() {
        if (onSelectListener != null) {
            onSelectListener.selecting(selected, getSelectedText());
        }
    }
}
