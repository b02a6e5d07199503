/*
 * Builds the lock screen's components from stored preferences: a background scaled to the display,
 * a clock strip at the top, an ad component, and either a slide lock or a pair of help and lock
 * buttons at the bottom, depending on unlock_style. All positions come from
 * IphoneStyle.screenWidth and screenHeight, so the activity must record them before constructing
 * this view. onMeasure always claims that full size.
 */
package com.evrotia.screenguru.iphonestyle;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;

import com.evrotia.screenguru.iphonestyle.component.AdComponent;
import com.evrotia.screenguru.iphonestyle.component.ClockComponent;
import com.evrotia.screenguru.iphonestyle.component.ImageButtonComponent;
import com.evrotia.screenguru.iphonestyle.unlock9grid.CreatePatternActivity;
import com.evrotia.screenguru.iphonestyle.unlock9grid.NineGridComponent;
import com.evrotia.screenguru.iphonestyle.unlockslide.SlidelockComponent;
import com.zincfish.android.Screen;

import java.io.IOException;
import java.io.InputStream;

public class IphoneStyleScreen extends Screen{
	
	private SlidelockComponent slideLock = null;
	private NineGridComponent nineGridLock = null;
	private ClockComponent clock;
	private boolean isFullScreen = true;
	private int offset;
	
	public IphoneStyleScreen(Context context) {
		super(50,context);
		init(context);
	}

	private void init(Context context){
		Bitmap bg;
		Bitmap bt;
    	// Settings live in the IphoneStyle.PREFERENCE file. change_bg holds a content URI string
    	// for a custom background, and bg_style and unlock_style are stored as strings.
    	SharedPreferences sp = context.getSharedPreferences(IphoneStyle.PREFERENCE, Context.MODE_PRIVATE);
		if(isFullScreen){
			offset = 0;
		}
		else{
			if(IphoneStyle.screenWidth >= 480){
				offset = 38;
			}
			else{
				offset = 25;
			}
			context.setTheme(R.style.Theme_ScreenSaver);
		}
		
		//背景
    	String path =sp.getString("change_bg", "");
    	bg = null;
    	if(path == null || path.equals("")){
    		bg = BitmapFactory.decodeResource(getResources(), R.drawable.iphonestyle_bg);
    	}
		else{
			ContentResolver cr = context.getContentResolver();
			Uri uri = Uri.parse(path);
			// The stream is closed automatically. An IOException or undecodable data leaves bg
			// null, and the next check replaces it with the bundled image.
			try (InputStream in = cr.openInputStream(uri)) {
				bg = BitmapFactory.decodeStream(in);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
    	if(bg == null){
    		bg = BitmapFactory.decodeResource(getResources(), R.drawable.iphonestyle_bg);
    	}
    	if(bg != null){
			// The stored value is parsed as an int, so a non-numeric entry throws
			// NumberFormatException here.
			int bg_style = Integer.parseInt(sp.getString("bg_style", "0"));
			bg = scalePic(bg, bg_style);
			setBgImage(bg);
    	}
    	else{
    		// Reached only when even the bundled background fails to decode.
    		setBgColor(Color.BLACK);
    	}
    	
    	// bg is reused for the top strip, and that image's height sets the clock's height.
    	bg = BitmapFactory.decodeResource(getResources(), R.drawable.top_bg);
		clock = new ClockComponent(context, 0, offset,IphoneStyle.screenWidth, bg.getHeight(), bg);
		addComponent(clock);

		ad = new AdComponent(context, 1, 0, 0, IphoneStyle.screenWidth,
				IphoneStyle.screenHeight);
		String unlock_style = sp.getString("unlock_style", "0");
		if(unlock_style.equals("0")){
			bg = BitmapFactory.decodeResource(getResources(), R.drawable.bottom_bg);
			bt = BitmapFactory.decodeResource(getResources(), R.drawable.move_1);
			slideLock = new SlidelockComponent(context, 0, IphoneStyle.screenHeight-bg.getHeight(),IphoneStyle.screenWidth, bg.getHeight(), bg, bt);
			// The ad is stacked directly above the slide lock. With screenHeight 800, a slide lock
			// 100 high and an ad 60 high, ad.iY becomes 640.
			ad.iY = IphoneStyle.screenHeight - slideLock.getHeight() - ad.getHeight();
			addComponent(ad);
			addComponent(slideLock);
		}
		else{
			// Without a slide lock, the ad sits on the bottom edge and the help and lock buttons
			// go in the bottom-left and bottom-right corners, each sized from its own bitmap.
			ad.iY = IphoneStyle.screenHeight - ad.getHeight();
			addComponent(ad);
			
			bt = BitmapFactory.decodeResource(getResources(), R.drawable.i_l);
			helpButton = new ImageButtonComponent(context,0, IphoneStyle.screenHeight - bt.getHeight(), bt.getWidth(), bt.getHeight(), bt, ImageButtonComponent.TYPE_HELP);
			addComponent(helpButton);
			bt = BitmapFactory.decodeResource(getResources(), R.drawable.lock_l);
			lockButton = new ImageButtonComponent(context,IphoneStyle.screenWidth - bt.getWidth(), IphoneStyle.screenHeight - bt.getHeight(), bt.getWidth(), bt.getHeight(), bt, ImageButtonComponent.TYPE_LOCK);
			addComponent(lockButton);
		}
	}

	
	public ImageButtonComponent helpButton;
	public ImageButtonComponent lockButton;
	public AdComponent ad;
	
	public void onResume() {
		if (nineGridLock != null) {
			nineGridLock.getStatusFromStore();
			if (nineGridLock.lock_step == null
				|| nineGridLock.lock_step.equals("")) {
				getContext().startActivity(
						new Intent(getContext(),
								CreatePatternActivity.class));
			}
		}
	}
    
    @Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	
    	// Ignores the measure specs and always reports the recorded display size.
    	setMeasuredDimension(IphoneStyle.screenWidth, IphoneStyle.screenHeight);
	}

	/**
	 * 缩放到屏幕大小
	 * @param bitmap 原图 
	 * @param bgStyle 0 按比例缩放，其他值拉伸填满屏幕
	 * @return new Bitmap 
	 */
    public Bitmap scalePic(Bitmap bitmap,int bgStyle) { 
        if(bitmap==null){ 
            return null; 
        } 

        int w = bitmap.getWidth(); 
        int h = bitmap.getHeight();
        int nw = IphoneStyle.screenWidth;
        int nh = IphoneStyle.screenHeight;
        
        float scaleWidth = ((float) nw / w); 
        float scaleHeight = ((float) nh / h); 
        Matrix matrix = new Matrix(); 
        // Style 0 uses one factor for both axes. For positive ratios the larger one is taken, so
        // the image covers the screen and may overflow one side. For example, 320x480 onto 480x800
        // gives ratios of 1.5 and about 1.667, so f is 1.667 and the result is about 533x800.
        if(bgStyle == 0){
        	float f;
        	if(scaleWidth<0){
        		if(scaleWidth<scaleHeight){
        			f = scaleWidth;
        		}
        		else{
        			f = scaleHeight;
        		}
        	}
        	else{
        		if(scaleWidth>scaleHeight){
        			f = scaleWidth;
        		}
        		else{
        			f = scaleHeight;
        		}
        	}
        	matrix.postScale(f, f);
        }
        else{
            // Any other style scales each axis on its own to exactly the screen size, so the
            // aspect ratio can change.
            matrix.postScale(scaleWidth, scaleHeight); 
        }
        
        return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
    } 
}
