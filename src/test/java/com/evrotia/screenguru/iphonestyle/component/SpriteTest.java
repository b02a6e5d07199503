/*
 * Checks Sprite on a bare Activity and Screen. After one draw its centre pixel must be one of
 * three colours, and after a second of idling it must have moved. Once placed far off screen, its
 * private degree field must change within 50 ms of idling.
 */
package com.evrotia.screenguru.iphonestyle.component;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;

import com.evrotia.screenguru.iphonestyle.IphoneStyle;
import com.zincfish.android.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpriteTest {
	@Test
	public void spriteDrawsMovesAndTurnsOffScreen() throws Exception {
		// The static screen size is fixed at 320×470 before the sprite is built, matching the
		// bitmap drawn below.
		IphoneStyle.screenWidth = 320;
		IphoneStyle.screenHeight = 470;
		Activity activity = Robolectric.setupActivity(Activity.class);
		Screen screen = new Screen(50, activity);
		Sprite sprite = new Sprite(activity, 1, 0, 0, 20, 20);
		screen.addComponent(sprite);
		activity.setContentView(screen);

		Bitmap shown = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shown));
		// Sampled at the sprite's centre, 10 px into its 20×20 box.
		int colour = shown.getPixel(sprite.iX + 10, sprite.iY + 10);
		assertTrue(Arrays.asList(0xFF3070E0, 0xFF30C060, 0xFFF0D020).contains(colour));

		int x = sprite.iX, y = sprite.iY;
		// Idling the main looper runs the ticks the screen posted while attached.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(sprite.iX != x || sprite.iY != y);

		// degree is private, so it is read by reflection before and after the sprite is moved to x
		// -1000.
		Field degree = Sprite.class.getDeclaredField("degree");
		degree.setAccessible(true);
		sprite.iX = -1000;
		int heading = degree.getInt(sprite);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		assertNotEquals(heading, degree.getInt(sprite));
	}
}
