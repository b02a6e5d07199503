/*
 * Draws the supplied bitmap as the face, then two lines of text centred horizontally with one
 * shared Paint whose size is reset before each line. Nothing is cached between frames, and touches
 * are never taken.
 */
package com.evrotia.screenguru.iphonestyle.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.zincfish.android.Component;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时钟：在背景图上显示当前时间，下面是日期，每次绘制时读取时间
 */
public class ClockComponent extends Component{
	private Bitmap bg=null;
	private Paint paint=new Paint();
	/**
	 * HH:mm gives 24-hour time in the default locale; the date uses Locale.CHINA, so EEEE prints
	 * the Chinese weekday name whatever the device locale.
	 */
	private SimpleDateFormat time=new SimpleDateFormat("HH:mm");
	private SimpleDateFormat date=new SimpleDateFormat("M月d日 EEEE", Locale.CHINA);

	public ClockComponent(Context context, int iX, int iY, int iWidth,
			int iHeight, Bitmap bg) {
		super(context, 0, iX, iY, iWidth, iHeight);
		this.bg=bg;
		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	@Override
	protected void drawCurrentFrame(Canvas canvas) {
		canvas.drawBitmap(bg, 0, 0, paint);
		Date now=new Date();
		// Sizes and baselines are fractions of the height. With height 100 the time is 50 px on
		// baseline 60, and the date is 16 px (100/6 in int) on baseline 87.
		paint.setTextSize(getHeight()/2);
		canvas.drawText(time.format(now), getWidth()/2, getHeight()*3/5, paint);
		paint.setTextSize(getHeight()/6);
		canvas.drawText(date.format(now), getWidth()/2, getHeight()*7/8, paint);
	}

	@Override
	public boolean onTouch(MotionEvent event) {
		return false;
	}
}
