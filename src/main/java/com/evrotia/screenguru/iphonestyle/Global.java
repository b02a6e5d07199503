/*
 * Holds process-wide static state shared by the lock screen classes: bitmaps for the pattern grid
 * and image buttons, finger-size statistics, and the preference file and key names under which
 * those statistics are saved. Every field is public and mutable, so any class can read or replace
 * a value at any time, and nothing synchronises access.
 */
package com.evrotia.screenguru.iphonestyle;

import android.graphics.Bitmap;
import android.os.Handler;

public class Global {

	/**
	 * The no-argument Handler binds to the Looper of whichever thread first initialises Global, so
	 * posted work runs on that thread. A thread without a Looper would fail class initialisation.
	 */
	public static Handler FINGER_HANDER = new Handler();
	public static Bitmap nineGride_item = null;//item
	public static Bitmap nineGride_trangle = null;//trangle
	public static float avg_size_min = 0; //平均手指大小最小值
	public static float avg_size_max = 1; //平均手指大小最大值
	public static float avg_size_variance = 0;  // 手指大小的方差
	
    public static String imei = "000000000000000";
    
	
    public  static String SharedPreferences_name = "com.evrotia.screenguru_preferences";
    public  static String SharedPreferences_avg_size_min = "avg_size_min";
    public  static String SharedPreferences_avg_size_max = "avg_size_max";
    
    public  static String SharedPreferences_avg_size_variance= "avg_size_variance";
    public  static String SharedPreferences_gather_time = "gather_time";
    
    
    public static Bitmap help_l;
    public static Bitmap help_b;
    
    public static Bitmap more_l;
    public static Bitmap more_b;
    
    public static Bitmap openscreen_l;
    public static Bitmap openscreen_b;
    
    public static Bitmap preview_l;
    public static Bitmap preview_b;
    
    public static Bitmap exit_l;
    public static Bitmap exit_b;
    
    public static Bitmap set_l;
    public static Bitmap set_b;
    
    public static Bitmap on;
    public static Bitmap off;
    public static Bitmap cen;
    public static Bitmap left;
    public static Bitmap right;
    
    public static Bitmap li_cen;
    public static Bitmap li_left;
    public static Bitmap li_right;
}
