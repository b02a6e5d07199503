/*
 * Keeps the knob position in btX, measured from the track's left edge. The drag flag is set only
 * by a DOWN within the knob's horizontal span and the component's height. MOVE and UP events then
 * move btX, and the context must be an Activity because reaching the end finishes it.
 */
package com.evrotia.screenguru.iphonestyle.unlockslide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.zincfish.android.Component;

/**
 * 滑块解锁：按住滑块拖到滑槽右端松开即解锁，提前松开则滑块回到左端
 */
public class SlidelockComponent extends Component{
	private Bitmap bg=null;//滑槽
	private Bitmap bt=null;//滑块
	private int btX=0;//滑块相对滑槽左端的位置
	private float downX=0;//按下时手指在滑块上的位置
	private boolean dragging=false;

	public SlidelockComponent(Context context, int iX, int iY, int iWidth,
			int iHeight, Bitmap bg, Bitmap bt) {
		super(context, 1, iX, iY, iWidth, iHeight);
		this.bg=bg;
		this.bt=bt;
	}

	@Override
	protected void drawCurrentFrame(Canvas canvas) {
		canvas.drawBitmap(bg, 0, 0, null);
		canvas.drawBitmap(bt, btX, (getHeight()-bt.getHeight())/2, null);
	}

	@Override
	public boolean onTouch(MotionEvent event) {
		// Event coordinates are in Screen space; subtracting the absolute position makes x and y
		// relative to the track's top left.
		float x=event.getX()-getAbsoluteX();
		float y=event.getY()-getAbsoluteY();
		if(event.getAction()==MotionEvent.ACTION_DOWN){
			if(x<btX||x>btX+bt.getWidth()||y<0||y>getHeight()){//没有按在滑块上
				return false;
			}
			dragging=true;
			// Keeps the grab offset so the knob does not jump. Grabbed 10 px into the knob at btX
			// 0, a finger at x 110 puts btX at 100.
			downX=x-btX;
			return true;
		}
		if(!dragging){
			return false;
		}
		int end=getWidth()-bt.getWidth();
		// The clamp makes overshooting count as reaching the end. With width 300 and a 60-px knob,
		// end is 240, and a finger at 400 still gives 240.
		btX=Math.max(0, Math.min(end, (int)(x-downX)));
		if(event.getAction()==MotionEvent.ACTION_UP){
			dragging=false;
			if(btX==end){//拖到右端，解锁
				((Activity)context).finish();
			}
			btX=0;
		}
		return true;
	}
}
