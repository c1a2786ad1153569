/*
 * Draws a 3x3 pattern lock on a canvas and turns a drag across its dots into a string of dot
 * indices. Sizes, paints, dots and lists are created on the first onDraw, because they all scale
 * getWidth() against a 375-wide design. A touch down clears the last pattern, and each move adds
 * any newly hit dot plus a line to it. On up or cancel, a pattern of three or more dots turns
 * touch off and goes to the SendPasswordEvent listener. The host then recolors or resets through
 * setError, setEnAble or initAll. onMoveEvent, onUpEvent, setEnAble, drawLines and the reset block
 * in initAll synchronize on the view itself, since initAll works on another thread.
 */
package com.lanmerel.jiaxin_v2.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lanmerel.jiaxin_v2.R;

import java.util.ArrayList;
import java.util.List;

public class MyLockView extends View {
    /**
     * Nine dots in row-major order, so index = row*3 + column: top-left is 0, centre 4,
     * bottom-right 8.
     */
    protected List<Dot> list_dot;
    /**
     * One Line per chosen dot; the newest has zero length at its dot until another dot is hit.
     */
    protected List<Line> list_line;
    /**
     * Indices of the chosen dots in order; setError also reads it.
     */
    protected List<Integer> list_password;
    /**
     * The chosen indices as digits, e.g. "048" for top-left, centre, bottom-right.
     */
    String password;
    private int paddingLeft_dot;
    private int paddingTop_dot;
    private int gas_dot;
    private Paint paint_inner;
    private Paint paint_stroke;
    private Paint toppaint;
    private Paint bottompaint;
    private Paint paint_fill;
    private Paint linePaint;
    public Tips tips;
    private boolean isinit = false;
    protected SendPasswordEvent lvevent;
    /**
     * Index of the most recently added dot; -1 before any dot in the current gesture.
     */
    int num = -1;
    float scalefactory;
    Resources res;

    /**
     * 高度按宽度的 462:375 比例计算
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Every mode takes the spec size as the width; 750 wide gives 924 high.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width_view = 0;
        int mode = View.MeasureSpec.getMode(widthMeasureSpec);
        switch (mode) {
            case View.MeasureSpec.UNSPECIFIED:
                width_view = MeasureSpec.getSize(widthMeasureSpec);
                break;
            case View.MeasureSpec.AT_MOST:
                width_view = MeasureSpec.getSize(widthMeasureSpec);
                break;
            case View.MeasureSpec.EXACTLY:
                width_view = MeasureSpec.getSize(widthMeasureSpec);
                break;
        }
        int height_view = width_view * 462 / 375;
        setMeasuredDimension(width_view, height_view);
    }

    public MyLockView(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Setup runs here rather than in a constructor because getWidth() is 0 until layout. It
        // also turns touch back on, overriding any setEnAble(false) made before the first draw.
        // initData must come first, since initDots reads its paddings, gap, list and res.
        if (!isinit) {
            password = "";
            isinit = true;
            setCanTouch(true);
            initData();
            initDots();

        }
        // Lines are drawn after the dots so they lie on top of them.
        drawTips(canvas);
        drawDots(canvas);
        drawLines(canvas);
        super.onDraw(canvas);
    }

    private void drawTips(Canvas canvas) {
        toppaint.setAntiAlias(true);
        toppaint.setTextSize(tips.size_top);
        toppaint.setColor(tips.color_top);
        bottompaint.setAntiAlias(true);
        bottompaint.setTextSize(tips.size_bottom);
        bottompaint.setColor(tips.color_bottom);
        // Centres text by estimating its width as character count times text size; at width 375,
        // size 21 and a four-character tip, x is (375-84)/2 = 145. Empty tips land at half the
        // width.
        canvas.drawText(tips.toptip, (getWidth() - tips.toptip.length() * tips.size_top) / 2, tips.paddingtop_top, toppaint);
        canvas.drawText(tips.bottomtip, (getWidth() - tips.bottomtip.length() * tips.size_bottom) / 2, tips.paddingtop_bottom, bottompaint);
    }

    public MyLockView(Context context, AttributeSet attrs) {

        super(context, attrs);
        this.context = context;
    }

    Context context;

    public MyLockView(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        this.context = context;

    }

    public void setSendPasswordEvent(SendPasswordEvent lvevent) {

        this.lvevent = lvevent;
    }


    /**
     * Enabling puts every dot in the normal colors and removes the lines. Disabling shows the dots
     * in the disabled colors and keeps the lines, turned to the error color. Redraw goes through
     * postInvalidate, so any thread may call it.
     */
    public synchronized void setEnAble(boolean can_bool) {
        setCanTouch(can_bool);
        if (list_dot != null) {
            for (int i = 0; i < list_dot.size(); i++) {
                Dot dot = list_dot.get(i);
                if (can_bool) {
                    dot.setStatue(0);
                } else {
                    dot.setStatue(3);
                }
            }
        }
        if (can_bool) {
            if (list_line != null) {
                list_line.clear();
            }
        } else {
            if (list_line != null) {
                for (int i = 0; i < list_line.size(); i++) {

                    Line line = list_line.get(i);
                    line.setStatue(0);
                }
            }
        }
        postInvalidate();


    }

    public boolean isEnAbled() {
        return isCanTouch();
    }


    /**
     * Marks each chosen dot in the error colors and turns every line to the error color. It needs
     * the first draw to have run and requests no redraw itself, so the change shows on the next
     * draw.
     */
    public void setError() {
        for (int i = 0; i < list_password.size(); i++) {
            int id = list_password.get(i);
            Dot dot = list_dot.get(id);
            dot.setStatue(2);
        }
        if (list_line != null) {
            for (int i = 0; i < list_line.size(); i++) {

                Line line = list_line.get(i);
                line.setStatue(0);
            }
        }
    }

    /**
     * After the delay, clears the pattern on a background thread and then enables or disables
     * touch. The list changes here are synchronized with onMoveEvent and drawing.
     */
    public void initAll(final int time, final boolean bool) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // An interrupted sleep is only logged; the reset still runs.
                    Thread.sleep(time);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                synchronized (MyLockView.this) {
                    for (int i = 0; i < list_dot.size(); i++) {
                        Dot dot = list_dot.get(i);
                        dot.setStatue(0);
                    }
                    list_line.clear();
                    list_password.clear();
                    tips.setBottomtip("");
                    password = "";
                }
                // Called after the block releases the monitor; it takes it again and applies the
                // enabled or disabled colors over the plain reset of the dots.
                setEnAble(bool);
                postInvalidate();
            }
        });
        thread.start();
    }

    public synchronized void onMoveEvent(MotionEvent event) {

        // Visits all nine dots on each move. A dot already chosen is repainted as checked, and any
        // unchosen dot not under the finger returns to normal.
        for (int i = 0; i < list_dot.size(); i++) {
            Dot dot = list_dot.get(i);
            if (list_password.contains(i)) {
                dot.setStatue(1);
            } else {
                int dis_x = (int) (event.getX() - dot.x);
                int dis_y = (int) (event.getY() - dot.y);
                // Squared distance in whole pixels, compared with r_big squared to avoid a square
                // root. With r_big 36, a touch 30 px right and 20 px down gives 1300, just above
                // 1296, so it misses.
                int dis = (dis_x * dis_x + dis_y * dis_y);

                if (dis < dot.r_big * dot.r_big && !list_password.contains(i)) {

                    dot.setStatue(1);
                    if (i != num) {
                        num = i;
                        list_password.add(i);
                        // Each index is 0 to 8, so it adds exactly one digit.
                        password += num;
                        // The previous line's end snaps to this dot's centre, then a zero-length
                        // line starts here, so lines never follow the finger between dots.
                        if (list_line.size() != 0) {
                            Line line2 = list_line.get(list_line.size() - 1);
                            line2.x_end = dot.x;
                            line2.y_end = dot.y;
                        }
                        Line line = new Line();
                        line.x_pre = dot.x;
                        line.y_pre = dot.y;
                        line.x_end = dot.x;
                        line.y_end = dot.y;
                        list_line.add(line);
                    }
                } else {
                    dot.setStatue(0);
                }
            }

        }
    }

    /**
     * Resets num so the first dot hit can register; dot colors are left for the next move to
     * repaint. The null check skips everything before the first draw.
     */
    private void onDownEvent() {
        if (list_line != null) {
            list_line.clear();
            list_password.clear();
            password = "";
            num = -1;
        }
    }

    private synchronized void onUpEvent() {

        // More than two lines means at least three dots, since each chosen dot adds one line. The
        // pattern stays drawn and touch stays off until setEnAble or initAll. Shorter patterns are
        // cleared without a callback, and list_password waits for the next down.
        if (list_line.size() > 2) {
            setCanTouch(false);
            if (lvevent != null) {
                lvevent.sendPassWord(password);
            }
        } else {
            if (list_dot != null) {
                for (int i = 0; i < list_dot.size(); i++) {
                    Dot dot = list_dot.get(i);
                    dot.setStatue(0);
                }
                list_line.clear();
                password = "";
            }

        }

    }

    protected String getPasswprd() {
        return password;
    }


    private boolean canTouch = true;

    public boolean isCanTouch() {
        return canTouch;
    }

    public void setCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While disabled it returns false, so the gesture is not consumed. When enabled it returns
        // true so that later MOVE and UP events reach this view. After an UP that submits a
        // pattern, canTouch has just become false, so that final return is false.
        if (!canTouch) {
            return isCanTouch();
        }
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                onDownEvent();
                break;
            case MotionEvent.ACTION_UP:
                onUpEvent();
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                onMoveEvent(event);
                invalidate();
                break;
            // A cancel is finished like an up, so a pattern of three or more dots is still sent.
            case MotionEvent.ACTION_CANCEL:
                onUpEvent();
                invalidate();
                break;
            default:
                break;

        }
        return isCanTouch();

    }

    private synchronized void drawLines(Canvas canvas) {
        linePaint.setAntiAlias(true);
        for (int i = 0; i < list_line.size(); i++) {
            Line line = list_line.get(i);
            linePaint.setColor(line.c_line);
            linePaint.setStrokeWidth(line.width);
            canvas.drawLine(line.x_pre, line.y_pre, line.x_end, line.y_end, linePaint);
        }
    }

    private void drawDots(Canvas canvas) {
        paint_stroke.setAntiAlias(true);
        // Integer division: 1080 wide gives a 2 px ring.
        paint_stroke.setStrokeWidth(getWidth() / 375);
        paint_stroke.setStyle(Paint.Style.STROKE);
        paint_inner.setAntiAlias(true);
        for (int i = 0; i < list_dot.size(); i++) {
            Dot dot = list_dot.get(i);
            paint_stroke.setColor(dot.c_stroke);
            paint_inner.setColor(dot.c_inner);
            paint_fill.setColor(dot.c_fill);
            paint_fill.setAntiAlias(true);
            // Each dot is a ring and a fill at the big radius, then the small inner circle on top.
            canvas.drawCircle(dot.x, dot.y, dot.r_big, paint_stroke);
            canvas.drawCircle(dot.x, dot.y, dot.r_big, paint_fill);
            canvas.drawCircle(dot.x, dot.y, dot.r_small, paint_inner);
        }
    }

    protected void initData() {
        // getWidth()/375 is integer division before widening, so 1080 wide gives 2.0, not 2.88.
        scalefactory = getWidth() / 375;
        // res must be set before new Tips(), because Tips reads colors from res in its field
        // initialisers.
        res = context.getResources();
        tips = new Tips();
        list_dot = new ArrayList<MyLockView.Dot>();
        list_line = new ArrayList<MyLockView.Line>();
        list_password = new ArrayList<Integer>();
        // Design values on a 375-wide base scaled to the real width; at 750 wide the left padding
        // is 76, the top padding 246 and the gap 83.
        paddingLeft_dot = getWidth() * 38 / 375;
        paddingTop_dot = getWidth() * 123 / 375;
        double gap = 41.5;
        gas_dot = (int) (gap * getWidth() / 375.0);
        paint_stroke = new Paint();
        paint_inner = new Paint();
        toppaint = new Paint();
        bottompaint = new Paint();
        paint_fill = new Paint();
        linePaint = new Paint();

    }

    /**
     * Invoked from onUpEvent once per submitted pattern, with the digit string of chosen indices.
     */
    public interface SendPasswordEvent {
        void sendPassWord(String password);
    }

    private void initDots() {
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                Dot dot = new Dot();
                dot.setStatue(0);
                // Centre = padding + radius + index*(gap + diameter). At 375 wide (padding 38,
                // radius 36, gap 41), columns fall at x 74, 187 and 300 and rows at y 159, 272 and
                // 385, inside the 462 px height from onMeasure.
                dot.x = paddingLeft_dot + dot.r_big + (gas_dot + dot.r_big * 2) * j;
                dot.y = paddingTop_dot + dot.r_big + (gas_dot + dot.r_big * 2) * i;
                list_dot.add(dot);
            }
        }

    }

    /**
     * Radii are fixed from the width when the dot is created. setStatue takes 0 normal, 1 chosen,
     * 2 error, 3 disabled; other values leave the colors unchanged.
     */
    class Dot {
        int r_big = getWidth() * 36 / 375;
        int r_small = getWidth() * 13 / 375;
        int x;
        int y;
        public int c_stroke;
        public int c_inner;
        public int c_fill;

        public void setStatue(int i) {
            switch (i) {
                case 0:
                    c_stroke = res.getColor(R.color.dot_stroke_unchecked);
                    c_inner = res.getColor(R.color.dot_inner_unchecked);
                    c_fill = res.getColor(R.color.dot_fill_unchecked);
                    break;
                case 1:
                    c_stroke = res.getColor(R.color.dot_stroke_checked);
                    c_inner = res.getColor(R.color.dot_inner_checked);
                    c_fill = res.getColor(R.color.dot_fill_checked);
                    break;
                case 2:
                    c_stroke = res.getColor(R.color.dot_stroke_error);
                    c_inner = res.getColor(R.color.dot_inner_error);
                    c_fill = res.getColor(R.color.dot_fill_error);
                    break;
                case 3:
                    c_stroke = res.getColor(R.color.dot_stroke_unenable);
                    c_inner = res.getColor(R.color.dot_fill_unenable);
                    c_fill = res.getColor(R.color.dot_inner_unenable);
                    break;
            }
        }
    }

    /**
     * Starts in the right color; setStatue(0) switches to the error color and 1 switches back. The
     * width uses integer division, giving 2 at 1080.
     */
    class Line {
        int c_line = res.getColor(R.color.lock_line_right);
        int width = getWidth() * 1 / 375;

        public void setStatue(int i) {
            switch (i) {
                case 0:
                    c_line = res.getColor(R.color.lock_line_error);
                    break;
                case 1:
                    c_line = res.getColor(R.color.lock_line_right);
                    break;
            }
        }

        int x_pre;
        int y_pre;
        int x_end;
        int y_end;
    }

    /**
     * Created in initData once res and the width are known. The text setters request no redraw,
     * unlike the color, size and padding setters, so callers must invalidate after changing text.
     */
    public class Tips {
        String toptip = "";
        String bottomtip = "";
        int color_top = res.getColor(R.color.lock_tip_top);
        int color_bottom = res.getColor(R.color.lock_tip_bottom);
        int size_top = getWidth() * 21 / 375;
        int size_bottom = getWidth() * 19 / 375;
        int paddingtop_top = getWidth() * 40 / 375;
        int paddingtop_bottom = (int) (68.5 * getWidth() / 375);

        public void setColor_top(int color_top) {
            this.color_top = color_top;
            invalidate();
        }

        public void setColor_bottom(int color_bottom) {
            this.color_bottom = color_bottom;
            invalidate();
        }

        public void setToptip(String toptip) {
            this.toptip = toptip;
        }

        public void setBottomtip(String bottomtip) {
            this.bottomtip = bottomtip;
        }

        public void setPaddingtop_top(int paddingtop_top) {
            this.paddingtop_top = paddingtop_top;
            invalidate();
        }

        public void setPaddingtop_bottom(int paddingtop_bottom) {
            this.paddingtop_bottom = paddingtop_bottom;
            invalidate();
        }

        public void setSize_top(int size_top) {
            this.size_top = size_top;
            invalidate();
        }

        public void setSize_bottom(int size_bottom) {
            this.size_bottom = size_bottom;
            invalidate();
        }


    }
}
