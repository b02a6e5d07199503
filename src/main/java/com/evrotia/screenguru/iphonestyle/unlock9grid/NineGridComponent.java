/*
 * Turns strokes into a string of point digits and, on lift, either saves it to shared preferences
 * or compares it with lock_step. The caller chooses by calling getStatusFromStore first; without
 * that call lock_step stays null and any stroke is saved. The context must be an Activity, because
 * both saving and a match cast it and call finish().
 */
package com.evrotia.screenguru.iphonestyle.unlock9grid;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.evrotia.screenguru.iphonestyle.IphoneStyle;
import com.evrotia.screenguru.iphonestyle.R;
import com.zincfish.android.Component;

/**
 * 九宫点阵：宽为边长的正方形里 3×3 个点，逐行编号 0-8。手指划过的点依次连成密码，
 * 松开时与 lock_step 相同即解锁，不同则显示错误，下次按下时清除；
 * lock_step 为空时（设置密码）把划出的点阵保存为 lock_step。
 */
public class NineGridComponent extends Component{
	public String lock_step=null;//保存的密码
	private String step="";//本次划过的点
	private boolean drawing=false;
	private boolean error=false;
	private Bitmap unselected=null;
	private Bitmap selected=null;
	private Bitmap selected_error=null;

	public NineGridComponent(Context context, int iTicker, int iX, int iY,
			int iWidth, int iHeight) {
		super(context, iTicker, iX, iY, iWidth, iHeight);
		unselected=BitmapFactory.decodeResource(context.getResources(), R.drawable.unselected);
		selected=BitmapFactory.decodeResource(context.getResources(), R.drawable.selected);
		selected_error=BitmapFactory.decodeResource(context.getResources(), R.drawable.selected_error);
	}

	public void getStatusFromStore(){
		// A missing key yields the empty string, which onTouch treats like null, so the next
		// stroke sets the pattern instead of unlocking.
		lock_step=context.getSharedPreferences(IphoneStyle.PREFERENCE, Context.MODE_PRIVATE).getString("lock_step", "");
	}

	/**
	 * @return 手指下的点，不在点上时为 -1
	 */
	private int pointAt(float x, float y){
		// The hit test uses the unselected bitmap's size, not the cell's: a touch counts only
		// within half the bitmap's width and height of a cell centre. Touch coordinates are in
		// Screen space, hence the absolute offset. With width 300 the cell is 100, and point 4's
		// centre is 150,150 from the component's corner.
		int cell=getWidth()/3;
		for(int i=0;i<9;i++){
			float dx=x-getAbsoluteX()-(i%3)*cell-cell/2;
			float dy=y-getAbsoluteY()-(i/3)*cell-cell/2;
			if(Math.abs(dx)<unselected.getWidth()/2&&Math.abs(dy)<unselected.getHeight()/2){
				return i;
			}
		}
		return -1;
	}

	@Override
	protected void drawCurrentFrame(Canvas canvas) {
		int cell=getWidth()/3;
		for(int i=0;i<9;i++){
			Bitmap b=unselected;
			// '0'+i is an int passed to indexOf(int), so it looks for the digit character of point
			// i.
			if(step.indexOf('0'+i)>=0){
				b=error?selected_error:selected;
			}
			canvas.drawBitmap(b, (i%3)*cell+(cell-b.getWidth())/2, (i/3)*cell+(cell-b.getHeight())/2, null);
		}
	}

	@Override
	public boolean onTouch(MotionEvent event) {
		int i=pointAt(event.getX(), event.getY());
		if(event.getAction()==MotionEvent.ACTION_DOWN){//清除上次的点阵和错误
			step="";
			error=false;
			// A stroke only starts when DOWN lands on a point. A DOWN elsewhere still clears the
			// last pattern and error, then returns false.
			drawing=i>=0;
		}
		if(!drawing){
			return false;
		}
		// Each point is taken once, so a pattern has at most 9 digits. step+=i appends the decimal
		// digit, so points 0,1,4,8 give "0148".
		if(i>=0&&step.indexOf('0'+i)<0){
			step+=i;
		}
		if(event.getAction()==MotionEvent.ACTION_UP){
			drawing=false;
			// drawing is only true after a DOWN on a point, so step holds at least one digit here.
			// Even a single point is saved as the pattern.
			if(lock_step==null||lock_step.equals("")){//设置密码
				context.getSharedPreferences(IphoneStyle.PREFERENCE, Context.MODE_PRIVATE).edit().putString("lock_step", step).commit();
				((Activity)context).finish();
			}else if(step.equals(lock_step)){//解锁
				((Activity)context).finish();
			}else{
				// The wrong pattern stays drawn with selected_error until the next DOWN clears it.
				error=true;
			}
		}
		return true;
	}
}
