/*
 * Shows the signed-in customer's helper bookings as a list. onCreate reads the customer id from
 * shared preferences, sets up a custom action bar and the image loader, then starts JobRequest
 * when the network is available. JobRequest posts that id, turns each object in the returned JSON
 * array into an Info_requt_job_helper in allJobs, and on the UI thread binds allJobs to a
 * CustomList adapter. Each row reformats dates and times and shows status labels. The track button
 * passes the helper's location and job ids to TimeDuration. JobCancel posts a helper id and the
 * customer id to the cancel service.
 */
package com.elvitra;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.elvitra.constant.Constant;
import com.elvitra.constant.Webservice;
import com.elvitra.info.Info_requt_job_helper;
import com.elvitra.json.JSONParser;
import com.elvitra.json.JsonPar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class Customer_Request_job extends SherlockActivity {

	ListView listView;
	JSONParser jsonParser = new JSONParser();
	/**
	 * Filled by JobRequest on its worker thread and handed to the adapter only in onPostExecute.
	 * It is only ever appended to, so running JobRequest a second time would list every job twice.
	 */
	ArrayList<Info_requt_job_helper> allJobs = new ArrayList<Info_requt_job_helper>();
	String UserId, helper_id;
	private DisplayImageOptions options;
	protected ImageLoader imageLoader;

	boolean onscroll = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer__request_job);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayUseLogoEnabled(false);
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);

		LayoutInflater inflator = LayoutInflater.from(this);
		View mLogoView = inflator.inflate(R.layout.custome_actionbar, null);
		actionBar.setCustomView(mLogoView);
		final TextView header = (TextView) mLogoView.findViewById(R.id.header);
		final ImageButton backButton = (ImageButton) mLogoView
				.findViewById(R.id.back_arrow);

		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				finish();

			}
		});

		// If no id was stored, UserId is the empty string and that value is still posted as
		// customer_id.
		SharedPreferences pref = getSharedPreferences("id_prefrence",
				Context.MODE_PRIVATE);
		UserId = pref.getString("userid", "");

		listView = (ListView) findViewById(R.id.listView1);

		// Rows load helper photos through these options, shared by every row. Photos are cached in
		// memory and on disk, decoded as RGB_565, and faded in over 300 ms.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.preloader_1)
				.showImageForEmptyUri(R.drawable.profilepic)
				.showImageOnFail(R.drawable.profilepic).cacheInMemory(true)
				.showImageForEmptyUri(null).resetViewBeforeLoading(true)
				.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300)).build();

		// The loader is a process-wide singleton, so it is configured only the first time any
		// screen reaches here. Later activities reuse that configuration.
		imageLoader = ImageLoader.getInstance();
		if (!imageLoader.isInited()) {
			imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		}

		final ImageButton button = (ImageButton) mLogoView
				.findViewById(R.id.menu);
		final ImageButton settingButton = (ImageButton) mLogoView
				.findViewById(R.id.setting);
		header.setText("Helper Booking");

		settingButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// CLEAR_TOP reuses an existing Map instance in the back stack and drops the
				// screens above it. finish() also removes this screen if Map was not in the stack.
				Intent home = new Intent(Customer_Request_job.this, Map.class);
				home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(home);
				finish();

			}
		});

		// With no connection the list is never filled, and only the toast explains the empty
		// screen.
		if (Constant.isNetworkAvailable(this)) {
			new JobRequest().execute();
		} else {
			Toast.makeText(this, "No internet connection", Toast.LENGTH_LONG)
					.show();
		}

	}

	/**
	 * Row adapter that reads from the same list object the activity holds, so rows reflect
	 * whatever allJobs contains when the list redraws.
	 */
	public class CustomList extends ArrayAdapter<Info_requt_job_helper> {
		private final Activity context;
		private final ArrayList<Info_requt_job_helper> list;

		public CustomList(Activity context,
				ArrayList<Info_requt_job_helper> list) {
			super(context, R.layout.job_row_for_customer, list);
			this.context = context;
			this.list = list;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			LayoutInflater inflater = context.getLayoutInflater();

			// A new row is inflated on every call and the recycled view passed in is ignored. Each
			// row therefore starts from the layout's default visibilities before the status checks
			// below.
			View convertView = inflater.inflate(R.layout.job_row_for_customer,
					null, true);
			final Info_requt_job_helper category = list.get(position);

			TextView name = (TextView) convertView.findViewById(R.id.textView1);

			ImageView profle = (ImageView) convertView
					.findViewById(R.id.imageView3);

			EditText startDate = (EditText) convertView
					.findViewById(R.id.fromDate);
			EditText endDate = (EditText) convertView.findViewById(R.id.toDate);

			TextView title = (TextView) convertView
					.findViewById(R.id.editText1);
			TextView desc = (TextView) convertView
					.findViewById(R.id.editText_jobDesc);
			EditText sTime = (EditText) convertView.findViewById(R.id.fromTime);
			EditText eTime = (EditText) convertView.findViewById(R.id.toTime);
			EditText workLocation = (EditText) convertView
					.findViewById(R.id.et_workLocation);

			LinearLayout llTrackLayout = (LinearLayout) convertView
					.findViewById(R.id.llTrack);

			TextView accepted = (TextView) convertView
					.findViewById(R.id.accepted);

			TextView pending = (TextView) convertView.findViewById(R.id.cancle);

			TextView canceled = (TextView) convertView
					.findViewById(R.id.canceled);

			TextView completed = (TextView) convertView
					.findViewById(R.id.completed);

			Button track = (Button) convertView.findViewById(R.id.btn_track);

			title.setText(category.getTitle());

			desc.setText(category.getDescription());
			// Capitalises the first letter of the helper name, e.g. "helper" becomes "Helper". It
			// needs at least one character.
			name.setText(category.getCustomer_username().substring(0, 1)
					.toUpperCase()
					+ category.getCustomer_username().substring(1));

			workLocation.setText(category.getWork_Location());

			// JobRequest stored dates as MM/dd/yyyy, so this step turns them back to dd/MM/yyyy
			// for display. If either parse fails, both date fields keep the layout's text.
			SimpleDateFormat smf1 = new SimpleDateFormat("MM/dd/yyyy");
			SimpleDateFormat smf2 = new SimpleDateFormat("dd/MM/yyyy");
			Date dat1, dat2;
			try {
				dat1 = smf1.parse(category.getEnd_date());
				dat2 = smf1.parse(category.getStart_date());
				startDate.setText(smf2.format(dat2));
				endDate.setText(smf2.format(dat1));
			} catch (ParseException e) {
				e.printStackTrace();
			}

			// Server times are 24-hour, e.g. "14:30" becomes "02:30 PM"; the AM/PM text follows
			// the default locale. If the start time fails to parse, the end time is skipped too.
			SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
			SimpleDateFormat timeFormat1 = new SimpleDateFormat("hh:mm a");
			Date date;
			try {
				date = timeFormat.parse(category.getStart_time());
				sTime.setText(timeFormat1.format(date));

				date = timeFormat.parse(category.getEnd_time());
				eTime.setText(timeFormat1.format(date));
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			// Webservice.MAIN is prefixed to the stored image path to form the full URL.
			try {
				imageLoader.displayImage(Webservice.MAIN
						+ category.getHelperImage(), profle, options);

			} catch (Exception e) {
			}

			Date d1 = null;
			Date d2 = null;

			// Get msec from each, and subtract.

			final Calendar c = Calendar.getInstance();

			// Both the hire timestamp and the current time are read with this pattern. Formatting
			// the current time and parsing it back drops the milliseconds so the two values are
			// comparable.
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

			try {
				d1 = df.parse(category.getHire_timer());

				String formattedDate = df.format(c.getTime());
				d2 = df.parse(formattedDate);

			} catch (Exception e) {
				e.printStackTrace();
			}

			try {

				// If either parse above failed, d1 or d2 is still null and the resulting exception
				// is swallowed here. The breakdown is only printed and is not shown in the row.
				long diff = d2.getTime() - d1.getTime();

				System.out.println("startDate : " + startDate);
				System.out.println("endDate : " + endDate);
				System.out.println("different : " + diff);

				// Example: a diff of 90061000 ms gives 90061 s % 60 = 1 second, 1501 min % 60 = 1
				// minute, 25 h % 24 = 1 hour and 1 day.
				long diffSeconds = diff / 1000 % 60;
				long diffMinutes = diff / (60 * 1000) % 60;
				long diffHours = diff / (60 * 60 * 1000) % 24;
				long diffDays = diff / (24 * 60 * 60 * 1000);

				System.out.printf("%d days, %d hours, %d minutes, %d seconds%n",
						diffDays, diffHours, diffMinutes, diffSeconds);

			} catch (Exception e) {
			}

			if (Constant.gsmMessage.equals("")) {

			} else {

			}

			// Status codes map to labels: "0" pending, "1" accepted with tracking, "2" canceled,
			// "3" completed. Any other value hides all four labels.
			if (category.getStatus().equals("3")) {
				completed.setVisibility(View.VISIBLE);
			} else {
				completed.setVisibility(View.GONE);
			}

			if (category.getStatus().equals("0")) {
				pending.setVisibility(View.VISIBLE);
			} else {
				pending.setVisibility(View.GONE);
			}

			if (category.getStatus().equals("1")) {
				llTrackLayout.setVisibility(View.VISIBLE);
				accepted.setVisibility(View.VISIBLE);
				track.setVisibility(View.VISIBLE);
			} else {
				llTrackLayout.setVisibility(View.GONE);
				accepted.setVisibility(View.GONE);
			}

			if (category.getStatus().equals("2")) {
				canceled.setVisibility(View.VISIBLE);
			} else {
				canceled.setVisibility(View.GONE);
			}

			profle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {

				}
			});

			track.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// The item is looked up by the final position captured when the row was built,
					// so the click acts on the job this row displays.
					Info_requt_job_helper fetch_helper = list.get(position);

					try {
						Intent intent = new Intent(Customer_Request_job.this,
								TimeDuration.class);
						intent.putExtra("lat", fetch_helper.getHelper_latitute());
						intent.putExtra("log",
								fetch_helper.getHelper_logitute());
						intent.putExtra("helper_id", fetch_helper.getHelper_id());
						intent.putExtra("helper_job_id", fetch_helper.getJob_id());
						intent.putExtra("job_title", fetch_helper.getTitle());

						// The same helper and job ids are also stored in static Constant fields,
						// so screens opened later can read them without the intent extras.
						Constant.helper_id = fetch_helper.getHelper_id();
						Constant.helper_job_id = fetch_helper.getJob_id();
						Constant.helper_job_title = fetch_helper.getTitle();

						startActivity(intent);
					} catch (Exception e) {
					}

				}

			});

			return convertView;
		};
	}

	/**
	 * Shows a progress dialog and posts the helper_id field with the customer id to the cancel
	 * service. The response is discarded and the dialog is hidden when the request returns.
	 */
	public class JobCancel extends AsyncTask<Void, Void, String> implements
			DialogInterface.OnCancelListener {
		boolean boolString = false;
		JsonPar JsonObject = new JsonPar();
		ProgressHUD mProgressHUD;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressHUD = ProgressHUD.show(Customer_Request_job.this, "", true,
					false, this);
		}

		@Override
		protected String doInBackground(Void... params) {
			List<NameValuePair> param = new ArrayList<NameValuePair>();
			param.add(new BasicNameValuePair("helper_id", helper_id));
			param.add(new BasicNameValuePair("customer_id", UserId));

			JsonObject.makeHttpRequest(Webservice.customer_cancel, "POST",
					param);

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			mProgressHUD.hide();

		}

		@Override
		public void onCancel(DialogInterface arg0) {

		}
	}

	/**
	 * Fetches the customer's requested jobs. The progress dialog shown in onPreExecute is hidden
	 * in onPostExecute, which also binds the adapter whether or not the fetch succeeded.
	 */
	public class JobRequest extends AsyncTask<Void, Void, String> implements
			DialogInterface.OnCancelListener {

		ProgressHUD mProgressHUD;
		boolean boolString = false;
		boolean noBooking = false;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			mProgressHUD = ProgressHUD.show(Customer_Request_job.this, "", true,
					false, this);
		}

		@Override
		protected String doInBackground(Void... params) {

			List<NameValuePair> param = new ArrayList<NameValuePair>();

			param.add(new BasicNameValuePair("customer_id", UserId));

			JSONArray json = jsonParser.makeHttpRequest(
					Webservice.fetch_customer_requested_job, "POST", param);

			try {
				// An empty array sets noBooking. If the request gave no array, length() throws,
				// noBooking stays false and the loop below reports the failure through boolString.
				noBooking = json.length() == 0;
			} catch (Exception e) {
			}
			try {

				// Any missing key ends the whole loop in the outer catch. Jobs parsed before that
				// point stay in allJobs and are still shown, next to the "No job found" toast.
				for (int i = 0; i < json.length(); i++) {
					JSONObject jsonObject = json.getJSONObject(i);

					Info_requt_job_helper by = new Info_requt_job_helper();

					by.setTitle(jsonObject.getString("job_title"));
					by.setHelper_id(jsonObject.getString("helper_id"));
					by.setDescription(jsonObject.getString("job_description"));
					by.setHelperImage(jsonObject.getString("helper_image"));
					by.setCustomer_username(jsonObject.getString("helper_name"));
					by.setStart_time(jsonObject.getString("start_time"));
					by.setEnd_time(jsonObject.getString("end_time"));
					by.setHelper_email(jsonObject.getString("email"));
					by.setHelper_latitute(jsonObject
							.getString("helper_latitute"));
					by.setHelper_logitute(jsonObject
							.getString("helper_logitute"));
					by.setJob_id(jsonObject.getString("job_id"));
					by.setWork_Location(jsonObject.getString("work_location"));

					// Server dates arrive as dd/MM/yyyy and are stored as MM/dd/yyyy. If either
					// date fails to parse, both stored dates are left unset.
					SimpleDateFormat formatter = new SimpleDateFormat(
							"dd/MM/yyyy");
					SimpleDateFormat formatter2 = new SimpleDateFormat(
							"MM/dd/yyyy");

					Date dates;
					try {

						dates = formatter.parse(jsonObject.getString("end_date"));

						Date date1 = formatter.parse(jsonObject
								.getString("start_date"));

						by.setEnd_date(formatter2.format(dates));
						by.setStart_date(formatter2.format(date1));

					} catch (ParseException e) {
						e.printStackTrace();
					}

					by.setStatus(jsonObject.getString("status"));
					by.setHire_timer(jsonObject.getString("hire_date"));
					// Each job is added only after all its fields are set, so allJobs never holds
					// a half-filled entry from a failed object.
					allJobs.add(by);

				}
			} catch (Exception e) {
				e.printStackTrace();
				boolString = true;
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			mProgressHUD.hide();

			// The adapter is set even on failure or an empty result, which leaves the list empty.
			CustomList adapter = new CustomList(Customer_Request_job.this,
					allJobs);
			listView.setAdapter(adapter);

			if (noBooking) {
				Toast.makeText(Customer_Request_job.this,
						"No booking available !", Toast.LENGTH_LONG).show();
			}
			// Both toasts can appear only if the array was empty and parsing still failed. An
			// empty array alone shows just the first.
			if (boolString == true) {
				Toast.makeText(Customer_Request_job.this, "No job found",
						Toast.LENGTH_SHORT).show();
			}

		}

		@Override
		public void onCancel(DialogInterface arg0) {

		}

	}

}
