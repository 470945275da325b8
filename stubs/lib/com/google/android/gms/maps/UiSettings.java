// Stand-in for Google Maps' UiSettings: the marker list has no compass or gestures, so the settings change nothing.
package com.google.android.gms.maps;

public class UiSettings {

	UiSettings() {
	}

	public void setCompassEnabled(boolean enabled) {
	}

	public void setRotateGesturesEnabled(boolean enabled) {
	}
}
