/*
 * Robolectric tests for the gesture lock. They save gestures through CreateGestureActivity, press
 * the lock screen's button and draw on the GestureUnlockActivity it opens, then pass that
 * activity's result back to the lock screen by hand. Strokes are polylines replayed as touch
 * events, and the preference and screen helpers come from LockScreenTest.
 */
package com.evrotia.screenguru.iphonestyle;

import static com.evrotia.screenguru.iphonestyle.LockScreenTest.screen;
import static com.evrotia.screenguru.iphonestyle.LockScreenTest.start;
import static com.evrotia.screenguru.iphonestyle.LockScreenTest.store;
import static com.evrotia.screenguru.iphonestyle.LockScreenTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.gesture.GestureOverlayView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.evrotia.screenguru.iphonestyle.unlockgesture.CreateGestureActivity;
import com.evrotia.screenguru.iphonestyle.unlockgesture.GestureUnlockActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GestureUnlockTest {
	/**
	 * Each array lists x,y corners of a polyline: L runs down then right, and SEVEN runs right
	 * then back down-left. Both start at 50,50 and span 200 px.
	 */
	static final float[] L = {50, 50, 50, 250, 250, 250};
	static final float[] SEVEN = {50, 50, 250, 50, 50, 250};
	/** L again, as a hand draws it a second time: never to the pixel. */
	static final float[] L_AGAIN = {54, 46, 48, 252, 246, 256};

	/** Draws straight lines through the corners, one MOVE every 10 pixels, and waits for the overlay. */
	static void gesture(GestureOverlayView overlay, float... corners) {
		// Each segment is split into 20 MOVEs with times rising 10 ms each; from 50,50 to 50,250
		// that is 10 px per event.
		long t = SystemClock.uptimeMillis();
		overlay.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, corners[0], corners[1], 0));
		for (int c = 2; c < corners.length; c += 2) {
			for (int step = 1; step <= 20; step++) {
				float x = corners[c - 2] + (corners[c] - corners[c - 2]) * step / 20;
				float y = corners[c - 1] + (corners[c + 1] - corners[c - 1]) * step / 20;
				// Arguments are evaluated left to right, so downTime gets the first t and
				// eventTime the advanced one.
				overlay.dispatchTouchEvent(MotionEvent.obtain(t, t += 10, MotionEvent.ACTION_MOVE, x, y, 0));
			}
		}
		int last = corners.length - 2;
		overlay.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, corners[last], corners[last + 1], 0));
		// Idles the main looper for two seconds so work the overlay posted after UP, including the
		// gesture callback, has run before the caller checks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	static void saveGesture(float... corners) {
		CreateGestureActivity create = Robolectric.buildActivity(CreateGestureActivity.class).setup().get();
		// The first click, before any gesture, must leave the activity open; the second, after
		// one, must finish it.
		create.findViewById(R.id.done).performClick();
		assertFalse(create.isFinishing());
		gesture((GestureOverlayView) create.findViewById(R.id.gestures_overlay), corners);
		create.findViewById(R.id.done).performClick();
		assertTrue(create.isFinishing());
	}

	/** Presses the lock button and draws on the GestureUnlockActivity that it opens. */
	static boolean unlockWith(float... corners) {
		IphoneStyle lockScreen = start().get();
		// 300,460 is the lock button's spot. GestureUnlockActivity must be started for result with
		// request code 0.
		tap(screen(lockScreen), 300, 460);
		ShadowActivity.IntentForResult opened = shadowOf(lockScreen).getNextStartedActivityForResult();
		assertEquals(0, opened.requestCode);
		GestureUnlockActivity unlock = Robolectric.buildActivity(GestureUnlockActivity.class, opened.intent).setup().get();
		gesture((GestureOverlayView) unlock.findViewById(R.id.gestures), corners);
		// The two activities are built separately, so the unlock result code is handed to the lock
		// screen directly; an unlock shows as the lock screen finishing.
		shadowOf(lockScreen).receiveResult(opened.intent, shadowOf(unlock).getResultCode(), null);
		return lockScreen.isFinishing();
	}

	@Test
	public void withNoGestureSavedTheSettingScreenOpens() {
		// With no gesture file, load() fails and the activity hands over to the setting screen.
		GestureUnlockActivity unlock = Robolectric.buildActivity(GestureUnlockActivity.class).setup().get();
		assertTrue(unlock.isFinishing());
		assertEquals(CreateGestureActivity.class.getName(), shadowOf(unlock).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theSavedGestureUnlocksAndAnotherDoesNot() {
		// SEVEN is saved first and L second, so this checks that the second save replaces the
		// first. SEVEN must then fail, and a slightly shifted L must still pass.
		store("unlock_style", "2");
		saveGesture(SEVEN);
		saveGesture(L);
		assertFalse(unlockWith(SEVEN));
		assertTrue(unlockWith(L_AGAIN));
	}
}
