/*
 * A gallery previews three images, and a row of three dot icons marks which one is selected. The
 * gallery's adapter inflates one item view per image resource id. On each selection change, the
 * listener first sets every dot to off and then sets the dot at the selected position to on. The
 * back button closes the activity.
 */
package com.evrotia.screenguru.iphonestyle.mainmenu;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;

import com.evrotia.screenguru.iphonestyle.R;

import java.util.ArrayList;

public class PreviewActivity extends Activity{
	ImageView spot_one=null;
	ImageView spot_two=null;
	ImageView spot_three=null;
	Gallery gallery=null;
	Button back=null;
	private LayoutInflater inflater=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		inflater=(LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
		setContentView(R.layout.preview_finger);
		spot_one=(ImageView)findViewById(R.id.spot_one);
		spot_two=(ImageView)findViewById(R.id.spot_two);
		spot_three=(ImageView)findViewById(R.id.spot_three);
		gallery=(Gallery)findViewById(R.id.preview_gallery);
		back=(Button)findViewById(R.id.back);
		
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		ImageAdapter ia=new ImageAdapter();
		ArrayList<Integer> list=new ArrayList<Integer>();
		list.add(R.drawable.t1);
		list.add(R.drawable.t2);
		list.add(R.drawable.t3);
		ia.setItems(list);
		gallery.setAdapter(ia);
		gallery.setOnItemSelectedListener(new myGalleryOnItemSelectedListener());
	}
	
	/**
	 * Must run before setImage, since setImage only turns one dot on and never turns the others
	 * off.
	 */
	public void ResetImage() {
		spot_one.setImageDrawable(this.getResources().getDrawable(R.drawable.off));
		spot_two.setImageDrawable(this.getResources().getDrawable(R.drawable.off));
		spot_three.setImageDrawable(this.getResources().getDrawable(R.drawable.off));
	}
	
	/**
	 * Positions other than 0 to 2 leave every dot off.
	 */
	public void setImage(int index) {
		if(index == 0){
			spot_one.setImageDrawable(this.getResources().getDrawable(R.drawable.on));
		}else if(index == 1){
			spot_two.setImageDrawable(this.getResources().getDrawable(R.drawable.on));	
		}else if(index ==2){
			spot_three.setImageDrawable(this.getResources().getDrawable(R.drawable.on));
		}
	}
	/**
	 * Runs reset then set in that order, so exactly the selected dot shows as on.
	 */
	private class myGalleryOnItemSelectedListener implements AdapterView.OnItemSelectedListener{

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {
			ResetImage();
			setImage(position);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
		}

	}
	private class ImageAdapter extends BaseAdapter{
		ArrayList<Integer> items=new ArrayList<Integer>();
		/**
		 * Keeps the given list itself, so later changes to it show up in the adapter.
		 */
		public void setItems(ArrayList<Integer> items){
			this.items=items;
		}
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a new view for each call instead of reusing convertView; this costs little
			// with three items.
			View v=inflater.inflate(R.layout.preview_item, null);
			ImageView img=(ImageView)v.findViewById(R.id.preview_item);
			img.setImageDrawable(getResources().getDrawable(items.get(position)));
			return v;
		}
		
	}
}
