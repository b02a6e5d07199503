/*
 * A ball animates across the screen in one of sixteen directions and rolls through three frames.
 * All instances share one static table of frames, cut from a sprite sheet per colour and rotated
 * by quarter turns. The constructor loads that table once and then picks a random start. Each
 * animate call advances the roll frame, moves the ball by a random speed along its heading, and
 * turns it when it leaves the screen.
 */
package com.evrotia.screenguru.iphonestyle.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.MotionEvent;

import com.evrotia.screenguru.iphonestyle.IphoneStyle;
import com.evrotia.screenguru.iphonestyle.R;
import com.zincfish.android.Component;

import java.util.Random;

/**
 * 球的类
 */
public class Sprite extends Component{
	private static final int COLORS = 3;
	private static final int DEGREES = 4;
	private static final int ACTIONS = 3;
	private static final int COLOR_BLUE = 0;
	private static final int COLOR_GREEN = 1;
	private static final int COLOR_YELLOW = 2;
	private static final int DEGREE_0 = 0;
	private static final int DEGREE_25 = 1;
	private static final int DEGREE_50 = 2;
	private static final int DEGREE_75 = 3;
	private static final int ACTION_LEFT = 0;
	private static final int ACTION_MID = 1;
	private static final int ACTION_RIGHT = 2;
	private static final int[] RES_ID = {R.drawable.sprite_blue, R.drawable.sprite_green, R.drawable.sprite_yellow};
	// 16个方向对应的角度（弧度）
	private static final double DEGREES_COST[] = {
		1.5707963267948966,   1.1780972450961724,
		0.7853981633974483,   0.39269908169872414,
		0.0,                  5.890486225480862,
		5.497787143782138,    5.105088062083414,
		4.71238898038469,     4.319689898685965,
		3.9269908169872414,   3.5342917352885173,
		3.141592653589793,    2.748893571891069,
		2.356194490192345,    1.9634954084936207};
	
	/**
	 * Indexed as colour, direction 0 to 15, then roll frame; filled only on the first
	 * construction.
	 */
	private static  Bitmap[][][] bitmaps = null;
	
	private Random random = new Random(System.currentTimeMillis());
	
	private int colour = 0;
	private int degree = 0;
	private int action = 0;
	private int speed = 0;
	private int roll = 1;
	
	public Sprite(Context context, int iTicker, int iX, int iY, int iWidth,
			int iHeight) {
		super(context, iTicker, iX, iY, iWidth, iHeight);
		loadResource();
		init();
	}
	
	private void init() {
		// Starts in the middle half of the screen; for a width of 480, iX falls in 120 to 359.
		this.iX = IphoneStyle.screenWidth/4 + random.nextInt(IphoneStyle.screenWidth/2) ;
		this.iY = IphoneStyle.screenHeight/4 + random.nextInt(IphoneStyle.screenHeight/2);
		this.colour = random.nextInt(COLORS);
		this.degree = random.nextInt(DEGREES*DEGREES);
		this.action = ACTION_LEFT;
		this.speed = random.nextInt(10);
		System.out.println("iX = " + this.speed);
	}
	
	private void loadResource() {
		if (bitmaps == null) {
			bitmaps = new Bitmap[COLORS][DEGREES*DEGREES][ACTIONS];
			Matrix matrix = new Matrix();
			matrix.postRotate(90);
			for (int j = 0; j < COLORS; j++) {
				Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), RES_ID[j]);
				int iStartX = 0;
				int iStartY = 0;
				// Sheet cells are a third of the width and a fifth of the height, but only the
				// first four rows are cut. On the first load this also sets the component's own
				// size to one cell; later instances keep their constructor size.
				iWidth = bitmap.getWidth() / ACTIONS;
				iHeight = bitmap.getHeight() / 5;
				int iTempX = iStartX;
				int iTempY = iStartY;
				for (int i = DEGREE_0; i < DEGREES; i++) {
					for (int k = ACTION_LEFT; k < ACTIONS; k++) {
						bitmaps[j][i][k] = Bitmap.createBitmap(bitmap, iTempX,
								iTempY, iWidth, iHeight);
						// 依次旋转90度得到其余方向的图片
						for (int l = 1; l < DEGREES; l++) {
							// Each quarter turn fills the direction four slots on: row 1 yields
							// directions 5, 9 and 13.
							bitmaps[j][i + l*DEGREES][k] = Bitmap.createBitmap(bitmaps[j][i+(l-1)*DEGREES][k],0, 0,iWidth, iHeight, matrix,true);
						}
						iTempX += iWidth;
					}
					iTempX = iStartX;
					iTempY += iHeight;
				}
			}
		}
	}

	@Override
	protected void drawCurrentFrame(Canvas canvas) {
		canvas.drawBitmap(bitmaps[colour][degree][action],0,0,null);
	}

	@Override
	public boolean onTouch(MotionEvent event) {
		return false;
	}
	
	@Override
	protected boolean animate() {
		// Frames bounce 0,1,2,1,0: at 2 roll flips to -1, and at 0 it flips back to 1.
		action += roll;
		if (action <= ACTION_LEFT) {
			action = ACTION_LEFT;
			roll = -roll;
		} else if (action >= ACTION_RIGHT) {
			action = ACTION_RIGHT;
			roll = -roll; 
		}
		speed = random.nextInt(10);
		// The compound assignment truncates the move to int, and y is subtracted because screen y
		// grows downward.
		iX += speed*Math.cos(DEGREES_COST[degree]);
		iY -= speed*Math.sin(DEGREES_COST[degree]);
		
		// The check repeats every frame, so a ball that is still off screen keeps turning until
		// its path brings it back.
		if (iX < -getWidth() || iX > IphoneStyle.screenWidth || iY < -getHeight() || iY > IphoneStyle.screenHeight) {
			
			// Turns by 2 to 5 steps and wraps past 15; direction 14 plus 5 gives 19, which wraps
			// to 3.
			degree += random.nextInt(DEGREES)+DEGREES/2;
			if (degree >= DEGREES*DEGREES) {
				degree -= DEGREES*DEGREES;
			}
		}

		return true;
	}

}
