/*
 * A press on a touch area around the button reacts according to the button type. The help type
 * opens the help screen, and the lock type acts on the stored unlock style. For that style it
 * either shows or hides a nine-grid overlay on the shared screen, opens pattern creation, or
 * starts gesture unlock. The drawn bitmap in tmp swaps between the button image and the back image
 * to show whether the overlay is visible.
 */
package com.evrotia.screenguru.iphonestyle.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.evrotia.screenguru.iphonestyle.IphoneStyle;
import com.evrotia.screenguru.iphonestyle.R;
import com.evrotia.screenguru.iphonestyle.mainmenu.Help;
import com.evrotia.screenguru.iphonestyle.unlock9grid.CreatePatternActivity;
import com.evrotia.screenguru.iphonestyle.unlock9grid.NineGridComponent;
import com.evrotia.screenguru.iphonestyle.unlockgesture.GestureUnlockActivity;
import com.zincfish.android.Component;

public class ImageButtonComponent extends Component{
	public static final int TYPE_HELP=0;
	public static final int TYPE_LOCK=1;
	private Bitmap img=null;
	private Bitmap imgBack=null;
	/**
	 * Bitmap drawn each frame; it points at img or imgBack and never owns a separate copy.
	 */
	private Bitmap tmp=null;
	private Paint paint=new Paint();
	NineGridComponent nineGridLock=null;//九宫点阵解锁效果
	private int type=TYPE_LOCK;

	public ImageButtonComponent(Context context, int iX, int iY,
			int iWidth, int iHeight,Bitmap img,int type) {
		super(context, 1, iX, iY, iWidth, iHeight);
		this.type=type;
		this.img=img;
		
		paint.setAntiAlias(true);
		if(type==TYPE_LOCK){
			// Only the lock type loads the back image, so a help button's tmp always stays on img.
			imgBack=BitmapFactory.decodeResource(context.getResources(), R.drawable.back);
		}
		tmp=this.img;
	}

	@Override
	protected void drawCurrentFrame(Canvas canvas) {
		if(tmp!=null)
			canvas.drawBitmap(tmp, 0, 0,paint);//绘制按钮在不同状态下的图片

	}

	@Override
	public boolean onTouch(MotionEvent event) {
		float touchX = event.getX();
		float touchY = event.getY();
		boolean b=false;
		// The hit area reaches one full width and height past each edge; for absolute X 100 and
		// width 40, touches with X between 60 and 180 are taken.
		if(touchX > getAbsoluteX() - getWidth()
				&& touchX < getAbsoluteX() + getWidth() * 2
				&& touchY > getAbsoluteY() - getHeight()
				&& touchY < getAbsoluteY() + getHeight() * 2){//接受手指的触摸。
			
			b=true;
			if(event.getAction() == MotionEvent.ACTION_DOWN){//手指按下时
				switch(type){
				case TYPE_HELP:
					Intent intent=new Intent(getContext(), Help.class);
					intent.putExtra(Help.startFrom, Help.startfrom_finger);//帮助在另外的activity中显示，需要传递启动来源参数
					((Activity)getContext()).startActivityForResult(intent, 10);
					break;
				case TYPE_LOCK:
					// "1" toggles the nine-grid overlay and "2" starts gesture unlock; any other
					// value, including the default "0", does nothing here.
					String unlock_style=getContext().getSharedPreferences(IphoneStyle.PREFERENCE, Context.MODE_PRIVATE).getString("unlock_style", "0");
					if(unlock_style.equals("1")){//九宫解锁效果
						if(screen.indexOfComponent(nineGridLock)==-1){//若不存在这个效果，则显示
							if(nineGridLock==null){
								// Created only when needed, placed so its top sits screenWidth
								// above the bottom of the screen.
								nineGridLock=new NineGridComponent(context, 1, 0, IphoneStyle.screenHeight-IphoneStyle.screenWidth, IphoneStyle.screenWidth, IphoneStyle.screenHeight);
							}
							nineGridLock.getStatusFromStore();
							//如果之前設置過密碼
							if(nineGridLock.lock_step!=null&&!nineGridLock.lock_step.equals("")){
								screen.addComponent(nineGridLock);								
								tmp=imgBack;
							}else{
								Intent createPattern=new Intent(getContext(), CreatePatternActivity.class);
								getContext().startActivity(createPattern);
								// Returns without showing the overlay or swapping the image, so
								// the user must create a pattern first.
								return true;
							}
						}else{//隐藏点阵效果
							screen.removeComponent(nineGridLock);
							// Dropping the reference means the next press builds a fresh overlay
							// and reloads its stored state.
							nineGridLock=null;
							tmp=img;
						}
					}else if(unlock_style.equals("2")){
						Intent gestureUnlock=new Intent(context, GestureUnlockActivity.class);
						((Activity)context).startActivityForResult(gestureUnlock, IphoneStyle.GET_CODE);
					}
					break;
				}
				
				
			}
		}
		// True for any event inside the hit area, not only for presses.
		return b;
	}

}
