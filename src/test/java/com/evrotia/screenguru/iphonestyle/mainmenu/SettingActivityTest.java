/*
 * Robolectric tests of SettingActivity's preference screen through its default shared preferences.
 * Category 0 holds the unlock style with its pattern and gesture items, category 1 the background
 * picker and background style, and top-level items 2 and 3 open Help and PreviewActivity. Tests
 * click items, read the intent started and feed results back through the shadow activity.
 */
package com.evrotia.screenguru.iphonestyle.mainmenu;

import static com.evrotia.screenguru.iphonestyle.LockScreenTest.draw;
import static com.evrotia.screenguru.iphonestyle.LockScreenTest.screen;
import static com.evrotia.screenguru.iphonestyle.LockScreenTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.widget.Gallery;
import android.widget.ImageView;

import com.evrotia.screenguru.iphonestyle.R;
import com.evrotia.screenguru.iphonestyle.unlock9grid.CreatePatternActivity;
import com.evrotia.screenguru.iphonestyle.unlockgesture.CreateGestureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingActivityTest {
	/**
	 * JUnit makes a new instance per test method, so each test gets a fresh activity.
	 */
	private final SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
	private final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(settings);

	private Preference item(int category, int index) {
		// Items are reached by position, so reordering the preference screen changes which item
		// each test hits.
		return ((PreferenceCategory) settings.getPreferenceScreen().getPreference(category)).getPreference(index);
	}

	private Intent click(Preference p) {
		p.performClick(settings.getPreferenceScreen());
		// Returns the intent the click started, or null when none was started.
		return shadowOf(settings).getNextStartedActivity();
	}

	private void assertUnlockItems(String summary, boolean nineGrid, boolean gesture) {
		assertEquals(summary, item(0, 0).getSummary().toString());
		assertEquals(nineGrid, item(0, 1).isEnabled());
		assertEquals(gesture, item(0, 2).isEnabled());
	}

	@Test
	public void unlockStyleShowsItsSummaryAndEnablesItsItem() {
		// With no unlock_style stored the summary shows slide unlock and both setup items are
		// disabled. Each other style enables only its own item.
		assertUnlockItems("当前方式：滑块解锁", false, false);
		sp.edit().putString("unlock_style", "1").commit();
		assertUnlockItems("当前方式：九宫点阵解锁", true, false);
		assertEquals(CreatePatternActivity.class.getName(), click(item(0, 1)).getComponent().getClassName());
		sp.edit().putString("unlock_style", "2").commit();
		assertUnlockItems("当前方式：手势解锁", false, true);
		assertEquals(CreateGestureActivity.class.getName(), click(item(0, 2)).getComponent().getClassName());
	}

	@Test
	public void pickedBackgroundIsStoredAndShown() throws Exception {
		Intent pick = click(item(1, 0));
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		assertEquals("image/*", pick.getType());
		// A cancelled pick must not write change_bg.
		shadowOf(settings).receiveResult(pick, Activity.RESULT_CANCELED, null);
		assertFalse(sp.contains("change_bg"));

		File picture = new File(settings.getFilesDir(), "picked.png");
		// A 32×48 solid red PNG passed as a file URI; the lock screen's pixel 160,200 must then be
		// red.
		Bitmap red = Bitmap.createBitmap(32, 48, Bitmap.Config.ARGB_8888);
		red.eraseColor(0xFFFF0000);
		try (FileOutputStream out = new FileOutputStream(picture)) {
			red.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Uri uri = Uri.fromFile(picture);
		shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
		assertEquals(uri.toString(), sp.getString("change_bg", null));
		assertEquals(0xFFFF0000, draw(screen(start().get())).getPixel(160, 200));

		assertEquals("当前方式：按图片比例缩放", item(1, 1).getSummary().toString());
		// Stored as "2", the background style summary must read tiled (平铺); with nothing stored it
		// reads scaled by the picture's proportions.
		sp.edit().putString("bg_style", "2").commit();
		assertEquals("当前方式：平铺", item(1, 1).getSummary().toString());
	}

	@Test
	public void helpFromSettingsClosesWithBack() {
		// Top-level preference 2 opens Help, and its back button must finish it.
		Help help = Robolectric.buildActivity(Help.class, click(settings.getPreferenceScreen().getPreference(2))).setup().get();
		help.findViewById(R.id.back).performClick();
		assertTrue(help.isFinishing());
	}

	@Test
	public void previewLightsTheSpotOfTheSelectedPage() {
		PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, click(settings.getPreferenceScreen().getPreference(3))).setup().get();
		((Gallery) preview.findViewById(R.id.preview_gallery)).setSelection(2);
		// Idling lets the selection callback that setSelection posted run before the spots are
		// read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		int[] spots = {R.id.spot_one, R.id.spot_two, R.id.spot_three};
		// Expected pixel at each spot: grey for pages not selected, blue for the selected third
		// page.
		int[] shown = {0xFF9E9E9E, 0xFF9E9E9E, 0xFF2A6FDB};
		for (int i = 0; i < 3; i++) {
			ImageView spot = (ImageView) preview.findViewById(spots[i]);
			assertEquals(shown[i], ((BitmapDrawable) spot.getDrawable()).getBitmap().getPixel(6, 6));
		}
		preview.findViewById(R.id.back).performClick();
		assertTrue(preview.isFinishing());
	}
}
