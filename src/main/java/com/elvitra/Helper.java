/*
 * Fetches the helpers linked to the logged-in customer from the customer_track_helper web service
 * and lists each one with a name, job title, start time and profile image. onCreate sets up a
 * custom action bar and the image options, and reads the customer id from preferences. It starts
 * getHelper only when a network is available. getHelper posts the id off the UI thread, appends
 * one Info_fetch_helper per JSON element to arrayList, then binds a ListViewAdapter over that same
 * list. Tapping a row passes that helper's coordinates, ids and job title to TimeDuration, both as
 * intent extras and through static Constant fields.
 */
package com.elvitra;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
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
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the helpers tracked for the current customer. Tapping a row opens TimeDuration for that
 * helper's job.
 */
public class Helper extends SherlockActivity {

	/**
	 * Shared by getHelper, the adapter and the click listener, which all index it by position.
	 * Rows are only ever appended and never cleared, so each run of getHelper adds to what is
	 * already there.
	 */
	ArrayList<Info_fetch_helper> arrayList = new ArrayList<Info_fetch_helper>();
	JSONParser jsonParser = new JSONParser();
	/**
	 * Comes from the "userid" preference, or is empty when none is stored. It is sent as the
	 * customer_id form field.
	 */
	String user_id;
	ListView listView;
	
	/**
	 * Built once in onCreate and used by every row the adapter draws.
	 */
	private DisplayImageOptions options;

	/**
	 * The process-wide ImageLoader singleton, which this activity shares with other screens.
	 */
	protected ImageLoader imageLoader;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_helper);

		// Hides the built-in home, title and logo so that only the inflated custom view with the
		// header and buttons shows.
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayUseLogoEnabled(false);
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);
		View mLogoView = LayoutInflater.from(this).inflate(
				R.layout.custome_actionbar, null);
		actionBar.setCustomView(mLogoView);


		final TextView header = (TextView) mLogoView.findViewById(R.id.header);
		final ImageButton backButton = (ImageButton) mLogoView.findViewById(R.id.back_arrow);
		final ImageButton button = (ImageButton) mLogoView.findViewById(R.id.menu);
		final ImageButton settingButton = (ImageButton) mLogoView.findViewById(R.id.setting);

		header.setText("Helpers");
		backButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				finish();
				
				
			}
		});
		

		// FLAG_ACTIVITY_CLEAR_TOP makes an existing Map instance in the task the top again by
		// closing the activities above it. finish() then also closes this screen in case Map was
		// not already there.
		settingButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent home = new Intent(Helper.this, Map.class);
				home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(home);
				finish();
			}
		});

		// Shows the preloader while loading and the profile picture on failure. RGB_565 stores
		// each pixel in 2 bytes instead of the 4 used by ARGB_8888, and each image fades in over
		// 300 ms.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.preloader_1)
		.showImageForEmptyUri(R.drawable.profilepic)
		.showImageOnFail(R.drawable.profilepic)
		.cacheInMemory(true)
		.showImageForEmptyUri(null)
		.resetViewBeforeLoading(true)
		.cacheOnDisk(true)
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.considerExifParams(true)
		.displayer(new FadeInBitmapDisplayer(300))
		.build();
		// init is called only when the singleton has not been set up yet, because it keeps its
		// first configuration.
		imageLoader = ImageLoader.getInstance();
		if (!imageLoader.isInited())
			imageLoader.init(ImageLoaderConfiguration.createDefault(Helper.this));

		// A shared static flag set to true whenever this screen is created. Nothing here resets
		// it.
		Constant.isCustomerForTimer=true;

		SharedPreferences userInfo = getSharedPreferences("id_prefrence", MODE_PRIVATE);
		user_id=userInfo.getString("userid", "");
		listView = (ListView) findViewById(R.id.listView1);

		// Without a network no request is made, so no adapter is set and the list stays empty.
		if (Constant.isNetworkAvailable(Helper.this)) {
			new getHelper().execute();
		} else
			Toast.makeText(Helper.this, "No internet connection",Toast.LENGTH_SHORT).show();

		// position indexes arrayList directly, which lines up with the rows because the adapter
		// was built over the same list. Any exception while building or starting the intent is
		// swallowed, and the user stays on this screen.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Info_fetch_helper bean=arrayList.get(position);
				try {
					Intent intent=new Intent(Helper.this, TimeDuration.class);
					intent.putExtra("lat", bean.getLatitute());
					intent.putExtra("log", bean.getLogitute());
					intent.putExtra("helper_id", bean.getId());
					intent.putExtra("helper_job_id", bean.getJob_id());
					intent.putExtra("job_title", bean.getJob_title());
					Constant.helper_id=bean.getId();
					Constant.helper_job_id=bean.getJob_id();
					Constant.helper_job_title=bean.getJob_title();
					
					startActivity(intent);
					
				} catch (Exception e) {
					
				}
				
			}
		});
	}

	/**
	 * Runs the fetch behind a ProgressHUD that has this task as its cancel listener. Because
	 * onCancel is empty, the fetch carries on even if the dialog is cancelled.
	 */
	public class getHelper extends AsyncTask<Void, Void, String> implements
	DialogInterface.OnCancelListener {
		ProgressHUD mProgressHUD;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressHUD = ProgressHUD.show(Helper.this, "", true, false, this);
		}
		@Override
		protected String doInBackground(Void... arg0) {
			List<NameValuePair> param = new ArrayList<NameValuePair>();
			Log.d("user_id", user_id);
			param.add(new BasicNameValuePair("customer_id", user_id));
			// A null response makes json.length() throw. The catch below absorbs it and the list
			// is shown as it stands, with a failure message.
			JSONArray json = jsonParser.makeHttpRequest(
					Webservice.customer_track_helper, "POST", param);
			try {
				// Each getString throws on a missing key, which ends the loop and leaves only the
				// earlier rows. For example, if the third element lacks "job_title", the first two
				// rows are listed together with the failure toast.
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
					by.setJob_id(jsonObject.getString("job_id"));
					by.setStart_time(jsonObject.getString("start_time"));
					by.setJob_title(jsonObject.getString("job_title"));


					// The rows are added on the background thread. The list is only handed to an
					// adapter in onPostExecute.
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
			mProgressHUD.hide();
			if (result != null)
				Toast.makeText(Helper.this, result, Toast.LENGTH_SHORT).show();
			// A new adapter is bound on success and on failure alike, so any rows parsed before an
			// error still appear.
			ListViewAdapter adapter=new ListViewAdapter(Helper.this, arrayList);
			listView.setAdapter(adapter);
		}

		@Override
		public void onCancel(DialogInterface arg0) {
		}

	}

	/**
	 * Draws the rows of the list it is given, looking each one up by position in mListItems. Taps
	 * are handled by the activity's listener, not through getItem.
	 */
	public class ListViewAdapter extends BaseAdapter {


		/** The view holder. */
		private ViewHolder holder;

		/** The helper entries. */
		private ArrayList<Info_fetch_helper> mListItems;

		/** The m layout inflater. */
		private LayoutInflater mInflater;


		/**
		 * Instantiates a new list adapter.
		 *
		 * @param context
		 *            the context
		 * @param items
		 *            the helper entries
		 */
		public ListViewAdapter(Context context, ArrayList<Info_fetch_helper> items) {
			// Keeps a reference to the caller's list, so getCount follows whatever that list holds
			// when the ListView asks.
			this.mListItems = items;
			this.mInflater = LayoutInflater.from(context);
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
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * This is the ViewHolder class for wrapping all the view elements to a
		 * common layout.
		 */
		private class ViewHolder {
			TextView name, type,startTime,jobTitle;
			ImageView profile;

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated and tagged with its views only when the ListView offers no
			// recycled row. A recycled row reuses the views stored in its tag instead of looking
			// them up again.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.list_group, null);
				holder = new ViewHolder();
				holder.name = (TextView)convertView.findViewById(R.id.textView1);
				holder.type = (TextView) convertView.findViewById(R.id.textView2);
				holder.startTime = (TextView) convertView.findViewById(R.id.startTime);
				holder.jobTitle = (TextView) convertView.findViewById(R.id.job_title);
				holder.profile = (ImageView) convertView.findViewById(R.id.imageView3);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final Info_fetch_helper category = mListItems.get(position);

			holder.name.setText(category.getName());
			holder.type.setText(category.getWork_type());
			// The work type text is set but the view is hidden, so it is never seen.
			holder.type.setVisibility(View.GONE);
			// Converts 24-hour "HH:mm" to 12-hour "hh:mm a". For example, "14:05" becomes "02:05
			// PM". If parsing fails, the raw string is shown unchanged.
			SimpleDateFormat timeFormat1=new SimpleDateFormat("HH:mm");
			SimpleDateFormat realFormat=new SimpleDateFormat("hh:mm a");
			try {
				Date date=timeFormat1.parse(category.getStart_time());
				realFormat=new SimpleDateFormat("hh:mm a");
				holder.startTime.setText(realFormat.format(date));
			} catch (Exception e) {
				e.printStackTrace();
				holder.startTime.setText(category.getStart_time());
			}
			holder.jobTitle.setText(category.getJob_title());

			try {
				// The image URL is Webservice.MAIN with the helper's image path appended. Errors
				// are ignored, so the loader's placeholder or failure image stays.
				imageLoader.displayImage(Webservice.MAIN+category.getImage(), holder.profile, options);
			} catch (Exception e) {
			}



			return convertView;
		}
	}
}
