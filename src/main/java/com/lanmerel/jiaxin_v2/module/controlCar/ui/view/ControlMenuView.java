/*
 * A side menu panel holding a list of ControlModel entries; tapping a row posts a
 * ControlCarCmdEvent with that entry's command on the default EventBus. setDirection picks the
 * edge the list hugs and the way the panel slides. show and close animate the panel horizontally
 * in and out, and popup toggles between them. onDraw paints the panel background with a small
 * arrow whose tip sits at the y value from setArrowsPos and points away from the list.
 */
package com.lanmerel.jiaxin_v2.module.controlCar.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.framework.util.JXUtils;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.controlCar.bean.ControlModel;
import com.lanmerel.jiaxin_v2.module.controlCar.event.UIEvent;
import com.lanmerel.jiaxin_v2.module.controlCar.ui.view.listItem.ControlMenuListItemAdapter;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ControlMenuView extends RelativeLayout {

    Paint paint;
    /**
     * Reused across draws and reset each time rather than allocated in onDraw.
     */
    private Path pathFill;
    private Path pathStroke;
    private Rect rect;
    /**
     * Gravity.CENTER means the list sits on the left; any other value means the right.
     */
    private int direction = Gravity.CENTER;
    ListView listView;
    ControlMenuListItemAdapter adapter;

    /**
     * Y of the arrow tip in this view's coordinates; 0 draws a plain rectangle with no arrow.
     */
    private int arrowsPosY; //箭头位置Y值
    private int arrowsHeight; //箭头Heigth高度
    private int arrowsWidth; //箭头Width宽度

    public ControlMenuView(Context context) {
        super(context);
        init(context);
    }

    public ControlMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {

        arrowsHeight = JXUtils.dip2px(getContext(), 4);
        arrowsWidth = JXUtils.dip2px(getContext(), 6);

        listView = new ListView(context);
        int lftWidth = context.getResources().getDimensionPixelSize(R.dimen.jx_control_car_letf_right_menu_width);
        // The list is narrower than the menu dimension by the arrow width, leaving room beside it
        // for the arrow.
        listView.setLayoutParams(new RelativeLayout.LayoutParams(lftWidth - arrowsWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        listView.setChoiceMode(ListView.CHOICE_MODE_NONE);
        listView.setDivider(null);
        listView.setVerticalScrollBarEnabled(false);
        listView.setSelector(R.drawable.selector_transparent_gray_text_button);
        listView.setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(adapter != null){
                    // Rows are ignored until setData has installed an adapter.
                    EventBus.getDefault().post(new UIEvent.ControlCarCmdEvent(adapter.getItem(position).getCmd()));
                }
            }
        });
        addView(listView);

        setBackgroundColor(Color.TRANSPARENT);
        paint = new Paint();
        paint.setStrokeWidth(JXUtils.dip2px(getContext(), 0.5f));
        paint.setAntiAlias(true);

        // Starts INVISIBLE rather than GONE, so the panel is still laid out and getWidth is known
        // for the first slide-in.
        setVisibility(View.INVISIBLE);

        pathFill = new Path();
        pathStroke = new Path();
        rect = new Rect();
    }

    public void setData(List<ControlModel> datas){
        // Each call replaces the adapter and therefore the whole list.
        adapter = new ControlMenuListItemAdapter(getContext(),datas);
        listView.setAdapter(adapter);
    }

    /**
     * direction取值为Gravity.CENTER(表示向左边)，
     * 其他值(表示向右边)
     */
    public void setDirection(int direction) {
        this.direction = direction;
        // Aligns the list to the matching edge; the same direction value also sets the slide side
        // in show and close and the arrow side in onDraw.
        if(direction == Gravity.CENTER) {
            RelativeLayout.LayoutParams layoutPs = (RelativeLayout.LayoutParams)listView.getLayoutParams();
            layoutPs.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            listView.setLayoutParams(layoutPs);
        }else{
            RelativeLayout.LayoutParams layoutPs = (RelativeLayout.LayoutParams)listView.getLayoutParams();
            layoutPs.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            listView.setLayoutParams(layoutPs);
        }
    }

    /**
     * 设置箭头位置
     */
    public void setArrowsPos(int absPosY) {
        // Only stores the value, so it takes effect on the next draw.
        this.arrowsPosY = absPosY;
    }

    public void popup(int absPosY) {

        // An INVISIBLE or GONE panel is shown; a visible one is closed with animation.
        if ((getVisibility() != VISIBLE)) {
            show(absPosY);
        } else {
            close(true);
        }
    }

    public void show(int absPosY) {
        if (getVisibility() != VISIBLE) {
            setVisibility(View.VISIBLE);

            clearAnimation();
            setArrowsPos(absPosY);

            // Slides in from one full width beyond its own side: with a width of 300 and the left
            // direction, it starts at -300 and ends at 0.
            int start = (direction == Gravity.CENTER ? -getWidth() : getWidth());
            Animation trasAnim = new TranslateAnimation(start, 0, 0, 0);
            trasAnim.setDuration(300);
            startAnimation(trasAnim);
        }
    }

    public void close(boolean isAnim) {
        if (getVisibility() == VISIBLE) {
            // Visibility switches to GONE at once; isAnim only decides whether a slide-out toward
            // the same side is also started.
            setVisibility(View.GONE);

            if (isAnim) {
                clearAnimation();
                int end = (direction == Gravity.CENTER ? -getWidth() : getWidth());
                Animation trasAnim = new TranslateAnimation(0, end, 0, 0);
                trasAnim.setDuration(300);
                startAnimation(trasAnim);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn until the list has at least one row, because that row's width marks the
        // panel edge.
        if(listView == null || listView.getChildAt(0) == null){
            return;
        }

        float x1 = 0;
        float y1 = 0;
        int x2 = 0;
        int x3 = 0;
        int y2 = getHeight();
        // For the left direction, the fill runs from x 0 to the row width, and the tip sits at the
        // far right, inset by the stroke width. The right direction mirrors this, running from the
        // view's right edge to arrowsWidth with the tip at 0.
        if (direction == Gravity.CENTER) {
            x2 = listView.getChildAt(0).getWidth();
            x3 = getWidth() - (int) paint.getStrokeWidth();
        } else {
            x1 = getWidth();
            x2 = arrowsWidth;
            x3 = 0;
        }
        if (arrowsPosY != 0) {
            paint.setColor(0xFFF5F7FC);
            paint.setStyle(Paint.Style.FILL);
            pathFill.reset();
            pathFill.moveTo(x1, y1);
            pathFill.lineTo(x2, y1);
            // The notch base spans arrowsPosY - arrowsHeight to arrowsPosY + arrowsHeight: with
            // arrowsPosY 100 and arrowsHeight 8, the base runs from 92 to 108 and the tip is at
            // 100.
            pathFill.lineTo(x2, arrowsPosY - arrowsHeight);
            pathFill.lineTo(x3, arrowsPosY);
            pathFill.lineTo(x2, arrowsPosY + arrowsHeight);
            pathFill.lineTo(x2, y2);
            pathFill.lineTo(x1, y2);
            canvas.drawPath(pathFill, paint);

            paint.setColor(0xFFC8C7CC);
            paint.setStyle(Paint.Style.STROKE);
            // Only the edge facing the tip and the arrow itself are outlined, not the outer sides.
            pathStroke.reset();
            pathStroke.moveTo(x2, y1);
            pathStroke.lineTo(x2, arrowsPosY - arrowsHeight);
            pathStroke.lineTo(x3, arrowsPosY);
            pathStroke.lineTo(x2, arrowsPosY + arrowsHeight);
            pathStroke.lineTo(x2, y2);
            canvas.drawPath(pathStroke, paint);
        } else {
            // Without an arrow, the rectangle uses the paint as the last draw left it, or the
            // default paint before any arrow was drawn.
            rect.set(0, 0, x2, y2);
            canvas.drawRect(rect, paint);
        }


    }


}
