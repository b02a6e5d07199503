/*
 * The help page's layout and theme depend on an int extra naming where it was opened from; the
 * back button closes it.
 */
package com.evrotia.screenguru.iphonestyle.mainmenu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.evrotia.screenguru.iphonestyle.R;

public class Help extends Activity {
	public static final String startFrom="startFrom";
	public static final int startfrom_set=1;
	public static final int startfrom_finger=2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent i=getIntent();
		// A missing extra counts as a settings launch, and the finger launch needs the translucent
		// theme set before the layout.
		int start=i.getIntExtra(startFrom, startfrom_set);
		if(start==startfrom_set){
			setContentView(R.layout.help_set);
		}else if(start==startfrom_finger){
			setTheme(R.style.Theme_Translucent);
			setContentView(R.layout.help_finger);
		}
		Button ok=(Button)findViewById(R.id.back);
		ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
