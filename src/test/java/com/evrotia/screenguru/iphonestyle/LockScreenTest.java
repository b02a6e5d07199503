/*
 * Robolectric tests of the IphoneStyle lock screen with native graphics, so pixels can be read
 * from what it draws. Helpers write shared preferences, start the activity with a HOME intent and
 * fetch its IphoneStyleScreen from the content view. They render the screen at IphoneStyle's
 * static size and replay strokes through dispatchTouchEvent. Other test classes import these
 * helpers, and each test stores its preferences before the step that reads them.
 */
package com.evrotia.screenguru.iphonestyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.evrotia.screenguru.iphonestyle.mainmenu.Help;
import com.evrotia.screenguru.iphonestyle.unlock9grid.CreatePatternActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LockScreenTest {
	/**
	 * Expected opaque ARGB values for each region the tests sample: the screen background, top and
	 * bottom bars, the ad, and the help, lock and back buttons.
	 */
	static final int SCREEN_BG = 0xFF1B2A3A, TOP_BG = 0xFF303030, BOTTOM_BG = 0xFF555555, AD_BG = 0xFFF0A020,
			HELP = 0xFF2A6FDB, LOCK = 0xFF2A9D4A, BACK = 0xFFC0392B;

	static void store(String key, String value) {
		// commit writes synchronously, so the next read sees the value.
		RuntimeEnvironment.getApplication().getSharedPreferences(IphoneStyle.PREFERENCE, 0).edit().putString(key, value).commit();
	}

	/** Starts IphoneStyle as the HOME intent does. */
	public static ActivityController<IphoneStyle> start() {
		Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
		return Robolectric.buildActivity(IphoneStyle.class, home).setup();
	}

	public static IphoneStyleScreen screen(IphoneStyle activity) {
		// The screen is the first child of the content frame, which holds what setContentView set.
		return (IphoneStyleScreen) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	public static Bitmap draw(IphoneStyleScreen screen) {
		// The bitmap uses the activity's static screen size, not the view's measured size.
		Bitmap b = Bitmap.createBitmap(IphoneStyle.screenWidth, IphoneStyle.screenHeight, Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(b));
		return b;
	}

	/** A finger put down at the first point, moved through the others and lifted at the last. */
	static void stroke(View screen, float... xy) {
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < xy.length; i += 2) {
			// The first pair is DOWN, the last UP and any between MOVE, so tap gives DOWN then UP
			// at one spot. Event times rise 2 ms per point.
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			screen.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, xy[i], xy[i + 1], 0));
		}
	}

	static void tap(View screen, float x, float y) {
		stroke(screen, x, y, x, y);
	}

	/** The centre of nine-grid point i, with the grid as the lock button shows it. */
	static float[] point(int i) {
		int cell = IphoneStyle.screenWidth / 3;
		// Mirrors NineGridComponent's layout for a square grid at the bottom of the screen. On
		// 320×470 the cell is 106 and point 4 is at 159, 150+106+53=309.
		return new float[] {(i % 3) * cell + cell / 2, IphoneStyle.screenHeight - IphoneStyle.screenWidth + (i / 3) * cell + cell / 2};
	}

	static void drawPattern(IphoneStyleScreen screen, int... points) {
		float[] xy = new float[points.length * 2];
		for (int i = 0; i < points.length; i++) {
			System.arraycopy(point(points[i]), 0, xy, i * 2, 2);
		}
		stroke(screen, xy);
	}

	@Test
	public void opensFullScreenWithTheChosenUnlockStyle() throws Exception {
		// Points at a file that does not exist; the pixel check then expects the plain SCREEN_BG
		// colour.
		store("change_bg", "file:///nowhere/picture.png");
		ActivityController<IphoneStyle> controller = start();
		IphoneStyle activity = controller.get();
		Bitmap shown = draw(screen(activity));
		assertEquals(SCREEN_BG, shown.getPixel(160, 200));
		assertEquals(TOP_BG, shown.getPixel(5, 5));
		assertEquals(AD_BG, shown.getPixel(5, 345));
		assertEquals(BOTTOM_BG, shown.getPixel(300, 465));
		// Back must be consumed, and the keyguard must be disabled while the lock screen shows.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		KeyguardManager keyguard = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
		assertFalse(shadowOf(keyguard.newKeyguardLock("")).isEnabled());

		List<ComponentName> homes = new ArrayList<ComponentName>();
		// Polls for up to 2 s (100 × 20 ms), since the preferred HOME entry may appear after setup
		// returns.
		for (int i = 0; i < 100 && homes.isEmpty(); i++) {
			Thread.sleep(20);
			activity.getPackageManager().getPreferredActivities(new ArrayList<IntentFilter>(), homes, activity.getPackageName());
		}
		assertEquals(new ComponentName(activity, IphoneStyle.class), homes.get(0));
		// Stopping the activity must remove the preferred HOME entry again.
		controller.pause().stop();
		homes.clear();
		activity.getPackageManager().getPreferredActivities(new ArrayList<IntentFilter>(), homes, activity.getPackageName());
		assertTrue(homes.isEmpty());

		// With unlock_style 1 the ad sits lower and help and lock buttons appear at the bottom
		// corners.
		store("unlock_style", "1");
		shown = draw(screen(start().get()));
		assertEquals(AD_BG, shown.getPixel(5, 425));
		assertEquals(HELP, shown.getPixel(1, 469));
		assertEquals(LOCK, shown.getPixel(318, 469));
	}

	@Test
	public void slidingTheKnobToTheEndUnlocks() {
		IphoneStyle activity = start().get();
		// A drag from 30 to 200 stops short of the track end and must not unlock; the second drag
		// overshoots to 400 and does.
		stroke(screen(activity), 30, 430, 120, 430, 200, 430);
		assertFalse(activity.isFinishing());
		stroke(screen(activity), 30, 430, 200, 430, 400, 430);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void nineGridUnlock() {
		store("unlock_style", "1");
		IphoneStyle activity = start().get();
		IphoneStyleScreen screen = screen(activity);
		// No lock_step is stored yet, so the lock button opens CreatePatternActivity instead of
		// the grid.
		tap(screen, 300, 460);
		assertEquals(CreatePatternActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// With "0148" stored, a tap shows the grid and turns the button to BACK. The wrong 0-1-2
		// keeps the screen, BACK hides the grid, and another tap then the stored pattern unlocks.
		store("lock_step", "0148");
		tap(screen, 300, 460);
		assertEquals(BACK, draw(screen).getPixel(318, 469));
		drawPattern(screen, 0, 1, 2);
		assertFalse(activity.isFinishing());
		tap(screen, 300, 460);
		assertEquals(LOCK, draw(screen).getPixel(318, 469));
		tap(screen, 300, 460);
		drawPattern(screen, 0, 1, 4, 8);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void patternSetInCreatePatternActivityUnlocks() {
		CreatePatternActivity create = Robolectric.buildActivity(CreatePatternActivity.class).setup().get();
		int cell = create.getWindowManager().getDefaultDisplay().getWidth() / 3;
		// Draws the diagonal 0-4-8 through cell centres in CreatePatternActivity, whose grid
		// starts at the display's top left; the saved "048" must then unlock the lock screen's
		// grid.
		stroke(((ViewGroup) create.findViewById(android.R.id.content)).getChildAt(0), cell / 2, cell / 2, cell * 3 / 2, cell * 3 / 2, cell * 5 / 2, cell * 5 / 2);
		assertTrue(create.isFinishing());

		store("unlock_style", "1");
		IphoneStyle activity = start().get();
		tap(screen(activity), 300, 460);
		drawPattern(screen(activity), 0, 4, 8);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void helpButtonOpensHelpOverTheLockScreen() {
		store("unlock_style", "1");
		IphoneStyle activity = start().get();
		// 20,450 is the help button. Help must get the finger start flag and a translucent window
		// background.
		tap(screen(activity), 20, 450);
		Intent help = shadowOf(activity).getNextStartedActivity();
		assertEquals(Help.startfrom_finger, help.getIntExtra(Help.startFrom, 0));
		Help shown = Robolectric.buildActivity(Help.class, help).setup().get();
		TypedArray theme = shown.getTheme().obtainStyledAttributes(new int[] {android.R.attr.windowBackground});
		assertEquals(R.drawable.translucent_background, theme.getResourceId(0, 0));
	}
}
