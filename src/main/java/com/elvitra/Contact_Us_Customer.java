/*
 * Builds a contact screen from activity_contact_us with three parts: a custom action bar whose
 * back button finishes the activity and whose setting button opens Map, a link-styled email line,
 * and a map showing one marker. Once Google Play Services are confirmed, onCreate fetches the map
 * from the map_cu fragment and hands off to addMarkersToMap. That method clears the map, adds the
 * marker, animates the camera to zoom 15 and then calls moveMapToMyLocation, which places the
 * camera on that point at zoom 12.8. When Play Services are unavailable, only the error dialog is
 * offered and the map is not loaded.
 */
package com.elvitra;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.elvitra.constant.Constant;
import com.elvitra.json.JSONParser;

public class Contact_Us_Customer extends FragmentActivity {
JSONParser jsonParser = new JSONParser();
/**
 * Assigned only in onCreate's map branch, so it stays null when Play Services are unavailable or
 * the fragment lookup fails.
 */
private GoogleMap googleMap;

@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_contact_us);
	final ActionBar actionBar = getActionBar();
	actionBar.setDisplayShowHomeEnabled(false);
	actionBar.setDisplayShowTitleEnabled(false);
	LayoutInflater mInflater = LayoutInflater.from(this);

	// The bar layout is inflated without a parent and attached by setCustomView further down,
	// after which custom display is switched on.
	View mLogoView = mInflater.inflate(R.layout.custome_actionbar, null);
	TextView header = (TextView) mLogoView.findViewById(R.id.header);
	ImageButton backButton = (ImageButton) mLogoView
			.findViewById(R.id.back_arrow);
	backButton.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			finish();
		}
	});
	TextView textView = (TextView) findViewById(R.id.textView_link);
	textView.setClickable(false);
	// The empty href gives the address link styling through Html.fromHtml; clicks are turned off
	// on the line above.
	String text = "<a href=''> " + "info@company.example" + " </a>";
	textView.setText(Html.fromHtml(text));
	
	ImageButton button = (ImageButton)mLogoView.findViewById(R.id.menu);
	ImageButton settingButton = (ImageButton)mLogoView.findViewById(R.id.setting);
	header.setText("Contact Us");
	actionBar.setCustomView(mLogoView);
	actionBar.setDisplayShowCustomEnabled(true);
	
	// Starting Map and then calling finish() replaces this screen instead of leaving it
	// underneath.
	settingButton.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			startActivity(new Intent(Contact_Us_Customer.this,Map.class));
			finish();
		}
	});
	

		/// map section start
		 
		 
		 
	
		int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getBaseContext());

		// Showing status
		if (status != ConnectionResult.SUCCESS) { // Google Play Services are
													// not available

			int requestCode = 10;
			// Request code 10 is returned to onActivityResult when this dialog's resolution
			// finishes. There is no dialog for an error the user cannot resolve.
			Dialog dialog = GooglePlayServicesUtil.getErrorDialog(status, this,
					requestCode);
			if (dialog != null)
				dialog.show();

		} else { // Google Play Services are available

			// Getting reference to the SupportMapFragment of the layout

			try {
				// Loading map
				if(googleMap==null){
					SupportMapFragment fm = (SupportMapFragment) getSupportFragmentManager()
							.findFragmentById(R.id.map_cu);
					 // A null from getMap() is not checked here; the first call on it in
					 // addMarkersToMap would throw into that method's catch, which does nothing.
					 googleMap=fm.getMap();
					 
					addMarkersToMap();
					 			
				}
				

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	
	
	/// map section end
}

private void addMarkersToMap() {
	
	try {
		// Clearing first means a second call does not stack a duplicate marker on the same spot.
		googleMap.clear();

		// Showing the office marker on the map
		
			
			System.out.println("lat " + Constant.nearByArrayList.size());
			// These literal strings are duplicated in moveMapToMyLocation; both copies must change
			// together to keep the marker and the final camera position aligned.
			double lati = Double
					.parseDouble("39.953629");
			double longLat = Double.parseDouble("-74.947672");
			System.out.println("lat " + lati);
			System.out.println(" long" + longLat);
			googleMap.getUiSettings().setCompassEnabled(true);
			googleMap.getUiSettings().setRotateGesturesEnabled(true);
			CameraPosition cameraPosition = new CameraPosition.Builder()
					.target(new LatLng(
							lati, longLat)).zoom(15).build();

			Drawable d = this.getResources().getDrawable(R.drawable.contact_place_icon);
			// Only a BitmapDrawable survives this cast. Otherwise the catch skips the camera
			// animation, the marker and the final move.
			Bitmap bitmap = ((BitmapDrawable) d).getBitmap();

			googleMap.animateCamera(CameraUpdateFactory
					.newCameraPosition(cameraPosition));

			googleMap.addMarker(new MarkerOptions()
					.position(
							new LatLng(
									lati,
									longLat))
					.title("100 Sample Road, Suite 1, Exampletown")
					.icon(BitmapDescriptorFactory.fromBitmap(bitmap)));
			// moving map to the office location.
			moveMapToMyLocation();
			
	} catch (Exception e) {

	}
}
private void moveMapToMyLocation() {
	try {

		// Zoom 12.8 here follows the zoom 15 animation started in addMarkersToMap, and both aim at
		// the same coordinates.
		CameraPosition camPos = new CameraPosition.Builder().target(new LatLng( Double.parseDouble("39.953629"),  Double.parseDouble("-74.947672"))).zoom(
				12.8f).build();
		
		CameraUpdate camUpdate = CameraUpdateFactory.newCameraPosition(camPos);
		
		googleMap.moveCamera(camUpdate);
	} catch (Exception e) {

	}
	
}
}
