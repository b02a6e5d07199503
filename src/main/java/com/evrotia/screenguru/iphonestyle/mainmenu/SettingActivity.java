/*
 * The settings screen shows summaries and turns entries on or off according to the background and
 * unlock style preferences. A listener registered in onCreate reruns that setup whenever either
 * key changes. Choosing the background entry opens an image picker. The chosen image's URI is
 * saved under the change_bg key.
 */
package com.evrotia.screenguru.iphonestyle.mainmenu;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import com.evrotia.screenguru.iphonestyle.R;

public class SettingActivity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener{
	private static final String KEY_BG_STYLE="bg_style";
	private static final String KEY_CHANGE_BG="change_bg";
	private static final String KEY_UNLOCK_STYLE="unlock_style";
	private static final String[] STR_BG_STYLE={"按图片比例缩放","按屏幕比例缩放","平铺"};
	private static final String[] STR_UNLOCK_STYLE={"滑块解锁","九宫点阵解锁","手势解锁"};
	public static int screenHeight;
	public static int screenWidth;
	SharedPreferences sp=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.set);

		sp=PreferenceManager.getDefaultSharedPreferences(this);
		// The change listener is registered before the first setup, so edits made on this screen
		// refresh the summaries at once.
		sp.registerOnSharedPreferenceChangeListener(this);
		init(sp, KEY_BG_STYLE);
		init(sp, KEY_UNLOCK_STYLE);
	}
	
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		
		// Other keys, such as change_bg written after picking an image, need no refresh and are
		// ignored.
		if(key.equals(KEY_BG_STYLE)){
			init(sharedPreferences, KEY_BG_STYLE);	
		}else if(key.equals(KEY_UNLOCK_STYLE)){
			init(sharedPreferences, KEY_UNLOCK_STYLE);
		}
	}
	private void init(SharedPreferences sharedPreferences,String key){
		if(KEY_BG_STYLE.equals(key)){
			String bg_style=sharedPreferences.getString(KEY_BG_STYLE, "");
			// The stored value must be a decimal index into the label array, 0 to 2; the same rule
			// holds for unlock_style below.
			int pos=Integer.parseInt(bg_style);
			// Relies on the order in the XML: category 1 holds the background entries, and its
			// second entry shows the style.
			PreferenceCategory cat=(PreferenceCategory)getPreferenceScreen().getPreference(1);
			Preference p=cat.getPreference(1);
			p.setSummary("当前方式："+STR_BG_STYLE[pos]);
		}else if(KEY_UNLOCK_STYLE.equals(key)){
			String unlock_style=sharedPreferences.getString(KEY_UNLOCK_STYLE, "");
			int pos=Integer.parseInt(unlock_style);
			PreferenceCategory cat=(PreferenceCategory)getPreferenceScreen().getPreference(0);
			// Entry 1 of category 0 is enabled only for the nine-grid style and entry 2 only for
			// gesture unlock; the slider style disables both.
			if(pos==0){//滑块解锁
				Preference p1=cat.getPreference(1);
				p1.setEnabled(false);
				p1.setSelectable(false);
				Preference p2=cat.getPreference(2);
				p2.setEnabled(false);
				p2.setSelectable(false);
			}else if(pos==1){//9宫点阵解锁
				Preference p1=cat.getPreference(1);
				p1.setEnabled(true);
				p1.setSelectable(true);
				Preference p2=cat.getPreference(2);
				p2.setEnabled(false);
				p2.setSelectable(false);
			}else if(pos==2){//手势
				Preference p1=cat.getPreference(1);
				p1.setEnabled(false);
				p1.setSelectable(false);
				Preference p2=cat.getPreference(2);
				p2.setEnabled(true);
				p2.setSelectable(true);
			}
			Preference p=cat.getPreference(0);
			p.setSummary("当前方式："+STR_UNLOCK_STYLE[pos]);
			
			
		}
	}
	
	/**
	 * 选择图片响应事件
	 */
	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen,
			Preference preference) {
		// Keys can be null, hence the check before equals. The click still goes to the superclass
		// so normal handling continues.
		if(preference.getKey()!=null&&preference.getKey().equals(KEY_CHANGE_BG)){
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			startActivityForResult(intent, 1);
		}
		return super.onPreferenceTreeClick(preferenceScreen, preference);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 matches the picker started above; a cancelled pick leaves the stored
		// background as it was.
		if(requestCode==1 && resultCode==RESULT_OK){
			Uri uri=data.getData();
			SharedPreferences.Editor editor=sp.edit();
			editor.putString(KEY_CHANGE_BG, uri.toString());
			editor.commit();
		}
	}
}
