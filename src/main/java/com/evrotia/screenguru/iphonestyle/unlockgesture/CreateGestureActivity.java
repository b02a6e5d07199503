/*
 * Keeps only the most recent gesture the overlay reports. On done it writes that gesture through a
 * fresh library, under the file and entry name GestureUnlockActivity reads. Done with nothing
 * drawn is ignored and the screen stays open.
 */
package com.evrotia.screenguru.iphonestyle.unlockgesture;

import android.app.Activity;
import android.gesture.Gesture;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.gesture.GestureOverlayView;
import android.os.Bundle;
import android.view.View;

import com.evrotia.screenguru.iphonestyle.R;

/**
 * 设置手势：画出手势后按“完成”保存，替换之前的手势
 */
public class CreateGestureActivity extends Activity implements GestureOverlayView.OnGesturePerformedListener{
	private Gesture gesture=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_gesture);
		((GestureOverlayView)findViewById(R.id.gestures_overlay)).addOnGesturePerformedListener(this);
		findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(gesture==null){//还没有画手势
					return;
				}
				// Not loaded first, so the file holds this gesture alone.
				GestureLibrary library=GestureLibraries.fromPrivateFile(CreateGestureActivity.this, GestureUnlockActivity.GESTURE_FILE);
				// addGesture puts the gesture under the same name GestureUnlockActivity uses, and
				// save writes it to the private file.
				library.addGesture(GestureUnlockActivity.GESTURE_NAME, gesture);
				library.save();
				finish();
			}
		});
	}

	@Override
	public void onGesturePerformed(GestureOverlayView overlay, Gesture gesture) {
		// Runs once per completed gesture; a later gesture overwrites an earlier one until done is
		// clicked.
		this.gesture=gesture;
	}
}
