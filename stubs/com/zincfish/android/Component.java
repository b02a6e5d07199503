/*
 * Stand-in for the Component of the com.zincfish.android engine, which can't be had: something
 * drawn on a Screen at (iX, iY), in Screen coordinates, that may take touches and animate every
 * iTicker frames (0: never).
 */
package com.zincfish.android;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

public abstract class Component {
	protected Context context;
	protected Screen screen;
	final int iTicker;
	public int iX;
	public int iY;
	public int iWidth;
	public int iHeight;

	public Component(Context context, int iTicker, int iX, int iY, int iWidth, int iHeight) {
		this.context = context;
		this.iTicker = iTicker;
		this.iX = iX;
		this.iY = iY;
		this.iWidth = iWidth;
		this.iHeight = iHeight;
	}

	public Context getContext() {
		return context;
	}

	public int getWidth() {
		return iWidth;
	}

	public int getHeight() {
		return iHeight;
	}

	public int getAbsoluteX() {
		return iX;
	}

	public int getAbsoluteY() {
		return iY;
	}

	/** Draws the component with its top left at (0, 0). */
	protected abstract void drawCurrentFrame(Canvas canvas);

	/** @return true when the touch is taken, so the components below don't get it */
	public abstract boolean onTouch(MotionEvent event);

	protected boolean animate() {
		return false;
	}
}
