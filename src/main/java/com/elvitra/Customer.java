/*
 * Lists the customers returned for the signed-in helper and opens TimeDuration1 for a tapped row.
 * onCreate builds a custom action bar, reads the helper id from the id_prefrence preferences and
 * configures the shared image loader. When a network is available, it runs getHelper. That task
 * POSTs the id, parses each JSON object into an Info_fetch_helper appended to arrayList, and then
 * sets a ListViewAdapter over that same list. A row tap copies that row's id and job id into
 * Constant fields before starting TimeDuration1.
 */
package com.elvitra;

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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.elvitra.info.Info_fetch_helper;
import com.elvitra.json.JSONParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class Customer extends SherlockActivity {

	ListView listView;
	JSONParser jsonParser = new JSONParser();
	/**
	 * Shared by the background task, which appends to it, and by the adapter and click listener,
	 * which read it. The adapter is created only after all appends finish, and nothing in this
	 * class clears the list.
	 */
	ArrayList<Info_fetch_helper> arrayList = new ArrayList<Info_fetch_helper>();
	private DisplayImageOptions options;
	protected ImageLoader imageLoader;
	/**
	 * Read from the "userid" key; a missing key gives "", which is still sent as helper_id.
	 */
	String user_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayUseLogoEnabled(false);
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);

		LayoutInflater mInflater = LayoutInflater.from(this);

		View mLogoView = mInflater.inflate(R.layout.custome_actionbar, null);
		actionBar.setCustomView(mLogoView);
		TextView header = (TextView) mLogoView.findViewById(R.id.header);
		ImageButton backButton = (ImageButton) mLogoView
				.findViewById(R.id.back_arrow);

		ImageButton button = (ImageButton) mLogoView.findViewById(R.id.menu);
		ImageButton settingButton = (ImageButton) mLogoView
				.findViewById(R.id.setting);
		header.setText("Customer");
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		settingButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(Customer.this,Helper_Login.class));
				finish();
			}
		});

		// Reset to false each time this screen is created, before any request runs.
		Constant.isCustomerForTimer = false;
		SharedPreferences pref = getSharedPreferences("id_prefrence", MODE_PRIVATE);
		user_id = pref.getString("userid", "");
		listView = (ListView) findViewById(R.id.listView1);

		// Shows preloader_1 while loading and profilepic on failure. Caches in memory and on disk,
		// scales exactly to the view, decodes as RGB_565 (2 bytes per pixel instead of 4) and
		// fades images in over 300 ms.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.preloader_1)
				.showImageForEmptyUri(R.drawable.profilepic)
				.showImageOnFail(R.drawable.profilepic).cacheInMemory(true)
				.showImageForEmptyUri(null).resetViewBeforeLoading(true)
				.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300)).build();
		imageLoader = ImageLoader.getInstance();
		// ImageLoader is a process-wide singleton, so it is configured here only if no earlier
		// screen has already done so.
		if (!imageLoader.isInited())
			imageLoader
					.init(ImageLoaderConfiguration.createDefault(Customer.this));

		// Without a network, no request is made and no adapter is set, so the list stays empty.
		if (Constant.isNetworkAvailable(this)) {
			new getHelper().execute();
		} else {
			Toast.makeText(Customer.this, "No internet connection",
					Toast.LENGTH_SHORT).show();
		}

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				try {

					// arg2 is the tapped position; it indexes arrayList directly because the
					// adapter wraps that same list in the same order. An out-of-range index lands
					// in the catch and nothing opens.
					Info_fetch_helper fetch_helper = arrayList.get(arg2);
					Intent intent = new Intent(Customer.this,
							TimeDuration1.class);
					// The ids are passed through static Constant fields instead of Intent extras,
					// so they must be set before startActivity.
					Constant.helper_id = fetch_helper.getId();
					Constant.helper_job_id=fetch_helper.getJob_id();
					startActivity(intent);
				} catch (Exception e) {
				}
			}
		});

	}

	public class ListViewAdapter extends BaseAdapter {

		private ArrayList<Info_fetch_helper> mListItems;
		private LayoutInflater mInflater;
		private ViewHolder holder;

		// initialize adapter
		public ListViewAdapter(Context context,
				ArrayList<Info_fetch_helper> items) {
			mListItems = items;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return mListItems.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int pos) {
			return 0;
		}

		// Get View for each list Item
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row reuses the holder stored in its tag, which skips the findViewById
			// lookups; only new rows inflate list_group.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.list_group,
						null);
				holder = new ViewHolder();
				holder.name = (TextView) convertView
						.findViewById(R.id.textView1);
				holder.type = (TextView) convertView
						.findViewById(R.id.textView2);
				holder.jobTitle = (TextView) convertView
						.findViewById(R.id.job_title);
				holder.profile = (ImageView) convertView
						.findViewById(R.id.imageView3);
				holder.startTime = (TextView) convertView
						.findViewById(R.id.startTime);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			Info_fetch_helper category = mListItems.get(position);
			holder.name.setText(category.getName());
			holder.type.setText(category.getWork_type());
			// The work type is filled in but then hidden, so it takes no space in the row.
			holder.type.setVisibility(View.GONE);
			// start_time is read as 24-hour "HH:mm" and shown in 12-hour form. For example,
			// "14:05" becomes "02:05 PM", with the AM/PM text depending on locale. If parsing
			// fails, the field shows start_time as it came.
			SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm");
			SimpleDateFormat sdf2 = new SimpleDateFormat("hh:mm a");
			try {

				holder.startTime.setText(sdf2.format(sdf1.parse(category
						.getStart_time())));
			} catch (Exception e) {
				e.printStackTrace();
				holder.startTime.setText(category.getStart_time());
			}

			holder.jobTitle.setText(category.getJob_title());
			try {
				// The row's image value is appended to Webservice.MAIN to form the URL. Any
				// exception from displayImage is swallowed, so that row keeps whatever the profile
				// view showed.
				imageLoader.displayImage(
						Webservice.MAIN + category.getImage(), holder.profile);
			} catch (Exception e) {

			}
			return convertView;
		}

		private class ViewHolder {
			TextView name;
			TextView type;
			TextView startTime;
			ImageView profile;
			TextView jobTitle;
		}
	}

	/**
	 * Runs the customer request off the UI thread with a progress HUD shown from onPreExecute
	 * until onPostExecute.
	 */
	public class getHelper extends AsyncTask<Void, Void, String> implements
			DialogInterface.OnCancelListener {
		ProgressHUD mProgressHUD;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The task itself is passed as the HUD's cancel listener, so a cancel goes to onCancel
			// below.
			mProgressHUD = ProgressHUD.show(Customer.this, "", true, false,
					this);
		}

		@Override
		protected String doInBackground(Void... arg0) {
			List<NameValuePair> param = new ArrayList<NameValuePair>();
			param.add(new BasicNameValuePair("helper_id", user_id));

			// If the request yields null, json.length() throws and the catch returns the failure
			// message with no rows added.
			JSONArray json = jsonParser.makeHttpRequest(
					Webservice.helper_track_customer, "POST", param);
			try {
				// Each object must carry all eleven keys; a missing one throws JSONException and
				// stops the loop. For example, if the third object lacks job_title, the first two
				// rows stay in arrayList and the message is returned.
				for (int i = 0; i < json.length(); i++) {
					JSONObject jsonObject = json.getJSONObject(i);
					Info_fetch_helper by = new Info_fetch_helper();
					by.setId(jsonObject.getString("id"));
					by.setName(jsonObject.getString("name"));
					by.setUsername(jsonObject.getString("username"));
					by.setEmail(jsonObject.getString("email"));
					by.setImage(jsonObject.getString("image"));
					by.setWork_type(jsonObject.getString("work_type"));
					by.setLatitute(jsonObject.getString("latitute"));
					by.setLogitute(jsonObject.getString("logitute"));
					by.setStart_time(jsonObject.getString("start_time"));
					by.setJob_id(jsonObject.getString("job_id"));
					by.setJob_title(jsonObject.getString("job_title"));

					arrayList.add(by);

				}
			} catch (Exception e) {
				e.printStackTrace();
				return "Unable to process your request! Please try again";
			}

			// The rows are carried in arrayList. The result is null, or the failure message when
			// the request or a row failed.
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The HUD is hidden before any toast, and this step runs on both the success and the
			// failure path.
			mProgressHUD.hide();
			if (result != null)
				Toast.makeText(Customer.this, result, Toast.LENGTH_SHORT).show();

			// The adapter is set even after a failure, so any rows parsed before the error are
			// still shown.
			ListViewAdapter adapter = new ListViewAdapter(Customer.this,
					arrayList);
			listView.setAdapter(adapter);

		}

		@Override
		public void onCancel(DialogInterface arg0) {

		}
	}
}
