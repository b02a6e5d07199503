/*
 * Hosts a nine-grid, as wide and as tall as the display, at the top left of a black Screen.
 */
package com.evrotia.screenguru.iphonestyle.unlock9grid;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;

import com.zincfish.android.Screen;

/**
 * 设置九宫点阵密码：划出的点阵保存为 lock_step 后关闭
 */
public class CreatePatternActivity extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The width is passed for both sides, so the grid is square and each cell is width/3.
		int width=getWindowManager().getDefaultDisplay().getWidth();
		Screen screen=new Screen(50, this);
		screen.setBgColor(Color.BLACK);
		// lock_step is left empty, so the grid saves what is drawn.
		screen.addComponent(new NineGridComponent(this, 1, 0, 0, width, width));
		setContentView(screen);
	}
}
