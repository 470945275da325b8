/*
 * Shows the customer home screen: a map of nearby helpers, a side drawer with profile and
 * navigation actions, and a logout flow. onCreate reads the signed-in user from the "id_prefrence"
 * preferences and wires the action-bar buttons and a segmented control. Choosing a segment or
 * pressing refresh runs getNearBy or getNearByAllHelpers, which POST the user id plus Constant.lat
 * and Constant.log, parse the returned JSON array into availableList and Constant.nearByArrayList,
 * then call addMarkersToMap. Each marker's snippet packs the image URL, work type and id, which
 * the info window adapter splits apart to fill its view and to open a helper profile on click.
 * showHelper remembers the active segment so refresh repeats the same query.
 */
package com.elvitra;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.elvitra.constant.Constant;
import com.elvitra.constant.Webservice;
import com.elvitra.info.NearBy;
import com.elvitra.json.JSONParser;
import com.elvitra.json.JsonPar;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class Map extends SherlockFragmentActivity implements
		RadioGroup.OnCheckedChangeListener {

	DrawerLayout drawerLayout;
	RelativeLayout leftRL;

	JSONParser jsonParser = new JSONParser();

	private ActionBarDrawerToggle mDrawerToggle;
	/**
	 * Flipped only by the menu button's click handler. The drawer toggle callbacks change just the
	 * header text, so opening or closing the drawer another way leaves this flag as it was.
	 */
	private boolean isdraweropen = false;
	ImageView profileImage;
	TextView userName;
	SharedPreferences sp;
	String userid;
	JsonPar jpar = new JsonPar();
	Bitmap bitmap_profilePic = null;

	/**
	 * Process-wide singleton set up in onCreate. It is used for the profile picture and again by
	 * both info window adapters to load helper images.
	 */
	protected ImageLoader imageLoader;

	private DisplayImageOptions options;
	/**
	 * Taken from the map_cu fragment in onCreate. It can stay null if that lookup fails, which is
	 * why the fetch tasks set the info window adapter only when it is non-null.
	 */
	private GoogleMap googleMap;
	private String user_id;
	/**
	 * Helpers from the latest fetch. Each successful fetch assigns a fresh list, and both
	 * addMarkersToMap and the info window click handlers read it.
	 */
	ArrayList<NearBy> availableList;
	ArrayList<NearBy> allHelperList;
	/**
	 * Holds "Available" or "All". onCheckedChanged sets it, and the refresh button compares it
	 * ignoring case to decide which request to repeat.
	 */
	String showHelper = "Available";
	ImageView showHelperTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map);
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		leftRL = (RelativeLayout) findViewById(R.id.whatYouWantInLeftDrawer);

		final ActionBar actionBar = getActionBar();

		// Home, title and logo display are turned off, so the action bar shows only the custom
		// view inflated below.
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayUseLogoEnabled(false);
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);

		LayoutInflater inflator = LayoutInflater.from(this);
		View mLogoView = inflator.inflate(R.layout.custome_actionbar, null);
		actionBar.setCustomView(mLogoView);
		final TextView header = (TextView) mLogoView.findViewById(R.id.header);
		ImageButton backButton = (ImageButton) mLogoView
				.findViewById(R.id.back_arrow);
		ImageButton menu = (ImageButton) mLogoView.findViewById(R.id.menu);
		ImageButton settingButton = (ImageButton) mLogoView
				.findViewById(R.id.setting);
		ImageButton refreshButton = (ImageButton) mLogoView
				.findViewById(R.id.refresh);

		header.setText("Home");
		backButton.setVisibility(View.GONE);
		menu.setVisibility(View.VISIBLE);

		@SuppressWarnings("unused")
		RelativeLayout layout = (RelativeLayout) mLogoView
				.findViewById(R.id.backlayout);

		// These callbacks fire once the toggle is registered as the drawer listener. The header
		// then reads "My Profile" while the drawer is open and "Home" once it closes.
		mDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout,
				R.drawable.calendar_top, R.string.app_name, R.string.app_name) {
			public void onDrawerClosed(View view) {
				header.setText("Home");
			}

			public void onDrawerOpened(View drawerView) {
				header.setText("My Profile");
			}
		};
		drawerLayout.setDrawerListener(mDrawerToggle);

		menu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Uses the local flag rather than asking the DrawerLayout, so the header text and
				// the open/close choice follow the flag's last value.
				if (!isdraweropen) {
					drawerLayout.openDrawer(leftRL);
					isdraweropen = true;
					header.setText("My Profile");
				} else {
					drawerLayout.closeDrawers();
					isdraweropen = false;
					header.setText("Home");
				}
			}
		});
		showHelper = "Available";
		// Keys read from this file are userid, image and name. A missing key comes back as an
		// empty string rather than null.
		sp = getSharedPreferences("id_prefrence",
				SherlockFragmentActivity.MODE_PRIVATE);

		Log.d("userid", sp.getString("userid", ""));
		settingButton.setVisibility(View.INVISIBLE);
		profileImage = (ImageView) findViewById(R.id.profilepic);
		showHelperTitle = (ImageView) findViewById(R.id.imageView3);

		// Any failure while building the image options or loading the profile picture is
		// swallowed, so the rest of the screen still gets set up.
		try {
			Log.d("image", sp.getString("image", ""));
			options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.preloader_1)
					.showImageForEmptyUri(R.drawable.profilepic)
					.showImageOnFail(R.drawable.profilepic).cacheInMemory(true)
					.showImageForEmptyUri(null)
					.resetViewBeforeLoading(true).cacheOnDisk(true)
					.imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
					.displayer(new FadeInBitmapDisplayer(300)).build();

			imageLoader = ImageLoader.getInstance();
			// Initialization happens only when the singleton has not been set up yet, because the
			// loader keeps one configuration for the whole process.
			if (!imageLoader.isInited())
				imageLoader.init(ImageLoaderConfiguration
						.createDefault(Map.this));

			try {
				imageLoader.displayImage(sp.getString("image", ""),
						profileImage, options);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
		}
		// userid and user_id hold the same stored value. logout sends userid, while the two helper
		// fetches send user_id.
		userid = sp.getString("userid", "");//Logging in userId
		userName = (TextView) findViewById(R.id.userName);

		try {
			String username = sp.getString("name", "");
			Log.v("name", username);
			userName.setText(sp.getString("name", ""));//logging in Username
		} catch (Exception e1) {
		}
		user_id = sp.getString("userid", "");//Logging in UserId



		Button needlabour = (Button) findViewById(R.id.needlabour);
		needlabour.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(Map.this, Catagory_list.class));
			}
		});

		settingButton.setVisibility(View.GONE);
		refreshButton.setVisibility(View.VISIBLE);
		refreshButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Repeats the query for the segment currently shown and resets the overlay title
				// image to match it, so refresh never changes the mode.
				if (showHelper.equalsIgnoreCase("All")) {
					showHelperTitle
							.setImageResource(R.drawable.toil_map_overlay_all_show);
					new getNearByAllHelpers().execute();

				} else {

					showHelperTitle
							.setImageResource(R.drawable.toil_map_overlay_all_helpers);
					new getNearBy().execute();
				}

			}
		});
		 
		try {
			// The map is looked up only while the field is still null. If the fragment is missing,
			// the resulting exception skips the segmented control setup below as well.
			if (googleMap == null) {

				googleMap = ((SupportMapFragment) getSupportFragmentManager()
						.findFragmentById(R.id.map_cu)).getMap();
			}

			SegmentedGroup segmented2 = (SegmentedGroup) findViewById(R.id.segmented2);
			segmented2.setTintColor(getResources().getColor(
					R.color.radio_button_selected_color));
			// The listener is registered before check is called, so a selection change made by
			// check reaches onCheckedChanged and can start the first fetch of available helpers.
			segmented2.setOnCheckedChangeListener(this);
			segmented2.check(R.id.button21);
			
			} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Each of these handlers takes a View parameter, the signature Android requires for an onClick
	 * handler named in a layout, and each opens a separate screen.
	 */
	public void postJob(View v) {

		startActivity(new Intent(this, Job_Posting.class));
	}

	public void hb(View v) {

		startActivity(new Intent(this, Customer_Request_job.class));
	}

	public void ph(View v) {

		startActivity(new Intent(this, Payment_historyCustomer.class));
	}

	public void timeTracking(View v) {

		startActivity(new Intent(this, Helper.class));
	}

	public void pp(View v) {

		startActivity(new Intent(this, Privacy_Policy_Customer.class));
	}

	public void cu(View v) {

		startActivity(new Intent(this, Contact_Us_Customer.class));
	}

	public void dc(View v) {

		startActivity(new Intent(this, Disclosures_Customer.class));
	}

	/**
	 * Closes the drawer instead of starting an activity, because this screen is already home.
	 */
	public void home(View v) {

		drawerLayout.closeDrawers();
	}

	/**
	 * Network work runs in the logout task, so the click returns immediately while a progress
	 * indicator shows.
	 */
	public void logout(View v) {

		new logout().execute();
	}

	public void MyJob(View v) {

		startActivity(new Intent(Map.this, Customer_job.class));

	}

	public void cp(View v) {

		startActivity(new Intent(Map.this, ChangePassword.class));

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	
	/**
	 * Sets Constant.editprofile to "1" and marks the user as a customer before Create_profile
	 * starts. It also forwards this activity's own "userType" extra, which is null if none was
	 * supplied.
	 */
	public void edit(View v) {
		try {
			Intent intent = new Intent(Map.this, Create_profile.class);
			Constant.editprofile = "1";
			Constant.iscustomer = true;
			intent.putExtra("userType", getIntent().getStringExtra("userType"));
			startActivity(intent);
		} catch (Exception e) {
		}
	}

	private void addMarkersToMap() {

		try {
			// Removes the previous markers first, so switching between Available and All never
			// mixes results from both queries.
			googleMap.clear();
			for (int i = 0; i < availableList.size(); i++) {
				NearBy n = availableList.get(i);
				// A non-numeric latitude or longitude throws NumberFormatException, which the
				// catch below swallows. Markers for later entries are then skipped, but
				// moveMapToMyLocation still runs.
				double lati = Double.parseDouble(n.getLatitute());
				double longLat = Double.parseDouble(n.getLogitute());
				System.out.println("lat " + lati);
				System.out.println(" long" + longLat);

				googleMap.getUiSettings().setCompassEnabled(true);
				googleMap.getUiSettings().setRotateGesturesEnabled(true);
				
				 
				// Animates toward every marker in turn at zoom 15. With several entries, the last
				// one's position is the final target requested inside the loop.
				CameraPosition cameraPosition = new CameraPosition.Builder()
						.target(new LatLng(lati, longLat)).zoom(15).build();
				Drawable d = getResources().getDrawable(R.drawable.icon);
				Bitmap icon = ((BitmapDrawable) d).getBitmap();
				googleMap.animateCamera(CameraUpdateFactory
						.newCameraPosition(cameraPosition));
				// The snippet is image, "(", work type, ")", id. For example, "img.png",
				// "Plumbing" and "42" give "img.png(Plumbing)42", which the info window code later
				// splits back apart.
				googleMap.addMarker(new MarkerOptions()
						.position(new LatLng(lati, longLat))
						.title(n.getName() + "(" + n.getUser_type() + ")")
						.snippet(
								n.getImage() + "(" + n.getWork_type() + ")"
										+ n.getId()).icon(BitmapDescriptorFactory.fromBitmap(icon)));
			}
		} catch (Exception e) {

		}

		// Called even when marker drawing failed or the list was empty, so the camera still
		// centres on the stored location.
		moveMapToMyLocation();
	}

	private void moveMapToMyLocation() {

		try {
			// Both stored coordinates must be present. Otherwise the camera stays where the marker
			// loop left it, and the tracking service is still started.
			if (Constant.lat != null && Constant.log != null) {
				CameraPosition camPos = new CameraPosition.Builder()
						.target(new LatLng(Double.parseDouble(Constant.lat),
								Double.parseDouble(Constant.log))).zoom(12.8f)
						.build();
				CameraUpdate camUpdate = CameraUpdateFactory
						.newCameraPosition(camPos);
				googleMap.moveCamera(camUpdate);
			}

			// Starts the GPSTracker1 service on every call. Starting a service that is already
			// running just delivers another start command to it.
			Intent iend = new Intent(Map.this, GPSTracker1.class);
			startService(iend);
		} catch (Exception e) {
		}
	}

	/**
	 * Downloads and decodes an image synchronously, so it must not run on the main thread. It
	 * returns null on any IOException, and also when BitmapFactory cannot decode the stream.
	 */
	public static Bitmap getBitmapFromURL(String src) {
		Bitmap myBitmap = null;
		try {
			URL url = new URL(src);
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			connection.setDoInput(true);
			connection.connect();
			InputStream input = connection.getInputStream();
			myBitmap = BitmapFactory.decodeStream(input);
			input.close();
			connection.disconnect();
		} catch (IOException e) {
			return null;
		}
		return myBitmap;
	}

	/**
	 * Fetches helpers from Webservice.NEARBY in the background. On the main thread it then
	 * rebuilds the lists, redraws the markers and installs the info window adapter.
	 */
	public class getNearBy extends AsyncTask<Void, Void, String> implements
	DialogInterface.OnCancelListener {

private String result;
/**
 * Set to 1 by any exception while building the request, sending it or reading the body.
 * onPostExecute then skips all parsing and map updates, so the previous markers stay.
 */
int flag = 0;
ProgressHUD mProgressHUD;

@Override
protected void onPreExecute() {
	super.onPreExecute();
	// The task itself is passed as the cancel listener, and its onCancel does nothing.
	mProgressHUD = ProgressHUD.show(Map.this, "", true, false,
			this);
}

@Override
protected String doInBackground(Void... params) {
	List<NameValuePair> param = new ArrayList<NameValuePair>();

	param.add(new BasicNameValuePair("user_id", user_id));
	// Constant.lat and Constant.log are sent as they are, and may be null if no location has been
	// stored yet.
	param.add(new BasicNameValuePair("lat", Constant.lat));
	param.add(new BasicNameValuePair("long", Constant.log));

	HttpClient httpclient = new DefaultHttpClient();
	HttpPost httppost = new HttpPost(Webservice.NEARBY);

	try {
		httppost.setEntity(new UrlEncodedFormEntity(param));
	} catch (UnsupportedEncodingException e) {
		e.printStackTrace();
		flag = 1;
	} catch (Exception e) {
		e.printStackTrace();
		flag = 1;
	}
	try {
		/******* Execute HTTP Post Request *********/
		HttpResponse response = httpclient.execute(httppost);

		// A status other than 200 leaves result null without setting flag. Parsing in
		// onPostExecute then throws and is caught, leaving availableList empty.
		if (response.getStatusLine().getStatusCode() == 200) {
			HttpEntity entity = response.getEntity();
			try {
				result = EntityUtils.toString(entity); // parsing the result to
														// string

			} catch (ParseException e) {
				e.printStackTrace();
				flag = 1;
			} catch (IOException e) {
				e.printStackTrace();
				flag = 1;
			} catch (Exception e) {
				e.printStackTrace();
				flag = 1;
			}
		}
	} catch (ClientProtocolException e) {
		e.printStackTrace();
		flag = 1;
	} catch (IOException e) {
		e.printStackTrace();
		flag = 1;
	} catch (Exception e) {
		e.printStackTrace();
		flag = 1;
	}

	return result;

}

@Override
protected void onPostExecute(String result) {
	super.onPostExecute(result);

	// The progress indicator is dismissed first, so it closes even when flag is 1.
	mProgressHUD.dismiss();
	if (flag == 0) {
		try {

			availableList = new ArrayList<NearBy>();
			availableList.clear();
			// Constant.nearByArrayList is cleared only after the array parses. If the body is not
			// a valid JSON array, that shared list keeps its previous contents.
			JSONArray json = new JSONArray(result);
			Constant.nearByArrayList.clear();

			for (int i = 0; i < json.length(); i++) {

				JSONObject jsonObject = json.getJSONObject(i);
				NearBy nb = new NearBy();
				nb.setId(jsonObject.getString("id"));

				nb.setName(jsonObject.getString("name"));

				nb.setUsername(jsonObject.getString("username"));
				nb.setEmail(jsonObject.getString("email"));
				nb.setUser_type(jsonObject.getString("user_type"));
				nb.setAddress(jsonObject.getString("address"));
				// The server gives a relative image path, which is prefixed with Webservice.MAIN
				// to form the URL the info window loads.
				nb.setImage(Webservice.MAIN
						+ jsonObject.getString("image"));
				nb.setWork_type(jsonObject.getString("work_type"));
				nb.setSkill(jsonObject.getString("skill"));
				nb.setLatitute(jsonObject.getString("latitute"));
				nb.setLogitute(jsonObject.getString("logitute"));

				// Each parsed helper goes into both the shared static list and this activity's
				// list. A missing key throws and stops the loop, keeping only the entries added
				// before it.
				Constant.nearByArrayList.add(nb);
				availableList.add(nb);

			}

		} catch (Exception e) {

			e.printStackTrace();

		}

		addMarkersToMap();
		if (googleMap != null)
		googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

			@Override
			public View getInfoWindow(Marker args) {
				return null;
			}

			@Override
			public View getInfoContents(Marker args) {

				// Getting view from the layout file

				View v = getLayoutInflater().inflate(
						R.layout.info_window_map, null);

				// Splitting "img.png(Plumbing)42" on "(" gives ["img.png", "Plumbing)42"]. The
				// second part split on ")" gives ["Plumbing", "42"]. This relies on the image URL
				// and work type containing no parentheses.
				String[] strings = args.getSnippet().split(
						Pattern.quote("("));

				String[] loationAndId = strings[1].split(Pattern
						.quote(")"));

				ImageView image = (ImageView) v
						.findViewById(R.id.useImage);

				TextView name = (TextView) v
						.findViewById(R.id.username);

				TextView location = (TextView) v
						.findViewById(R.id.location);

				name.setText(args.getTitle());
				imageLoader.displayImage(strings[0], image, options);
				Log.d("strings[0]", strings[0]);

				// The location TextView receives the work type parsed from the snippet, not the
				// helper's address.
				location.setText(loationAndId[0]);

				// The click listener is installed each time an info window is built. It reads
				// availableList when the click happens, not when the window was built.
				googleMap
						.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {

							@Override
							public void onInfoWindowClick(
									Marker marker) {

								try {

									for (int i = 0; i < availableList
											.size(); i++) {

										
										Log.d("2", "2");
										NearBy filter_location1 = availableList
												.get(i);

										String[] strings = marker
												.getSnippet().split(
														Pattern.quote("("));
										
										

										String[] loationAndId = strings[1].split(Pattern.quote(")"));

										

										Log.d("strings", strings + "");
										
										
										Log.d("loationAndId[1]", loationAndId[1]);
										Log.d("id", filter_location1.getId());
										// Matches the id after ")" against each helper. With
										// snippet "img.png(Plumbing)42", only entries whose id is
										// "42" open a profile, and duplicate ids would start one
										// activity per match.
										if (loationAndId[1].equals(filter_location1.getId())) {
											Log.d("3", "3");
											Intent intent = new Intent(
													Map.this,
													Helper_profile.class);
											intent.putExtra("id",
													filter_location1.getId());
											intent.putExtra(
													"names",
													filter_location1
															.getName());
											intent.putExtra(
													"user_type",
													filter_location1
															.getUser_type());

											intent.putExtra("address",
													filter_location1
															.getAddress());
											intent.putExtra(
													"image",
													filter_location1
															.getImage());
											intent.putExtra(
													"work_type",
													filter_location1
															.getWork_type());
											intent.putExtra(
													"skill",
													filter_location1
															.getSkill());
											// Sends "show" as "1" together with the helper's
											// details to Helper_profile.
											intent.putExtra("show",
													"1");

											startActivity(intent);
										}

									}
								} catch (Exception e) {

									e.printStackTrace();
								}

							}
						});

				// Returning the view containing InfoWindow contents
				return v;

			}
		});

		

	}

}

/**
 * The progress indicator is created with this task as its cancel listener, but cancelling does
 * nothing.
 */
@Override
public void onCancel(DialogInterface arg0) {
	
}
	}

	/**
	 * Stores the chosen mode, swaps the overlay title image and starts the matching fetch. Any
	 * other checked id is ignored.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.button21:
			showHelper = "Available";
			
				showHelperTitle
						.setImageResource(R.drawable.toil_map_overlay_all_helpers);
				new getNearBy().execute();
			
			break;
		case R.id.button22:

			showHelper = "All";
			
				showHelperTitle
						.setImageResource(R.drawable.toil_map_overlay_all_show);

				new getNearByAllHelpers().execute();
			
			
			break;
		}
	}

	/**
	 * Same flow as getNearBy, but it posts to Webservice.NEARBYALL and shows a dialog when no
	 * helpers come back.
	 */
	public class getNearByAllHelpers extends
			AsyncTask<Void, Void, String> implements DialogInterface.OnCancelListener {

		private String result;
		int flag = 0;
		ProgressHUD mProgressHUD;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressHUD = ProgressHUD.show(Map.this, "", true, false,
					this);
		}

		@Override
		protected String doInBackground(Void... params) {
			List<NameValuePair> param = new ArrayList<NameValuePair>();

			param.add(new BasicNameValuePair("user_id", user_id));
			param.add(new BasicNameValuePair("lat", Constant.lat));
			param.add(new BasicNameValuePair("long", Constant.log));

			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(Webservice.NEARBYALL);

			try {
				httppost.setEntity(new UrlEncodedFormEntity(param));

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				flag = 1;
			} catch (Exception e) {
				e.printStackTrace();
				flag = 1;
			}
			try {
				/******* Execute HTTP Post Request *********/
				HttpResponse response = httpclient.execute(httppost);

				if (response.getStatusLine().getStatusCode() == 200) {
					HttpEntity entity = response.getEntity();
					try {
						result = EntityUtils.toString(entity); // parsing the
																// result
																// to
																// string

					} catch (ParseException e) {
						e.printStackTrace();
						flag = 1;
					} catch (IOException e) {
						e.printStackTrace();
						flag = 1;
					} catch (Exception e) {
						e.printStackTrace();
						flag = 1;
					}
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				flag = 1;
			} catch (IOException e) {
				e.printStackTrace();
				flag = 1;
			} catch (Exception e) {
				e.printStackTrace();
				flag = 1;
			}

			return result;

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			mProgressHUD.dismiss();
			if (flag == 0) {
				try {

					// Replaced with a new list before parsing, so a failed parse leaves it empty,
					// and the empty-result dialog below then appears.
					availableList = new ArrayList<NearBy>();
					availableList.clear();
					JSONArray json = new JSONArray(result);
					Constant.nearByArrayList.clear();

					for (int i = 0; i < json.length(); i++) {

						JSONObject jsonObject = json.getJSONObject(i);
						NearBy nb = new NearBy();
						nb.setId(jsonObject.getString("id"));

						nb.setName(jsonObject.getString("name"));

						nb.setUsername(jsonObject.getString("username"));
						nb.setEmail(jsonObject.getString("email"));
						nb.setUser_type(jsonObject.getString("user_type"));
						nb.setAddress(jsonObject.getString("address"));
						nb.setImage(Webservice.MAIN
								+ jsonObject.getString("image"));
						nb.setWork_type(jsonObject.getString("work_type"));
						nb.setSkill(jsonObject.getString("skill"));
						nb.setLatitute(jsonObject.getString("latitute"));
						nb.setLogitute(jsonObject.getString("logitute"));

						availableList.add(nb);
						Constant.nearByArrayList.add(nb);

					}

				} catch (Exception e) {

					e.printStackTrace();

				}
				// Also reached when the body could not be parsed, because availableList was reset
				// to a new empty list just above.
				if (availableList.size() < 1) {
					LayoutInflater layoutInflater1 = LayoutInflater
							.from(Map.this);
					View promptsView1 = layoutInflater1.inflate(
							R.layout.activity_alert_dialog_class, null);
					final Dialog dialog = new Dialog(Map.this);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(promptsView1);
					// The dialog cannot be dismissed by touching outside it, so tapping the rl
					// layout is the way to close it.
					dialog.setCanceledOnTouchOutside(false);

					TextView t1 = (TextView) promptsView1
							.findViewById(R.id.textView1);
					// The first text line is blanked, so only the second line carries the message.
					t1.setText("");

					TextView t2 = (TextView) promptsView1
							.findViewById(R.id.textView2);
					t2.setText("No helpers found nearby.");

					RelativeLayout rl = (RelativeLayout) promptsView1
							.findViewById(R.id.rl);

					rl.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							dialog.dismiss();

						}
					});

					dialog.show();
				}

				// Markers are still redrawn after the dialog, which clears any earlier markers
				// from the map.
				addMarkersToMap();
				if (googleMap != null)
				googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

					@Override
					public View getInfoWindow(Marker args) {
						return null;
					}

					@Override
					public View getInfoContents(Marker args) {

						// Getting view from the layout file

						View v = getLayoutInflater().inflate(
								R.layout.info_window_map, null);

						// Same snippet layout as in getNearBy. "img.png(Plumbing)42" gives the
						// image URL "img.png", the text "Plumbing" and the id "42".
						String[] strings = args.getSnippet().split(
								Pattern.quote("("));

						String[] loationAndId = strings[1].split(Pattern
								.quote(")"));

						ImageView image = (ImageView) v
								.findViewById(R.id.useImage);

						TextView name = (TextView) v
								.findViewById(R.id.username);

						TextView location = (TextView) v
								.findViewById(R.id.location);

						name.setText(args.getTitle());
						imageLoader.displayImage(strings[0], image, options);
						Log.d("strings[0]", strings[0]);

						location.setText(loationAndId[0]);

						googleMap
								.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {

									@Override
									public void onInfoWindowClick(
											Marker marker) {

										try {

											for (int i = 0; i < availableList
													.size(); i++) {

												
												Log.d("2", "2");
												NearBy filter_location1 = availableList
														.get(i);

												String[] strings = marker
														.getSnippet().split(
																Pattern.quote("("));
												
												

												String[] loationAndId = strings[1].split(Pattern.quote(")"));

												

												Log.d("strings", strings + "");
												
												
												Log.d("loationAndId[1]", loationAndId[1]);
												Log.d("id", filter_location1.getId());
												// Opens Helper_profile for every helper whose id
												// equals the id parsed from the clicked marker's
												// snippet.
												if (loationAndId[1].equals(filter_location1.getId())) {
													Log.d("3", "3");
													Intent intent = new Intent(
															Map.this,
															Helper_profile.class);
													intent.putExtra("id",
															filter_location1.getId());
													intent.putExtra(
															"names",
															filter_location1
																	.getName());
													intent.putExtra(
															"user_type",
															filter_location1
																	.getUser_type());

													intent.putExtra("address",
															filter_location1
																	.getAddress());
													intent.putExtra(
															"image",
															filter_location1
																	.getImage());
													intent.putExtra(
															"work_type",
															filter_location1
																	.getWork_type());
													intent.putExtra(
															"skill",
															filter_location1
																	.getSkill());
													intent.putExtra("show",
															"1");

													startActivity(intent);
												}

											}
										} catch (Exception e) {

											e.printStackTrace();
										}

									}
								});

						// Returning the view containing InfoWindow contents
						return v;

					}
				});
			}

		}

		@Override
		public void onCancel(DialogInterface arg0) {
			
		}
	}

	/**
	 * Posts userid to Webservice.LOGOUT. On a reply whose "result" contains "success", it wipes
	 * the stored login data and returns to Login.
	 */
	class logout extends AsyncTask<String, String, String> implements
			DialogInterface.OnCancelListener {
		ProgressHUD mProgressHUD;
		String Iid, result, usertype;

		@Override
		protected void onPreExecute() {
			// Show Progress Dialog
			super.onPreExecute();
			mProgressHUD = ProgressHUD.show(Map.this, "", true, false, this);

		}

		@Override
		protected String doInBackground(String... args) {
			GCMRegistrar.getRegistrationId(Map.this);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("userid", userid));

			// jpar performs the POST and returns the parsed JSON object. If it is null or has no
			// "result" key, the exception below is swallowed.
			JSONObject object = jpar.makeHttpRequest(Webservice.LOGOUT, "POST",
					params);
			try {
				result = object.getString("result");
			} catch (Exception e) {
			}
			// Always returns null. onPostExecute decides using the result field instead.
			return null;

		}

		protected void onPostExecute(String file_url) {

			mProgressHUD.dismiss();

			try {

				// result stays null when the request fails or the reply has no "result" key;
				// then the "Fail" toast appears.
				if (result != null && result.contains("success")) {
					// contains makes any reply text holding "success" count. For example, both
					// "success" and "logout success" lead here.
					Intent intent = new Intent(Map.this, Login.class);

					// FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing Login
					// instance from the back stack.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					// Resets the edit flag that edit() sets to "1".
					Constant.editprofile = "0";
					SharedPreferences loginPrefs = getSharedPreferences(
							"Rmember", MODE_PRIVATE);

					SharedPreferences.Editor loginPrefsEditor = loginPrefs
							.edit();
					// Clears the "Rmember" preferences, then the "id_prefrence" file that onCreate
					// reads the user from, so the next launch has no stored user.
					loginPrefsEditor.clear();
					loginPrefsEditor.commit();

					SharedPreferences sp = getSharedPreferences("id_prefrence",
							MODE_PRIVATE);
					SharedPreferences.Editor ed = sp.edit();

					ed.clear();
					ed.commit();
					finish();
				

					try {
						// Two more preference files are cleared, each in its own try, so a failure
						// on one does not skip the other.
						SharedPreferences sp_fb = getSharedPreferences("facebook",  MODE_PRIVATE);
						SharedPreferences.Editor ed_fb = sp_fb.edit();

						ed_fb.clear();
						ed_fb.commit();
						finish();
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					try {
						SharedPreferences sp_twitter = getSharedPreferences("MyPref",  MODE_PRIVATE);
						SharedPreferences.Editor ed_twitter = sp_twitter.edit();

						ed_twitter.clear();
						ed_twitter.commit();
						finish();
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else {

					// Shown when result is null or lacks "success". Stored data is kept and the
					// user stays on this screen.
					Toast.makeText(Map.this, "Fail", Toast.LENGTH_SHORT).show();
				}

			} catch (Exception e) {

			}
		}

		@Override
		public void onCancel(DialogInterface arg0) {

		}
	}
	
	/**
	 * Default back handling followed by finish, so this activity ends when back is pressed.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

}
