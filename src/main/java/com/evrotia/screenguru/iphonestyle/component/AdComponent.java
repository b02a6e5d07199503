/*
 * Paints one resource bitmap at the component's top left and never takes a touch: onTouch returns
 * false so the event goes on to other components.
 */
package com.evrotia.screenguru.iphonestyle.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.evrotia.screenguru.iphonestyle.R;
import com.zincfish.android.Component;

/**
 * Stand-in for the ad banner: the ad service is not rebuilt, so this only draws adbg, and its
 * height is adbg's height.
 */
public class AdComponent extends Component{
	private Bitmap bg=null;

	public AdComponent(Context context, int iTicker, int iX, int iY,
			int iWidth, int iHeight) {
		super(context, iTicker, iX, iY, iWidth, iHeight);
		// The bitmap is decoded once and redrawn every frame; the height assignment after it needs
		// it decoded first.
		bg=BitmapFactory.decodeResource(context.getResources(), R.drawable.adbg);
		this.iHeight=bg.getHeight();
	}

	@Override
	protected void drawCurrentFrame(Canvas canvas) {
		canvas.drawBitmap(bg, 0, 0, null);
	}

	@Override
	public boolean onTouch(MotionEvent event) {
		return false;
	}
}
