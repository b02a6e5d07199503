/*
 * Opens the private gesture file on create. When load() fails, as when no file exists yet, it
 * starts CreateGestureActivity and closes without setting a result, so the caller gets
 * RESULT_CANCELED. Otherwise each completed gesture is recognised against the library, and weaker
 * matches leave the screen open for another try.
 */
package com.evrotia.screenguru.iphonestyle.unlockgesture;

import android.app.Activity;
import android.content.Intent;
import android.gesture.Gesture;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.gesture.GestureOverlayView;
import android.gesture.Prediction;
import android.os.Bundle;

import com.evrotia.screenguru.iphonestyle.R;

import java.util.ArrayList;

/**
 * 手势解锁：画出保存的手势即返回 RESULT_OK；没有保存手势时打开手势设置
 */
public class GestureUnlockActivity extends Activity implements GestureOverlayView.OnGesturePerformedListener{
	/**
	 * These two constants are shared with CreateGestureActivity, so both open the same private
	 * file and entry; changing one changes both sides.
	 */
	public static final String GESTURE_FILE="gesture";
	public static final String GESTURE_NAME="unlock";
	private static final double MIN_SCORE=2.0;
	private GestureLibrary library=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		library=GestureLibraries.fromPrivateFile(this, GESTURE_FILE);
		if(!library.load()){
			startActivity(new Intent(this, CreateGestureActivity.class));
			finish();
			return;
		}
		setContentView(R.layout.gesture_unlock);
		((GestureOverlayView)findViewById(R.id.gestures)).addOnGesturePerformedListener(this);
	}

	@Override
	public void onGesturePerformed(GestureOverlayView overlay, Gesture gesture) {
		ArrayList<Prediction> predictions=library.recognize(gesture);
		// recognize returns predictions best first, so only the top score is checked. Its name is
		// not compared; CreateGestureActivity writes a single entry.
		if(!predictions.isEmpty()&&predictions.get(0).score>MIN_SCORE){
			setResult(RESULT_OK);
			finish();
		}
	}
}
