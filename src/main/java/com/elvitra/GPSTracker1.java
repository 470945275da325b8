/*
 * A started service that writes each location it receives into the static Constant.lat and
 * Constant.log strings, where other screens read it.
 */
package com.elvitra;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

import com.elvitra.constant.Constant;

/**
 * Keeps Constant.lat and Constant.log at the device's last known location, network first, then GPS.
 */
public class GPSTracker1 extends Service implements LocationListener {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
		// GPS is handled second, so when both providers have a last known fix, the GPS one is
		// kept.
		for (String provider : new String[] { LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER }) {
			try {
				// Asks for updates at least 60000 ms and 10 m apart. A provider that is missing or
				// refused throws, and only that provider is skipped.
				locationManager.requestLocationUpdates(provider, 60000, 10, this);
				onLocationChanged(locationManager.getLastKnownLocation(provider));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// START_STICKY asks the system to restart the service if it is killed.
		return START_STICKY;
	}

	@Override
	public void onLocationChanged(Location location) {
		// getLastKnownLocation can return null when a provider has no fix; such calls leave the
		// old values in place.
		if (location != null) {
			Constant.lat = String.valueOf(location.getLatitude());
			Constant.log = String.valueOf(location.getLongitude());
		}
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
