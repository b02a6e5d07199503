/*
 * Picks HOME or LAUNCHER from the intent system property and restricts resolution to this package.
 * It then builds whatever activity the manifest maps to that intent, so it follows manifest
 * changes without edits here. The decor view is drawn at its laid-out size, so the picture
 * includes the window's decoration.
 */
package com.evrotia.screenguru.iphonestyle;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start, run by the README's start command and not by the tests: resolves the launcher's intent
 * (the HOME intent with -Dintent=home) through the package manager as Android does, starts the
 * activity that answers it and saves a picture of its window as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Any other value, or no property at all, uses LAUNCHER.
		String category = "home".equals(System.getProperty("intent")) ? Intent.CATEGORY_HOME : Intent.CATEGORY_LAUNCHER;
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(category).setPackage(app.getPackageName());
		// resolveActivity returns null when nothing in the package answers the intent, and the
		// next line then throws.
		ResolveInfo found = app.getPackageManager().resolveActivity(intent, 0);
		intent.setClassName(found.activityInfo.packageName, found.activityInfo.name);
		// asSubclass throws ClassCastException if the resolved class is not an Activity.
		Activity activity = Robolectric.buildActivity(Class.forName(found.activityInfo.name).asSubclass(Activity.class), intent).setup().get();

		View window = activity.getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(picture));
		// The path is relative to the working directory; FileOutputStream throws if target does
		// not exist.
		File file = new File("target", "start.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality argument has no effect.
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Started " + found.activityInfo.name + ", its window in " + file.getAbsolutePath());
	}
}
