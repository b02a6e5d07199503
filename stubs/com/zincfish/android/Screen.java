/*
 * Stand-in for the Screen of the com.zincfish.android engine, which can't be had: a View that
 * holds components in the order added, draws the background and each component at its position,
 * passes touches to them from the last added down, and ticks their animation while attached.
 */
package com.zincfish.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Screen extends View {
	private final int interval;
	// Components add and remove components while they handle a touch: every pass reads a snapshot.
	private final List<Component> components = new CopyOnWriteArrayList<Component>();
	private Bitmap bgImage = null;
	private int bgColor = 0;
	private int frame = 0;
	private final Runnable tick = new Runnable() {
		public void run() {
			frame++;
			for (Component c : components) {
				if (c.iTicker > 0 && frame % c.iTicker == 0) {
					c.animate();
				}
			}
			invalidate();
			postDelayed(this, interval);
		}
	};

	/** @param interval the frame interval in milliseconds */
	public Screen(int interval, Context context) {
		super(context);
		this.interval = interval;
	}

	public void addComponent(Component c) {
		c.screen = this;
		components.add(c);
	}

	public void removeComponent(Component c) {
		components.remove(c);
	}

	public int indexOfComponent(Component c) {
		return components.indexOf(c);
	}

	public void setBgImage(Bitmap bg) {
		bgImage = bg;
	}

	public void setBgColor(int color) {
		bgColor = color;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		postDelayed(tick, interval);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(tick);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (bgImage != null) {
			canvas.drawBitmap(bgImage, 0, 0, null);
		} else {
			canvas.drawColor(bgColor);
		}
		for (Component c : components) {
			canvas.save();
			canvas.translate(c.getAbsoluteX(), c.getAbsoluteY());
			c.drawCurrentFrame(canvas);
			canvas.restore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Component[] all = components.toArray(new Component[0]);
		for (int i = all.length - 1; i >= 0; i--) {
			if (all[i].onTouch(event)) {
				break;
			}
		}
		invalidate();
		return true;
	}
}
