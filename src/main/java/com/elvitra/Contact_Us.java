/*
 * Shows a contact screen with three parts: a custom action bar whose back button closes the
 * activity and whose setting button opens Helper_Login, a link-styled email line, and a map with
 * one marker. onCreate builds the views and then checks Google Play Services. If they are missing,
 * it shows the error dialog; otherwise it takes the map from the map_cu fragment and calls
 * addMarkersToMap. That method clears the map, places the marker, animates toward it at zoom 15
 * and then calls moveMapToMyLocation, which moves the camera to the same point at zoom 12.8.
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

public class Contact_Us extends FragmentActivity {
JSONParser jsonParser = new JSONParser();
/**
 * Null until onCreate reads it from the fragment. Both map methods use it without a null check and
 * fall back on their own catch blocks if getMap gave null.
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

	// Inflated with no parent; it becomes part of the action bar only when it is passed to
	// setCustomView below.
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
	// The address is wrapped in an anchor with an empty href so that Html.fromHtml gives it link
	// styling, while the view is made non-clickable just above.
	String text = "<a href=''> " + "info@company.example" + " </a>";
	textView.setText(Html.fromHtml(text));
	ImageButton button = (ImageButton)mLogoView.findViewById(R.id.menu);
	ImageButton settingButton = (ImageButton)mLogoView.findViewById(R.id.setting);
	header.setText("Contact Us");
	// The custom view shows only because setDisplayShowCustomEnabled(true) follows; the home icon
	// and title were turned off above so they do not share the bar with it.
	actionBar.setCustomView(mLogoView);
	actionBar.setDisplayShowCustomEnabled(true);
	
	// Calling finish() after starting Helper_Login removes this screen from the back stack, so
	// Back from there does not return here.
	settingButton.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			startActivity(new Intent(Contact_Us.this,Helper_Login.class));
			finish();
		}
	});
	

		/// map section start
		
		
		int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getBaseContext());

		// Showing status
		if (status != ConnectionResult.SUCCESS) { // Google Play Services are
													// not available

			int requestCode = 10;
			// Request code 10 is the code this dialog's result comes back with in
			// onActivityResult. An error the user cannot resolve gives no dialog.
			Dialog dialog = GooglePlayServicesUtil.getErrorDialog(status, this,
					requestCode);
			if (dialog != null)
				dialog.show();

		} else { // Google Play Services are available

			// Getting reference to the SupportMapFragment of the layout

			try {
				// Loading map
				if(googleMap==null){
					// If the map_cu fragment is not a SupportMapFragment, the cast throws and the
					// catch below only prints the trace, leaving googleMap null.
					SupportMapFragment fm = (SupportMapFragment) getSupportFragmentManager()
							.findFragmentById(R.id.map_cu);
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
		// clear() drops earlier markers, so a repeated call leaves one office marker instead of
		// several.
		googleMap.clear();

		// Showing the office marker on the map
		
			
			System.out.println("lat " + Constant.nearByArrayList.size());
			// The coordinates are parsed from literal strings, and moveMapToMyLocation parses the
			// same two strings, so moving the marker means editing both places.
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

			// The cast needs a bitmap-backed drawable. If it throws, the catch ends the method
			// after clear(), with no camera change and no marker.
			Drawable d = this.getResources().getDrawable(R.drawable.contact_place_icon);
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

		// Uses the same target as addMarkersToMap but zoom 12.8 instead of 15, so the camera ends
		// wider than the animated view requested there.
		CameraPosition camPos = new CameraPosition.Builder().target(new LatLng( Double.parseDouble("39.953629"),  Double.parseDouble("-74.947672"))).zoom(
				12.8f).build();
		
		CameraUpdate camUpdate = CameraUpdateFactory.newCameraPosition(camPos);
		
		googleMap.moveCamera(camUpdate);
	} catch (Exception e) {

	}
	
}
}
