/*
 * Draws a summary dial in layers: a title at the top, then a white disc with a ring around it,
 * then centered text lines (a date range, an amount split into two sizes, an hours line and an
 * optional prompt), and last a translucent arc that starts at twelve o'clock and grows with
 * progress over max. All drawing reuses one Paint, so each step sets the size, color, typeface and
 * style it needs and inherits whatever it leaves unset. Only setProgress posts a redraw; after the
 * other setters the caller has to invalidate the view itself. titleText has no default and must be
 * set before the first draw.
 */
package com.alrario.activity;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.alrario.gai.util.DensityUtil2;

public class MainCircleView extends View {
	public String titleText;
	private float scale = 1;
	private float radiusOffset = 20;
	/**
	 * A value of 0 adds a red prompt below the hours line; any other value leaves it out.
	 */
	private int usrSet = 1;

	/**
	 * 画笔对象
	 */
	private Paint paint;

	/**
	 * 圆环的颜色
	 */
	private int cricleColor;
	private int circleBgColor;
	private int bigstrColor;

	/**
	 * 圆环进度的颜色
	 */
	private int cricleProgressColor;

	/**
	 * 中间进度百分比的字符串的颜色
	 */
	private int textColor;

	/**
	 * 中间进度百分比的字符串的字体
	 */
	private float textSize;

	/**
	 * 圆环的宽度
	 */
	private float roundWidth;

	/**
	 * 最大进度
	 */
	private int max;

	/**
	 * 当前进度
	 */
	private int progress;
	/**
	 * 是否显示中间的进度
	 */
	private boolean enabled;

	private Context context;

	private Boolean hourVisible;

	public String monthStr;// 04月20-05月21
	public String strBig;// 主要显示
	public String strSmall;// 主要显示 单位
	public String strHour;// 次要显示
	/**
	 * 0:空心圆环 1:实心饼状
	 */
	private int mode;

	/**
	 * 构造方法
	 * 
	 * @param context
	 * @param attrs
	 */
	public MainCircleView(Context context, AttributeSet attrs) {
		// The byte argument only selects the private constructor; its value is never read.
		this(context, attrs, (byte) 0);

	}

	private MainCircleView(Context context, AttributeSet attrs, byte b) {
		super(context, attrs, 0);
		paint = new Paint();

		// Attributes are read by index into the MainCircleView styleable, so indices 0 to 7 must
		// follow the attribute order declared there; each getter falls back to the default shown
		// when the attribute is absent.
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.MainCircleView);

		// 获取自定义属性和默认值
		cricleColor = typedArray.getColor(0, 0xFFE6FAFF);
		cricleProgressColor = typedArray.getColor(1, 0xB0E6FAFF);
		textColor = typedArray.getColor(3, 0xFF00FF00);
		textSize = typedArray.getDimension(4, 18);
		roundWidth = typedArray.getDimension(2, 18);
		max = typedArray.getInteger(5, 100);
		enabled = typedArray.getBoolean(6, true);
		mode = typedArray.getInt(7, 0);

		// radiusOffset both shrinks the circle and pushes its center down; see the radius step in
		// onDraw.
		radiusOffset = context.getResources().getDimension(
				R.dimen.pager_circle_radius_offset);

		// Recycled once every attribute has been read; the TypedArray must not be touched after
		// this.
		typedArray.recycle();
		this.context = context;
		this.monthStr = "04月20-05月21";
		this.strBig = "3618";
		this.strSmall = "00元";
		this.strHour = "50.00小时";
		this.hourVisible = true;
		this.progress = 0;
		this.circleBgColor = 0xFFFFFFFF;
		this.bigstrColor = 0xFF333333;
		// Replaces the roundWidth attribute read above with a fixed 18dp.
		roundWidth = DensityUtil2.dip2px(context, 18);
		usrSet = 1;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int tempPicH = (DensityUtil2.dip2px(context, 10)) / 2;
		int centerX = getWidth() / 2;
		// Half of a 10dp allowance is taken off the height before halving, which lifts the
		// vertical center slightly.
		int centerY = (getHeight() - tempPicH) / 2;

		// Worked example: with centerY 200 and radiusOffset 20, radius is 180 and the circle
		// center is at 220, so the circle spans 40 to 400. The bottom always lands at 2 * centerY,
		// and the space above the circle is left for the title.
		int radius = (int) (centerY - radiusOffset);
		int circleCenterY = (int) (centerY + radiusOffset);

		paint.setColor(0xFFFFFFFF);
		paint.setTextSize(DensityUtil2.sp2px(context, 20));
		paint.setTypeface(Typeface.DEFAULT);
		paint.setStrokeWidth(0);
		float temp = 0;
		// measureText needs a non-null titleText; the measured width is used to center the title
		// on centerX.
		temp = paint.measureText(titleText);
		paint.setAntiAlias(true); // 设置画笔为抗锯齿
		canvas.drawText(titleText, centerX - (temp) / 2,
				DensityUtil2.dip2px(context, 36) / 2, paint); // 绘制标题

		paint.setColor(0xFFFFFFFF);
		paint.setStyle(Paint.Style.FILL); // 设置实心
		canvas.drawCircle(centerX, circleCenterY, radius, paint); // 画出圆形背景

		paint.setColor(circleBgColor);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(DensityUtil2.dip2px(context, 7));
		canvas.drawCircle(centerX, circleCenterY, radius, paint); // 画出圆环

		// Resets alpha and stroke width so the text drawn below is opaque and has no outline.
		paint.setAlpha(255);
		paint.setStrokeWidth(0);
		paint.setColor(textColor);
		paint.setTextSize(textSize);
		paint.setTypeface(Typeface.DEFAULT_BOLD); // 设置字体

		int percent = (int) (((float) progress / (float) max) * 100);
		paint.measureText(percent + "%");

		// 日-日 或者 月-月
		int yspace = 0;
		paint.setColor(0xFF333333);
		paint.setTextSize(DensityUtil2.sp2px(context, 16));
		float bigFontWidth = paint.measureText(monthStr);
		paint.setTypeface(Typeface.DEFAULT);
		// Each line is centered by starting it at centerX minus half its measured width.
		canvas.drawText(monthStr, centerX - bigFontWidth / 2, circleCenterY
				- DensityUtil2.dip2px(context, 20) + yspace, paint); // 绘制时间

		// 主要显示
		paint.setTextSize(DensityUtil2.sp2px(context, 30));
		// The amount is split into two parts. strSmall's width is taken at 30sp in the current
		// typeface, strBig plus a dot is measured at 30sp bold, and the pair is centered on the
		// sum of the two widths.
		bigFontWidth = paint.measureText(strSmall);

		paint.setColor(bigstrColor);
		paint.setTextSize(DensityUtil2.sp2px(context, 30));
		paint.setTypeface(Typeface.DEFAULT_BOLD); // 设置字体

		float smallFontWidth = paint.measureText(strBig + ".");

		// Worked example: with bigFontWidth 60 and smallFontWidth 100, strBig plus the dot starts
		// at centerX - 80 and strSmall at centerX + 20, which is exactly where the 100-wide first
		// part ends.
		canvas.drawText(strBig + ".", centerX - (bigFontWidth + smallFontWidth)
				/ 2, circleCenterY + DensityUtil2.dip2px(context, 20) + yspace, paint);

		// 主要显示 小数点
		paint.setTextSize(DensityUtil2.sp2px(context, 18));
		paint.setTypeface(Typeface.DEFAULT); // 设置字体

		paint.measureText(strSmall);

		// strSmall is drawn at 18sp but placed using its 30sp width, on the same baseline as
		// strBig.
		canvas.drawText(strSmall, centerX - (bigFontWidth - smallFontWidth) / 2,
				circleCenterY + DensityUtil2.dip2px(context, 20) + yspace, paint);

		// 小时
		if (hourVisible) {

			// The hours line keeps the 18sp text size set for strSmall.
			paint.setColor(0xFF333333);
			bigFontWidth = paint.measureText(strHour);
			paint.setTypeface(Typeface.DEFAULT);
			canvas.drawText(strHour, centerX - bigFontWidth / 2, circleCenterY
					+ DensityUtil2.dip2px(context, 50) + yspace, paint); // 绘制时间
		}

		// The prompt sits 15dp below the hours line baseline.
		if (usrSet == 0) {
			paint.setColor(0xFFCC0033);
			paint.setTextSize(DensityUtil2.sp2px(context, 12));
			paint.setTypeface(Typeface.DEFAULT);
			canvas.drawText("点击设置", centerX - paint.measureText("点击设置") / 2,
					circleCenterY + DensityUtil2.dip2px(context, 65) + yspace, paint);
		}

		paint.setStrokeWidth(DensityUtil2.dip2px(context, 7));
		paint.setColor(cricleProgressColor);
		// The arc bounds match the circle, so the progress arc is drawn over the ring.
		RectF oval = new RectF(centerX - radius, circleCenterY - radius, centerX
				+ radius, circleCenterY + radius); // 用于定义的圆弧的形状和大小的界限
		// 固定使用空心圆环模式
		mode = 0;
		switch (mode) {
		case 0: // 空心圆环
			paint.setStyle(Paint.Style.STROKE);
			paint.setAlpha(80);
			// The sweep uses integer math, starting at -90 degrees (twelve o'clock) and running
			// clockwise: progress 25 of max 100 sweeps 90 degrees, and 33 of 100 sweeps 118
			// because 11880 / 100 truncates.
			canvas.drawArc(oval, -90, 360 * progress / max, false, paint); // 根据进度画圆弧
			break;
		case 1: // 实心饼状
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			if (progress != 0)
				canvas.drawArc(oval, 0, 360 * progress / max, true, paint); // 根据进度画圆弧
			break;
		}
	}

	public synchronized int getMax() {
		return max;
	}

	/**
	 * 设置进度的最大值
	 * 
	 * @param max
	 */
	public synchronized void setMax(int max) {
		if (max < 0) {
			throw new IllegalArgumentException("max not less than 0");
		}
		this.max = max;
	}

	public synchronized int getProgress() {
		return progress;
	}

	/**
	 * 设置进度，此为线程安全控件，由于考虑多线的问题，需要同步 刷新界面调用postInvalidate()能在非UI线程刷新
	 */
	public synchronized void setProgress(int progress) {
		// Negative progress throws, and values above max are clamped to max, so a stored progress
		// lies between 0 and max at the time it is set.
		if (progress < 0) {
			throw new IllegalArgumentException("progress not less than 0");
		}
		if (progress > max) {
			progress = max;
		}
		if (progress <= max) {
			this.progress = progress;
			// postInvalidate queues a redraw and may be called off the UI thread, which is why
			// this method and getProgress are synchronized.
			postInvalidate();
		}
	}

	public int getCricleColor() {
		return cricleColor;
	}

	public void setCricleColor(int cricleColor) {
		this.cricleColor = cricleColor;
	}

	public int getCricleProgressColor() {
		return cricleProgressColor;
	}

	public void setCricleProgressColor(int cricleProgressColor) {
		this.cricleProgressColor = cricleProgressColor;
	}

	public int getTextColor() {
		return textColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public float getTextSize() {
		return textSize;
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	public float getRoundWidth() {
		return roundWidth;
	}

	public void setRoundWidth(float roundWidth) {
		this.roundWidth = roundWidth;
	}

	public void setHourVisible(Boolean hourVisible) {
		this.hourVisible = hourVisible;
	}

	public void setMonthStr(String monthStr) {
		this.monthStr = monthStr;
	}

	public void setStrBig(String strBig) {
		this.strBig = strBig;
	}

	public void setStrSmall(String strSmall) {
		this.strSmall = strSmall;
	}

	public void setBigstrColor(int bigstrColor) {
		this.bigstrColor = bigstrColor;
	}

	public void setStrHour(String strHour) {
		this.strHour = strHour;
	}

	public void setCircleBgColor(int circleBgColor) {
		this.circleBgColor = circleBgColor;
	}

	public void setTitleText(String titleText) {
		this.titleText = titleText;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public void setUsrSet(int usrSet) {
		this.usrSet = usrSet;
	}

}
