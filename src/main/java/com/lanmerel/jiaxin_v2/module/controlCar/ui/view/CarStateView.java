/*
 * Draws one car-state indicator: a state icon chosen by level, an optional frame background
 * rendered from a nine-patch at a given width, a description and an optional number below it. Only
 * the full constructor prepares paints, bitmaps and points; the other two leave them unset.
 * setShowType switches between tree mode, which draws the frame, and list mode, which draws an
 * underline, and animates the view to a new margin position. direction selects the left or right
 * alignment of icon and text. terminate recycles the bitmaps, after which the view must not draw
 * again.
 */
package com.lanmerel.jiaxin_v2.module.controlCar.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.framework.util.JXBitmapUtil;
import com.framework.util.JXUtils;
import com.framework.util.StringUtil;
import com.lanmerel.jiaxin_v2.R;

/**
 * 车状态视图
 */
public class CarStateView extends View {
	/**
	 * 树形图(默认)
	 */
	public static final int STATE_SHOW_TYPE_TREE = 1;
	/**
	 * 列表
	 */
	public static final int STATE_SHOW_TYPE_LIST = 2;

	/**
	 * 对齐方位：左上
	 */
	public static final int LEFT_TOP = 1;
	/**
	 * 对齐方位：右上
	 */
	public static final int RIGHT_TOP = 2;
	/**
	 * 对齐方位：左下
	 */
	public static final int LEFT_BOTTOM = 3;
	/**
	 * 对齐方位：右下
	 */
	public static final int RIGHT_BOTTOM = 4;

	/**
	 * Rendered by setCircleBgWidth from the nine-patch at the requested width and the nine-patch's
	 * intrinsic height.
	 */
	protected Bitmap bitmapFrame;

	/**
	 * Grayscale copy, made on the first disable and recycled again when the view is enabled.
	 */
	protected Bitmap bitmapFrameGray;

	protected NinePatchDrawable bitmapFramedrawable;

	protected Bitmap bitmapState;

	protected Bitmap bitmapStateGray;

	/**
	 * Indexed by level minus one in setLevel.
	 */
	protected Bitmap[] bitmapStates;

	protected String desc;

	protected String number = "";

	/**
	 * One of the four alignment constants; any other value falls to the default branch in onDraw.
	 */
	protected int direction;

	/**
	 * Set to true by setEnable(false), so onDraw then uses the gray bitmaps.
	 */
	private boolean isNoData;

	private Paint paint;

	private Paint txtPaint;

	private Matrix drawMatrix = new Matrix();

	/**
	 * bitmapStateP may be reassigned to this same object in onDraw, after which the two share
	 * coordinates.
	 */
	private Point bitmapFrameP;

	private Point bitmapStateP;

	private Point descP;

	/**
	 * Total height passed by the creator; onDraw centres the content vertically inside it.
	 */
	private int height;
	/**
	 * Height of one text line plus 2px, computed in initTextPaint.
	 */
	private int textHeight;

	private int type;

	/**
	 * 列表显示位置
	 */
	private Point showPos;

	private Paint.FontMetrics fontMetrics;

	/**
	 * 是否动画
	 */
	private boolean isAnim;

	private int margin;

	/**
	 * The order of calls matters: setLevel picks bitmapState and initTextPaint creates txtPaint
	 * before setEnable uses both. setWH installs layout params before setCircleBgWidth reads them,
	 * and the frame bitmap exists before setEnable makes its gray copy.
	 */
	public CarStateView(Context context, NinePatchDrawable bitmapFramedrawable, Bitmap[] bitmapStates, String desc, int width, int direction, int height) {
		super(context);

		this.bitmapFramedrawable = bitmapFramedrawable;
		this.bitmapStates = bitmapStates;
		this.desc = desc;

		this.direction = direction;

		this.height = height;

		setLevel(1);

		initTextPaint();

		initLinePaint();

		setWH();

		setCircleBgWidth(width);
		type = STATE_SHOW_TYPE_TREE;

		margin = getResources().getDimensionPixelSize(R.dimen.jx_tv_button_horizontal_margin);

		setEnable(false);

		bitmapFrameP = new Point();
		bitmapStateP = new Point();
		descP = new Point();

	}

	public CarStateView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CarStateView(Context context) {
		super(context);
	}

	/**
	 * 设置列表显示、树形显示(只允许这两个效果)
	 * 
	 * @param _type
	 *            类型
	 * @param pos
	 *            列表方位
	 */
	public void setShowType(int _type, Point pos) {
		
		// A null position is ignored, and the same type at the same coordinates returns early, so
		// no repeated animation runs.
		if (pos == null) {
			return;
		}
		
		if (_type == type && showPos != null && pos.x == showPos.x && pos.y == showPos.y) {
			return;
		}

		type = _type;

		setTypePoint(pos);

		// Both types run the same move; the visual difference comes from the type checks in
		// onDraw.
		switch (type) {
		case STATE_SHOW_TYPE_TREE:
			turnAnim();
			break;
		case STATE_SHOW_TYPE_LIST:
			turnAnim();
			break;
		}
	}

	/**
	 * 设置绘制点
	 */
	public void setTypePoint(Point pos) {
		this.showPos = pos;
	}

	/**
	 * 开始转向动画
	 */
	protected void turnAnim() {
		
		if (showPos != null) {

			isAnim = true;
			
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();

			// The offsets are relative to the current margins. For example, margins (100, 50)
			// moving to (40, 200) give dx -60 and dy 150. The cast requires the params to be
			// RelativeLayout params.
			final Animation translate = new TranslateAnimation(0, showPos.x - params.leftMargin, 0, showPos.y - params.topMargin);
			translate.setInterpolator(new AccelerateDecelerateInterpolator());
			translate.setDuration(500);
			translate.setFillEnabled(true);
			translate.setFillAfter(true);
			translate.setFillBefore(false);
			translate.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {

					// Clearing isAnim turns the frame and list underline drawing back on.
					isAnim = false;

					// The animation is dropped and the target is committed as real margins, so the
					// view stays in place without the fill-after transform.
					clearAnimation();
					
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
					
					params.setMargins(showPos.x, showPos.y, 0, 0);
					
					setLayoutParams(params);

				}
			});
			startAnimation(translate);
		}
	}

	public void setLevel(int level) {

		// level is 1-based. Values above the array length are ignored, while values below 1 are
		// not checked and would index out of range.
		if (bitmapStates == null || level > bitmapStates.length) {
			return;
		}

		bitmapState = bitmapStates[level - 1];

	}

	/**
	 * 设置圆圈的宽度
	 */
	public void setCircleBgWidth(int width) {
		// Requires layout params to exist already, which setWH provides in the constructor.
		ViewGroup.LayoutParams params = getLayoutParams();

		params.width = width;

		setLayoutParams(params);

		if (bitmapFramedrawable != null) {
			bitmapFramedrawable.setBounds(0, 0, width, bitmapFramedrawable.getIntrinsicHeight());
			bitmapFrame = Bitmap.createBitmap(width, bitmapFramedrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(bitmapFrame);
			bitmapFramedrawable.draw(c);
		}
	}

	private void initTextPaint() {
		txtPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		txtPaint.setAntiAlias(true);
		txtPaint.setColor(Color.BLACK);
		txtPaint.setTextSize(JXUtils.dip2px(getContext(), 14));
		txtPaint.setTextAlign(Paint.Align.CENTER);
		
		fontMetrics = txtPaint.getFontMetrics();
		
    	// For example, ascent -13.2 and descent 3.5 give ceil(16.7) + 2 = 19.
    	textHeight = (int) (Math.ceil(fontMetrics.descent - fontMetrics.ascent) + 2);
		
	}

	private void initLinePaint() {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(JXUtils.dip2px(getContext(), 1));
		paint.setColor(0xffC8C7CC);
		paint.setStyle(Paint.Style.STROKE);
	}

	private void setWH() {
		setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, height));
	}

	public void setNumber(String number) {
		this.number = number;
	}

	/**
	 * 设置是否可用，如果不可用，底图变成灰色
	 */
	public void setEnable(boolean enable) {
		isNoData = !enable;

		// Gray copies are made only when missing, so repeated disables reuse them.
		if (!enable) {
			if (bitmapFrame != null && bitmapFrameGray == null) {
				bitmapFrameGray = JXBitmapUtil.toGrayscale(bitmapFrame);
			}
			if (bitmapState != null && bitmapStateGray == null) {
				bitmapStateGray = JXBitmapUtil.toGrayscale(bitmapState);
			}
			txtPaint.setColor(Color.GRAY);
		} else {
			JXBitmapUtil.recycle(bitmapFrameGray, false);
			JXBitmapUtil.recycle(bitmapStateGray, false);
			bitmapFrameGray = null;
			bitmapStateGray = null;
			txtPaint.setColor(Color.BLACK);
		}

		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);

		float scale = 1;
		// The shift binds looser than the minus sign, so this is half of the free space. With
		// height 120 and view height 100 the icon starts 10px down. With height 80 it gives -10,
		// and a 60px icon is scaled by 50/60.
		int statusHeight = height - getViewHeight() >> 1;
		int bitmapFrameHeight = 0;
		
		if (statusHeight < 0) {
			bitmapFrameP.y = 0;
			bitmapFrameHeight = bitmapState.getHeight() + statusHeight;
			scale = (float) (bitmapState.getHeight() + statusHeight) / (float) bitmapState.getHeight();
		} else {
			bitmapFrameP.y = statusHeight;
			bitmapFrameHeight = bitmapState.getHeight();
		}

		// Left directions put the icon at x 0 with the text centred under it. Right directions
		// align the icon to the frame's right edge. In list mode an underline is drawn at y =
		// height, except while the view is moving.
		switch (direction) {
		case LEFT_TOP:
			if (type == STATE_SHOW_TYPE_LIST && !isAnim) {
				canvas.drawLine(0, height, getListTypeWidth(), height, paint);
			}
			
			bitmapStateP = bitmapFrameP;
			
			descP.x = bitmapState.getWidth() >> 1;
			descP.y = bitmapStateP.y + bitmapFrameHeight + JXUtils.dip2px(getContext(), 16);
			
			break;
		case RIGHT_TOP:
			if (type == STATE_SHOW_TYPE_LIST && !isAnim) {
				canvas.drawLine(bitmapFrame.getWidth() - txtPaint.measureText(desc), height, bitmapFrame.getWidth(), height, paint);
			}
			
			bitmapStateP.x = bitmapFrame.getWidth() - bitmapState.getWidth();
			bitmapStateP.y =  statusHeight;
			
			descP.x = bitmapFrame.getWidth() - (bitmapState.getWidth() >> 1);
			descP.y = bitmapStateP.y + bitmapFrameHeight + JXUtils.dip2px(getContext(), 16);
			
			break;
		case LEFT_BOTTOM:
			if (type == STATE_SHOW_TYPE_LIST && !isAnim) {
				canvas.drawLine(0, height, getListTypeWidth(), height, paint);
			}
			
			bitmapStateP = bitmapFrameP;
			
			descP.x = bitmapState.getWidth() >> 1;
			descP.y = bitmapStateP.y + bitmapFrameHeight + JXUtils.dip2px(getContext(), 16);
			
			break;
		case RIGHT_BOTTOM:
			if (type == STATE_SHOW_TYPE_LIST && !isAnim) {
				canvas.drawLine(bitmapFrame.getWidth() - txtPaint.measureText(desc), height, bitmapFrame.getWidth(), height, paint);
			}
			
			bitmapStateP.x = bitmapFrame.getWidth() - bitmapState.getWidth();
			bitmapStateP.y = statusHeight;
			
			descP.x = bitmapFrame.getWidth() - (bitmapState.getWidth() >> 1);
			descP.y = bitmapStateP.y + bitmapFrameHeight + JXUtils.dip2px(getContext(), 16);
			
			break;
		default:
			canvas.drawLine(0, height, getListTypeWidth(), height, paint);
			
			bitmapStateP = bitmapFrameP;
			
			descP.x = bitmapState.getWidth() >> 1;
			descP.y = bitmapStateP.y + bitmapFrameHeight + JXUtils.dip2px(getContext(), 16);
			break;
		}

		// The frame is drawn only in tree mode and never while animating.
		if (type == STATE_SHOW_TYPE_TREE && !isAnim) {
			// 底图
			drawMatrix.reset();
			drawMatrix.setScale(scale, scale);
			drawMatrix.postTranslate(bitmapFrameP.x, bitmapFrameP.y);
			canvas.drawBitmap(isNoData && bitmapFrameGray != null ? bitmapFrameGray : bitmapFrame, drawMatrix, null);
		}

		// 着色
		drawMatrix.reset();
		drawMatrix.setScale(scale, scale);
		drawMatrix.postTranslate(bitmapStateP.x, bitmapStateP.y);
		canvas.drawBitmap(isNoData && bitmapStateGray != null ? bitmapStateGray : bitmapState, drawMatrix, null);

		// txtPaint centres text horizontally, so descP.x is the icon's centre and descP.y is the
		// baseline 16dp below the icon.
		canvas.drawText(desc, descP.x, descP.y, txtPaint);

		if (!StringUtil.isEmpty(number)) {
			// The number sits one text line plus 2dp below the description.
			canvas.drawText(number, descP.x, descP.y + textHeight + JXUtils.dip2px(getContext(), 2), txtPaint);
		}
	}

	/**
	 * 获取连接线高度
	 */
	public int getViewPointHeight() {
		int h = 0;
		
		// Free space between the given height and the content. Top directions add the frame's
		// intrinsic height to half of it, bottom directions use only the half, and other
		// directions return 0.
		int a = height - getViewHeight();
		
		switch (direction) {
		case LEFT_TOP:
		case RIGHT_TOP:
			h = (a >> 1) + bitmapFramedrawable.getIntrinsicHeight();
			break;
		case LEFT_BOTTOM:
		case RIGHT_BOTTOM:
			h = a >> 1;
			break;
		}
		
		return h;
	}

	/**
	 * 获取实际高度
	 */
	public int getViewHeight() {
		// Room for the icon, two text lines (description and number) and a 2dp gap.
		return bitmapState.getHeight() + textHeight * 2 + JXUtils.dip2px(getContext(), 2);
	}
	
	/**
	 * 列表形式宽度
	 */
	public int getListTypeWidth() {
		// The underline spans the wider of the description and the number.
		return Math.max(txtPaint != null ? (int) txtPaint.measureText(desc) : 0, txtPaint != null ? (int) txtPaint.measureText(number) : 0);
	}

	public void terminate() {
		JXBitmapUtil.recycle(bitmapState, false);
		JXBitmapUtil.recycle(bitmapFrame, false);
		// bitmapStates must be non-null here, unlike in setLevel, which checks it.
		for (int i = 0; i < bitmapStates.length; i++) {
			JXBitmapUtil.recycle(bitmapStates[i], false);
		}
		JXBitmapUtil.recycle(bitmapFrameGray, false);
		JXBitmapUtil.recycle(bitmapStateGray, false);
	}
}
