/*
 * A floating card that offers two car commands, each an image button with a caption, plus a close
 * button. setCtrlDatas fills the buttons from the first two ControlModel entries. Clicking either
 * button posts a ControlCarCmdEvent carrying that entry's command on the default EventBus.
 * showAtLocation detaches the card from any earlier parent, picks the plain or arrow background
 * via setType, and sets margins from the size measured in initView. It then adds the card to the
 * given parent, and close removes it again.
 */
package com.lanmerel.jiaxin_v2.module.controlCar.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.constant.Constant;
import com.lanmerel.jiaxin_v2.module.controlCar.bean.ControlModel;
import com.lanmerel.jiaxin_v2.module.controlCar.event.UIEvent;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.controlcar_popup_window_car_control)
public class ControlCarPopupWindow extends LinearLayout {


    /**
     * Values for setType and showAtLocation; any other value changes neither the backgrounds nor
     * the margins.
     */
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_ARROW = 2;

    @ViewById
    ImageButton ib_ctrl1;
    @ViewById
    ImageButton ib_ctrl2;
    @ViewById
    TextView tv_ctrl1;
    @ViewById
    TextView tv_ctrl2;


    @ViewById(R.id.ll_normal_bg)
    LinearLayout ll_normal_bg;
    @ViewById
    LinearLayout ll_right_bg;
    @ViewById
    LinearLayout ll_left_bg;

    /**
     * Container the card was last added to, kept so close can remove it; only showAtLocation sets
     * it.
     */
    private ViewGroup parent;


    /**
     * Commands behind the two buttons; entries after the second are ignored.
     */
    private ControlModel[] ctrlDatas;

    public ControlCarPopupWindow(Context context) {
        super(context);
        // showAtLocation applies its margins through these RelativeLayout params, so it relies on
        // params of that type being set.
        setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public ControlCarPopupWindow(Context context,AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 测量View
     */
    @AfterViews
    void initView() {
        // Measuring with UNSPECIFIED gives the card its natural size before it is attached, so
        // getMeasuredWidth and getMeasuredHeight are valid when showAtLocation positions it.
        int w = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int h = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        this.measure(w, h);
    }

    @Click(R.id.ib_close)
    public void close() {
        // Nothing happens if the card was never shown or is no longer a child of that container.
        if (parent != null && parent.indexOfChild(this) >= 0) {
            parent.removeView(this);
        }
    }

    @Click(R.id.ib_ctrl1)
    void ctrl1(){
        // Both buttons stay inert unless at least two models are set.
        if(ctrlDatas == null || ctrlDatas.length < 2)
            return;
        EventBus.getDefault().post(new UIEvent.ControlCarCmdEvent(ctrlDatas[0].getCmd()));
    }

    @Click(R.id.ib_ctrl2)
    void ctrl2(){
        if(ctrlDatas == null || ctrlDatas.length < 2)
            return;
        EventBus.getDefault().post(new UIEvent.ControlCarCmdEvent(ctrlDatas[1].getCmd()));
    }

    public void setCtrlDatas(ControlModel[] ctrlDatas) {
        this.ctrlDatas = ctrlDatas;
        if(ctrlDatas == null)
            return;
        // The views are null until bound. With fewer than two models the images and captions keep
        // their current contents, though the array is still stored.
        if (ib_ctrl1 != null && ib_ctrl2 != null && ctrlDatas.length >= 2) {
            ib_ctrl1.setImageResource(ctrlDatas[0].getImgResID());
            ib_ctrl2.setImageResource(ctrlDatas[1].getImgResID());
        }
        if (tv_ctrl1 != null && tv_ctrl2 != null && ctrlDatas.length >= 2) {
            tv_ctrl1.setText(ctrlDatas[0].getDesc());
            tv_ctrl2.setText(ctrlDatas[1].getDesc());
        }
    }

    public void setType(int type){
        switch(type){
            case TYPE_NORMAL:
                ll_left_bg.setVisibility(GONE);
                ll_right_bg.setVisibility(GONE);
                ll_normal_bg.setVisibility(VISIBLE);
                break;
            case TYPE_ARROW:
                ll_left_bg.setVisibility(VISIBLE);
                ll_right_bg.setVisibility(VISIBLE);
                ll_normal_bg.setVisibility(GONE);
                break;
        }
    }

    /**
     * @param type  如果为TYPE_NORMAL,xPos,yPos无效
     */
    public void showAtLocation(ViewGroup parent,int type,int xPos,int yPos) {
        if(parent == null) return;

        // The view is detached from the parent it was shown in first, so the addView at the end
        // does not fail on a view that already has a parent.
        close();
        this.parent = parent;

        // Half the free horizontal space, so the card is centered on the screen width: with
        // Constant.PHONE_WIDTH 1080 and a measured width of 600, marginX is 240. The shift rounds
        // down and goes negative if the card is wider than that width.
        int marginX = (Constant.PHONE_WIDTH - getMeasuredWidth()) >> 1;
        setType(type);
        if(type == TYPE_NORMAL) {
            RelativeLayout.LayoutParams layoutP = (RelativeLayout.LayoutParams) getLayoutParams();
            // Centers the card vertically using the parent's height read now, so the parent must
            // already be laid out.
            layoutP.setMargins(marginX, (parent.getHeight() - getMeasuredHeight())>>1, 0, 0);
            setLayoutParams(layoutP);
        }else if(type == TYPE_ARROW){
            RelativeLayout.LayoutParams layoutP = (RelativeLayout.LayoutParams) getLayoutParams();
            // Places the card's bottom edge 20 pixels below yPos.
            layoutP.setMargins(marginX, yPos-getMeasuredHeight()+20, 0, 0);
            setLayoutParams(layoutP);

            ViewGroup.LayoutParams leftLayoutP = ll_left_bg.getLayoutParams();
            // The two side backgrounds split the card at xPos, and their widths add up to
            // PHONE_WIDTH - 2*marginX, the card width. With marginX 240 and xPos 400, the left
            // part is 160 and the right part is 440.
            leftLayoutP.width = xPos - marginX;
            ll_left_bg.setLayoutParams(leftLayoutP);

            leftLayoutP = ll_right_bg.getLayoutParams();
            leftLayoutP.width =  Constant.PHONE_WIDTH - xPos - marginX;
            ll_right_bg.setLayoutParams(leftLayoutP);

        }
        parent.addView(this);
    }
}
