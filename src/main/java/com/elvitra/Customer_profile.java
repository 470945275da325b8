/*
 * Shows a customer's profile screen. onCreate builds a custom action bar, binds the views, shows
 * the cached Constant.customer_name with its first letter capitalised, and starts
 * getProfileInformation. That task posts Constant.customer_id to the profile web service on a
 * background thread. It stores the name, coordinates, rating, image path and earlier jobs in this
 * activity's fields. onPostExecute then reads those fields back on the UI thread, after
 * doInBackground has returned, and paints them onto the views. onCheck and contectNow only start
 * other screens.
 */
package com.elvitra;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.elvitra.constant.Constant;
import com.elvitra.constant.Webservice;
import com.elvitra.imageLoder.ImageLoader;
import com.elvitra.info.Info_earliar_job;
import com.elvitra.json.JsonPar;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class Customer_profile extends SherlockActivity {
	/**
	 * The five rating stars, filled from left to right by onPostExecute; profileImage gets the
	 * downloaded picture.
	 */
	ImageView profileImage, iv1, iv2, iv3, iv4, iv5;
	TextView nameTextView, locationTextView;
	Animation animation;

	ListView listView;

	JsonPar jsonParser = new JsonPar();

	/**
	 * Earlier jobs appended by doInBackground; the adapter keeps this same list reference, and
	 * nothing here clears it between runs.
	 */
	ArrayList<Info_earliar_job> arrayList = new ArrayList<Info_earliar_job>();
	/**
	 * onCheck compares this with "0", "1" and "2" to pick the screen to open.
	 */
	String clickCheck;
	/**
	 * Written by doInBackground and read by onPostExecute; lat and log are the two halves of the
	 * "location" field, and all five stay null when the request fails.
	 */
	String name, lat, log, avg_rating, image;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_profile);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayUseLogoEnabled(false);
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);

		LayoutInflater inflator = LayoutInflater.from(this);
		View mLogoView = inflator.inflate(R.layout.custome_actionbar, null);
		actionBar.setCustomView(mLogoView);

		TextView header = (TextView) mLogoView.findViewById(R.id.header);
		ImageButton backButton = (ImageButton) mLogoView
				.findViewById(R.id.back_arrow);
		ImageButton button = (ImageButton) mLogoView
				.findViewById(R.id.setting);
		header.setText("Customer Profile");
		RelativeLayout layout = (RelativeLayout) mLogoView
				.findViewById(R.id.backlayout);

		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		listView = (ListView) findViewById(R.id.listView1);

		iv1 = (ImageView) findViewById(R.id.imageView4);
		iv2 = (ImageView) findViewById(R.id.imageView5);
		iv3 = (ImageView) findViewById(R.id.imageView6);
		iv4 = (ImageView) findViewById(R.id.imageView7);
		iv5 = (ImageView) findViewById(R.id.imageView8);

		profileImage = (ImageView) findViewById(R.id.imageView3);
		locationTextView = (TextView) findViewById(R.id.location);
		nameTextView = (TextView) findViewById(R.id.userName);

		// Upper-cases only the first character, for example "abc" becomes "Abc"; an empty name
		// throws at charAt(0).
		String customer_name = Constant.customer_name;

		StringBuilder sb = new StringBuilder(customer_name);
		sb.setCharAt(0, Character.toUpperCase(customer_name.charAt(0)));

		String finalString = sb.toString().substring(1);
		String finalStringcus = String.valueOf(sb.charAt(0)) + finalString;
		// Shown only until onPostExecute replaces it with the raw name from the server.
		nameTextView.setText(finalStringcus);

		animation = AnimationUtils.loadAnimation(this, R.anim.image_click);

		try {
			// The task must be started here on the UI thread; its results arrive later through
			// onPostExecute.
			new getProfileInformation().execute();
		} catch (Exception e) {
		}

	}

	/**
	 * Fetches the profile in the background and returns no result: everything it learns goes into
	 * the outer activity's fields. It implements OnCancelListener only so it can be passed to
	 * ProgressHUD.show.
	 */
	public class getProfileInformation extends
			AsyncTask<Void, Void, String> implements DialogInterface.OnCancelListener {

		ProgressHUD mProgressHUD;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// The progress indicator stays up for the whole request and is dismissed first thing
			// in onPostExecute.
			mProgressHUD = ProgressHUD
					.show(Customer_profile.this, "", true, false,
							this);

		}

		@Override
		protected String doInBackground(Void... params) {

			String url = Webservice.customer_profile;
			List<NameValuePair> param = new ArrayList<NameValuePair>();

			param.add(new BasicNameValuePair("customer_id",
					Constant.customer_id));

			JSONObject json = jsonParser.makeHttpRequest(url, "POST", param);

			// With a null response, every field stays null and the job list stays empty, and
			// onPostExecute copes with each of those.
			if (json != null && !json.equals("")) {
				try {

					name = json.getString("name");
					String location = json.getString("location");
					
					// Expects "latitude,longitude", for example "12.97,77.59" gives lat "12.97"
					// and log "77.59". With no comma, arr[1] throws, which is caught below, so
					// rating, image and jobs stay unset.
					String arr[] = location.split(",");
					lat = arr[0];
					log = arr[1];
					avg_rating = json.getString("avg_rating");
					image = json.getString("image");

					// Each element becomes one Info_earliar_job. If one element lacks a key, the
					// loop stops but the jobs already added stay in the list.
					JSONArray classifyArray = json.getJSONArray("early_job");
					for (int j = 0; j < classifyArray.length(); j++) {
						JSONObject jsonObject = classifyArray.getJSONObject(j);

						Info_earliar_job earliar_job = new Info_earliar_job();

						earliar_job.setJob_id(jsonObject.getString("job_id"));
						earliar_job.setTitle(jsonObject.getString("title"));
						earliar_job.setDescription(jsonObject
								.getString("description"));
						earliar_job.setCategory(jsonObject
								.getString("category"));
						earliar_job.setStart_date(jsonObject
								.getString("start_date"));
						earliar_job
								.setEnd_date(jsonObject.getString("end_date"));

						arrayList.add(earliar_job);
					}

				} catch (Exception e) {

					// A parse failure keeps whatever fields were read before it and still lets
					// onPostExecute run.
					e.printStackTrace();

				}

			}
			return null;

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Dismissed before any step that can throw, so the indicator always goes away.
			mProgressHUD.dismiss();
			
			// Overwrites the name set in onCreate, so a failed request leaves the name blank.
			nameTextView.setText(name);

			
			ImageLoader imageLoader = new ImageLoader(Customer_profile.this);
			try {
				// The image field holds a path joined to Webservice.MAIN; any failure leaves the
				// layout's default picture.
				imageLoader.DisplayImage(Webservice.MAIN + image, profileImage);
			} catch (Exception e) {
				
			}

			final Geocoder geocoder;
			geocoder = new Geocoder(Customer_profile.this, Locale.getDefault());

			String cityName = "";
			String countryName = "";

			try {
				// Reverse-geocodes the saved coordinates to one address. Null coordinates throw in
				// parseDouble and an empty result throws at get(0); both are caught and leave the
				// location text unchanged.
				List<Address> addresses = geocoder.getFromLocation(
						Double.parseDouble(lat), Double.parseDouble(log), 1);

				cityName = addresses.get(0).getLocality();
				countryName = addresses.get(0).getCountryName();
				// For example, a locality of "Pune" in "India" shows as "Pune,INDIA".
				locationTextView.setText(cityName + "," + countryName.toUpperCase());
			} catch (Exception e) {
				e.printStackTrace();
			}

			// avg_rating is null when the request or the parsing failed before it was read; that
			// counts as no rating. parseFloat throws on non-numeric text, and nothing here catches it.
			float va = avg_rating == null ? 0 : Float.parseFloat(avg_rating);
			// Maps the rating to stars in half steps: the upper bound of each range is inclusive.
			// For example, 3.2 falls in (3, 3.5] and gives three full stars and a half fourth,
			// while exactly 3 gives three full stars.
			if (va == 0) {
				iv1.setBackgroundResource(R.drawable.rating_star_gray);
				iv2.setBackgroundResource(R.drawable.rating_star_gray);
				iv3.setBackgroundResource(R.drawable.rating_star_gray);
				iv4.setBackgroundResource(R.drawable.rating_star_gray);
				iv5.setBackgroundResource(R.drawable.rating_star_gray);

			} else if (va > 0 && va <= 0.5) {

				iv1.setBackgroundResource(R.drawable.rating_tarhalf);
				iv2.setBackgroundResource(R.drawable.rating_star_gray);
				iv3.setBackgroundResource(R.drawable.rating_star_gray);
				iv4.setBackgroundResource(R.drawable.rating_star_gray);
				iv5.setBackgroundResource(R.drawable.rating_star_gray);

			} else if (va > 0.5 && va <= 1) {
				iv1.setBackgroundResource(R.drawable.rating_tar);
				iv2.setBackgroundResource(R.drawable.rating_star_gray);
				iv3.setBackgroundResource(R.drawable.rating_star_gray);
				iv4.setBackgroundResource(R.drawable.rating_star_gray);
				iv5.setBackgroundResource(R.drawable.rating_star_gray);
			} else if (va > 0.1 && va <= 1.5) {

				iv1.setBackgroundResource(R.drawable.rating_tar);
				iv2.setBackgroundResource(R.drawable.rating_tarhalf);
				iv3.setBackgroundResource(R.drawable.rating_star_gray);
				iv4.setBackgroundResource(R.drawable.rating_star_gray);
				iv5.setBackgroundResource(R.drawable.rating_star_gray);
			} else if (va > 1.5 && va <= 2) {

				iv1.setBackgroundResource(R.drawable.rating_tar);
				iv2.setBackgroundResource(R.drawable.rating_tar);
				iv3.setBackgroundResource(R.drawable.rating_star_gray);
				iv4.setBackgroundResource(R.drawable.rating_star_gray);
				iv5.setBackgroundResource(R.drawable.rating_star_gray);
			} else if (va > 2 && va <= 2.5) {

				iv1.setBackgroundResource(R.drawable.rating_tar);
				iv2.setBackgroundResource(R.drawable.rating_tar);
				iv3.setBackgroundResource(R.drawable.rating_tarhalf);
				iv4.setBackgroundResource(R.drawable.rating_star_gray);
				iv5.setBackgroundResource(R.drawable.rating_star_gray);
			} else if (va > 2.5 && va <= 3) {

				iv1.setBackgroundResource(R.drawable.rating_tar);
				iv2.setBackgroundResource(R.drawable.rating_tar);
				iv3.setBackgroundResource(R.drawable.rating_tar);
				iv4.setBackgroundResource(R.drawable.rating_star_gray);
				iv5.setBackgroundResource(R.drawable.rating_star_gray);
			} else if (va > 3 && va <= 3.5) {

				iv1.setBackgroundResource(R.drawable.rating_tar);
				iv2.setBackgroundResource(R.drawable.rating_tar);
				iv3.setBackgroundResource(R.drawable.rating_tar);
				iv4.setBackgroundResource(R.drawable.rating_tarhalf);
				iv5.setBackgroundResource(R.drawable.rating_star_gray);
			} else if (va > 3.5 && va <= 4) {

				iv1.setBackgroundResource(R.drawable.rating_tar);
				iv2.setBackgroundResource(R.drawable.rating_tar);
				iv3.setBackgroundResource(R.drawable.rating_tar);
				iv4.setBackgroundResource(R.drawable.rating_tar);
				iv5.setBackgroundResource(R.drawable.rating_star_gray);
			} else if (va > 4 && va <= 4.5) {

				iv1.setBackgroundResource(R.drawable.rating_tar);
				iv2.setBackgroundResource(R.drawable.rating_tar);
				iv3.setBackgroundResource(R.drawable.rating_tar);
				iv4.setBackgroundResource(R.drawable.rating_tar);
				iv5.setBackgroundResource(R.drawable.rating_tarhalf);
			} else if (va > 4.5 && va <= 5) {

				iv1.setBackgroundResource(R.drawable.rating_tar);
				iv2.setBackgroundResource(R.drawable.rating_tar);
				iv3.setBackgroundResource(R.drawable.rating_tar);
				iv4.setBackgroundResource(R.drawable.rating_tar);
				iv5.setBackgroundResource(R.drawable.rating_tar);
			} else {
				iv1.setBackgroundResource(R.drawable.rating_star_gray);
				iv2.setBackgroundResource(R.drawable.rating_star_gray);
				iv3.setBackgroundResource(R.drawable.rating_star_gray);
				iv4.setBackgroundResource(R.drawable.rating_star_gray);
				iv5.setBackgroundResource(R.drawable.rating_star_gray);
			}
			// Built after the task finishes, so it lists whatever jobs were parsed; an empty list
			// shows no rows.
			ListViewAdapter adapter = new ListViewAdapter(
					Customer_profile.this, arrayList);
			listView.setAdapter(adapter);

		}

		/**
		 * Does nothing, so cancelling the progress dialog does not stop the request.
		 */
		@Override
		public void onCancel(DialogInterface arg0) {

		}

	}

	/**
	 * After a 500 ms delay, opens Login for "0", ForgotPassword for "1" or SignUp for "2". Any
	 * other value opens nothing, and a null clickCheck throws. The Handler posts to the looper of
	 * the calling thread.
	 */
	public void onCheck() {

		final Handler hand = new Handler();

		Runnable rb = new Runnable() {

			@Override
			public void run() {

				if (clickCheck.equals("0")) {
					startActivity(new Intent(Customer_profile.this, Login.class));
				}
				if (clickCheck.equals("1")) {
					startActivity(new Intent(Customer_profile.this,
							ForgotPassword.class));
				}
				if (clickCheck.equals("2")) {
					startActivity(new Intent(Customer_profile.this, SignUp.class));
				}

			}
		};
		hand.postDelayed(rb, 500);

	}

	/**
	 * Opens the Map screen; the View argument is not read.
	 */
	public void contectNow(View view) {
		startActivity(new Intent(Customer_profile.this, Map.class));
	}

	/**
	 * Shows each earlier job's title and description. getItem returns null and getItemId returns
	 * 0, so rows can only be mapped back to jobs by position in the list.
	 */
	public class ListViewAdapter extends BaseAdapter {

		private ArrayList<Info_earliar_job> mListItems;
		private LayoutInflater mInflater;

		public ListViewAdapter(Context context, ArrayList<Info_earliar_job> arrayList) {
			mListItems = arrayList;
			mInflater = LayoutInflater.from(context);

		}

		@Override
		public int getCount() {
			return mListItems.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			ViewHolder holder;

			// A fresh row is inflated only when none is being recycled; its two TextViews are
			// cached in the tag so recycled rows skip findViewById.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.earlierjoblistview,
						null);
				holder = new ViewHolder();

				holder.title = (TextView) convertView.findViewById(R.id.textView2);
				holder.description = (TextView) convertView
						.findViewById(R.id.textView4);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// position is an index into the list shared with the activity, valid from 0 to
			// getCount() minus 1.
			Info_earliar_job category = mListItems.get(position);

			holder.title.setText(category.getTitle());
			holder.description.setText(category.getDescription());

			return convertView;
		}

		private class ViewHolder {
			TextView title, description;
		}

	}

}
