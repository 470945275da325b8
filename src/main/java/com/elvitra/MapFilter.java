/*
 * Shows helper locations passed in through the launching Intent as map markers, and opens a helper
 * profile when a marker's info window is tapped. onCreate first reads the list from the "key"
 * extra. It then fetches the map and calls addMarkersToMap, which clears the map, adds one marker
 * per entry and centres the camera on the coordinates held in Constant. Each marker packs the
 * entry's image, work type and id into its snippet. The info window adapter unpacks that string to
 * fill its view, and the click listener matches the id back to an entry in the same list to build
 * the profile Intent.
 */
package com.elvitra;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.elvitra.constant.Constant;
import com.elvitra.info.Filter_location1;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.regex.Pattern;

public class MapFilter extends SherlockFragmentActivity {

	/**
	 * Stays null if getMap returns null or the lookup throws; later map steps are guarded by a
	 * null check or a caught exception.
	 */
	private GoogleMap googleMap;
	/**
	 * Entries to plot, read from the "key" extra; stays null when the Intent has no extras or no
	 * such key, and then no marker is added.
	 */
	ArrayList<Filter_location1> Filter_location1;
	
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map_filter);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayUseLogoEnabled(false);
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);
		View mLogoView = LayoutInflater.from(this).inflate(R.layout.custome_actionbar, null);
		actionBar.setCustomView(mLogoView);
		TextView header = (TextView) mLogoView.findViewById(R.id.header);
		ImageButton backButton = (ImageButton) mLogoView.findViewById(R.id.back_arrow);
		ImageButton settingButton = (ImageButton) mLogoView.findViewById(R.id.setting);
		header.setText("Select Helper");
		RelativeLayout layout = (RelativeLayout) mLogoView.findViewById(R.id.backlayout);

		
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			
				finish();
			}
		});
		// Must run before the map block below, because addMarkersToMap reads this list; a cast or
		// unmarshalling failure is swallowed and leaves the list null.
		try {
			Bundle bundel = getIntent().getExtras();
			if (bundel != null) {
				Filter_location1 = (ArrayList<Filter_location1>) bundel.getSerializable("key");
			}
		} catch (Exception e) {
		}
		
		
		settingButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			
				// Returns to Map, clearing any activities above it in the task, and closes this
				// screen.
				Intent home = new Intent(MapFilter.this, Map.class);
				home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(home);
				finish();
			}
		});

		try {
			// Markers are added only on the first map lookup in this activity instance.
			if (googleMap == null) {
				googleMap = ((SupportMapFragment) getSupportFragmentManager()
						.findFragmentById(R.id.map)).getMap();
				addMarkersToMap();

			}
		} catch (Exception e) {
			e.printStackTrace();

		}

		if (googleMap != null)
		googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

			@Override
			public View getInfoWindow(Marker args) {
				return null;
			}

			@Override
			public View getInfoContents(Marker args) {
				
				
			
				View v = getLayoutInflater().inflate(R.layout.info_window_layout, null);

				// snippet is "image(work_type)id"
				String[] strings = args.getSnippet().split(Pattern.quote("("));
				// For a snippet "pic.png(Plumber)42", strings is ["pic.png", "Plumber)42"] and
				// this split yields ["Plumber", "42"], so index 0 is the work type and index 1 the
				// id.
				String[] loationAndId = strings[1].split(Pattern.quote(")"));
				 
				 
				 ImageView image = (ImageView) v.findViewById(R.id.useImage);
				 TextView name = (TextView) v.findViewById(R.id.username);
				 TextView location = (TextView) v.findViewById(R.id.location);
				 // The title was built in addMarkersToMap as the name followed by the user type in
				 // parentheses.
				 name.setText(args.getTitle());
				 ImageLoader imageLoader = ImageLoader.getInstance();
				 // The loader is a shared singleton, so it is initialised with default settings
				 // only once, on the first window shown.
				 if (!imageLoader.isInited())
					 imageLoader.init(ImageLoaderConfiguration.createDefault(MapFilter.this));
				 imageLoader.displayImage(strings[0], image);
				 Log.d("strings[0]", strings[0]);
				 // The view labelled location shows the work type taken from the snippet, not an
				 // address.
				 location.setText(loationAndId[0]);
				

				   // The listener is installed each time a window's contents are built and
				   // replaces the previous one; it re-parses the tapped marker's own snippet
				   // instead of reusing the values above.
				   googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() { 
				    @Override 
				    
				    public void onInfoWindowClick(Marker marker) {
				    	try {
				    		
				    		
					    	// Linear search over all entries by id; every entry whose id equals
					    	// the snippet's id starts a profile activity, so duplicate ids open
					    	// more than one.
					    	for (int i = 0; i < Filter_location1.size(); i++) {
					    		Log.d("2", "2");
								Filter_location1 filter_location1 = Filter_location1.get(i);
								 String[] strings = marker.getSnippet().split(Pattern.quote("("));
									String[] loationAndId = strings[1].split(Pattern.quote(")"));
                                      Log.d("strings", ""+strings);
                                      Log.d("loationAndId[1]", loationAndId[1]);
                                      Log.d("id", filter_location1.getId());
									if (loationAndId[1].equals(filter_location1.getId())) {
										Log.d("3", "3");
										Intent intent = new Intent(MapFilter.this,Helper_profile.class);  
										  
										
										
										intent.putExtra("id", filter_location1
				        	                    .getId());
				        				intent.putExtra("names", filter_location1
				        	                    .getName());
				        				intent.putExtra("user_type", filter_location1
				        	                    .getUser_type());
				        				intent.putExtra("address", filter_location1
				                    .getAddress());	                                       	   
				        				intent.putExtra("image",  filter_location1
				        	                    .getImageString());	
				        				intent.putExtra("work_type",  filter_location1
				        		                    .getWork_type());
				        				intent.putExtra("skill",  filter_location1
				        		                    .getSkill());	
				          
                                              intent.putExtra("show", "1"); 
				          
				         
				     startActivity(intent);
									}
					

				}} catch (Exception e) {
					// An index or null failure, such as a snippet without "(" or a null list, ends
					// the search with no screen opened.
					e.printStackTrace();

				} 
				   
				   } }); 

				 

				return v;
			}
		});

	}
	
	/**
	 * Replaces all markers with one per entry. A null list or an unparsable coordinate throws
	 * inside the try and stops adding at that entry, but the camera move after the catch still
	 * runs.
	 */
	private void addMarkersToMap() {
		try {
			
			googleMap.clear();
			System.out.println("lat "+Filter_location1.size());
			for (int i = 0; i < Filter_location1.size(); i++) {
				Filter_location1 by = Filter_location1.get(i);
				// Coordinates arrive as strings; "12.97" parses to 12.97, while an empty or
				// non-numeric string throws NumberFormatException.
				double lati = Double.parseDouble(by.getLatitute());
				double longLat = Double.parseDouble(by.getLogitute());
				System.out.println("lat "+lati);
				System.out.println(" long"+longLat);

				// The same drawable icon is used for every marker.
				Drawable d = getResources().getDrawable(R.drawable.icon);
				Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
				// The snippet packs the image, the work type in parentheses and the id, e.g.
				// "pic.png(Plumber)42"; the info window and its click listener both depend on this
				// exact layout.
				googleMap.addMarker(new MarkerOptions()
						.position(new LatLng(lati, longLat))
						.title(by.getName()+"(" + by.getUser_type() + ")").snippet(by.getImageString() + "(" + by.getWork_type() + ")"+by.getId())
						
						.icon(BitmapDescriptorFactory.fromBitmap(bitmap)));

			}

		} catch (Exception e) {
			
		}
		moveMapToMyLocation();
	}
	/**
	 * Downloads and decodes an image over HTTP on the calling thread; returns null on an
	 * IOException or when the stream cannot be decoded as an image.
	 */
	public static Bitmap getBitmapFromURL(String src) {   
		   Bitmap bitmap = null;
		try {
		   URL url = new URL(src);
		   HttpURLConnection connection = (HttpURLConnection) url
		       .openConnection();
		   connection.setDoInput(true);
		   connection.connect();
		   InputStream input = connection.getInputStream();
		   bitmap = BitmapFactory.decodeStream(input);
		   input.close();
		   connection.disconnect();
		   
		} catch (IOException e) {
		  
		}
		return bitmap;
		}
	/********** Move google map to my location **********/
	private void moveMapToMyLocation() {
		try {

			// Centres on Constant.lat and Constant.log at zoom 12.8; if either is null or not a
			// number, the exception is swallowed and the camera keeps its current position.
			CameraPosition camPos = new CameraPosition.Builder()
					.target(new LatLng(Double.parseDouble(Constant.lat), Double
							.parseDouble(Constant.log))).zoom((float) 12.8)
					.build();
			CameraUpdate camUpdate = CameraUpdateFactory
					.newCameraPosition(camPos);
			googleMap.moveCamera(camUpdate);
		} catch (Exception e) {
		}
	}
public void backAction(View view) {
		
		// Opens Catagory_list on top of this activity without finishing it.
		Intent intent = new Intent(MapFilter.this, Catagory_list.class);
		startActivity(intent);

	}
}
