// Stand-in for Google Maps' GoogleMap: keeps the markers and shows each as a clickable row (its title);
// a tap on a row shows its info window below it, and a tap on the info window calls the OnInfoWindowClickListener.
package com.google.android.gms.maps;

import java.util.ArrayList;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class GoogleMap {

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	private final ArrayList<Marker> markers = new ArrayList<Marker>();
	private final UiSettings uiSettings = new UiSettings();
	private InfoWindowAdapter infoWindowAdapter;
	private OnInfoWindowClickListener onInfoWindowClickListener;
	private LinearLayout list;
	private View infoWindow;

	GoogleMap() {
	}

	void attach(LinearLayout list) {
		this.list = list;
		for (Marker marker : markers) {
			addRow(marker);
		}
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options);
		markers.add(marker);
		if (list != null) {
			addRow(marker);
		}
		return marker;
	}

	private void addRow(final Marker marker) {
		final TextView row = new TextView(list.getContext());
		row.setText(marker.getTitle());
		row.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showInfoWindow(marker, row);
			}
		});
		list.addView(row);
	}

	public void clear() {
		markers.clear();
		infoWindow = null;
		if (list != null) {
			list.removeAllViews();
		}
	}

	// The adapter's window, else its contents, else the title and snippet.
	private void showInfoWindow(final Marker marker, View row) {
		list.removeView(infoWindow);
		View content = null;
		if (infoWindowAdapter != null) {
			content = infoWindowAdapter.getInfoWindow(marker);
			if (content == null) {
				content = infoWindowAdapter.getInfoContents(marker);
			}
		}
		if (content == null) {
			TextView text = new TextView(list.getContext());
			text.setText(marker.getSnippet() == null ? marker.getTitle() : marker.getTitle() + "\n" + marker.getSnippet());
			content = text;
		}
		FrameLayout window = new FrameLayout(list.getContext());
		window.addView(content);
		window.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onInfoWindowClickListener != null) {
					onInfoWindowClickListener.onInfoWindowClick(marker);
				}
			}
		});
		infoWindow = window;
		list.addView(window, list.indexOfChild(row) + 1);
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		infoWindowAdapter = adapter;
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		onInfoWindowClickListener = listener;
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	// A list has no camera: moves are taken and not shown.
	public void moveCamera(CameraUpdate update) {
	}

	public void animateCamera(CameraUpdate update) {
	}
}
