/*
 * Full-screen activity that shows the lock screen view and tries to stay in front. It disables the
 * keyguard on start, resume and stop, and it swallows every key event. In onStart it spawns a
 * thread that makes it the preferred home activity, and onStop undoes this by clearing the
 * package's preferred activities. onCreate records the display size into static fields before
 * building the view, because the view reads them while laying itself out.
 */
package com.evrotia.screenguru.iphonestyle;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.KeyguardManager.KeyguardLock;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import java.util.List;

public class IphoneStyle extends Activity {
    public static final int GET_CODE = 0;
    public static final String PREFERENCE = "com.evrotia.screenguru.iphonestyle_preferences";
    /**
     * Set in onCreate and read statically by IphoneStyleScreen; both stay 0 until the first
     * onCreate runs.
     */
    public static int screenWidth;
    public static int screenHeight;
    private IphoneStyleScreen iphoneStyleView = null;
    
    public static IphoneStyle iphoneStyle = null;
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenWidth = getWindowManager().getDefaultDisplay().getWidth(); 
        screenHeight = getWindowManager().getDefaultDisplay().getHeight(); 
        // Must come before setContentView, because window features cannot be requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
        iphoneStyleView =new IphoneStyleScreen(this);
        setContentView(iphoneStyleView);
    }
    
    public void onResume(){
    	super.onResume();
    	iphoneStyleView.onResume();
    	KeyguardManager mKeyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);  
    	// Each callback creates its own KeyguardLock with an empty tag and keeps no reference to
    	// it.
    	KeyguardLock mKeyguardLock = mKeyguardManager.newKeyguardLock("");  
    	mKeyguardLock.disableKeyguard();
    }
    
    protected void onStart() {
    	super.onStart();
    	KeyguardManager mKeyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);  
    	KeyguardLock mKeyguardLock = mKeyguardManager.newKeyguardLock("");  
    	mKeyguardLock.disableKeyguard();  
    	 
    	new SetPreferredHomeThread().start(); 
    	
    	iphoneStyle = this;
    }
    
    protected void onStop() {
    	super.onStop();

    	try{
    		KeyguardManager mKeyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);  
    		KeyguardLock mKeyguardLock = mKeyguardManager.newKeyguardLock("");  
    		mKeyguardLock.disableKeyguard();  


    		PackageManager pm = getPackageManager(); 
    		// Removes the home preference that SetPreferredHomeThread registered, so the launcher
    		// choice is no longer tied to this activity once it leaves the foreground. Any failure
    		// is only printed.
    		pm.clearPackagePreferredActivities(getPackageName()); 
    	}catch (Exception e) {
    		e.printStackTrace();
		}

    }
    
    
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
    	System.out.println("requestCode = " + requestCode);
    	if(requestCode == GET_CODE){
        	System.out.println("resultCode = " + resultCode);
    		if(resultCode == RESULT_CANCELED){
    	    	System.out.println("resultCode = 0");
    		}  
    		else if(resultCode == RESULT_OK){
        		finish();
    		}
    	} 
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return true;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return true;
	}

	
	// Registers this activity as the preferred home activity
	class SetPreferredHomeThread extends Thread {
    /**
     * Runs off the UI thread. It collects every activity that answers a home intent as the
     * candidate set, then registers this activity as preferred among them, with the filter at
     * system-high priority.
     */
    public void run(){
        PackageManager pm = getPackageManager();  
        IntentFilter localIntentFilter = new IntentFilter(Intent.ACTION_MAIN);  
        localIntentFilter.addCategory(Intent.CATEGORY_HOME);  
        localIntentFilter.addCategory(Intent.CATEGORY_DEFAULT);  
        localIntentFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        
        Intent mHomeIntent = new Intent(Intent.ACTION_MAIN);  
        mHomeIntent.addCategory(Intent.CATEGORY_HOME);  
        ComponentName mHome = new ComponentName ( IphoneStyle.this.getPackageName(),IphoneStyle.class.getName()); 
        List<ResolveInfo> mResolveInfo = pm.queryIntentActivities(mHomeIntent,PackageManager.MATCH_DEFAULT_ONLY);
        ComponentName[] mSet = new ComponentName[mResolveInfo.size()];
        // Indexes follow the query result, so an entry whose packageName is null leaves a null
        // slot in mSet.
        for (int i = 0; i < mResolveInfo.size(); i++) {  
            ResolveInfo r = mResolveInfo.get(i);  
            if(r.activityInfo.packageName != null) { 
                ComponentName mComponentName = new ComponentName(r.activityInfo.packageName, r.activityInfo.name);
                mSet[i] = mComponentName;
            }  
        }  

        pm.addPreferredActivity(localIntentFilter, IntentFilter.MATCH_CATEGORY_EMPTY ,mSet, mHome);  
 }                        
}
	

	
}
