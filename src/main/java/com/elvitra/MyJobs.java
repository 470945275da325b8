/*
 * Loads the logged-in helper's jobs from a web service, lists them with a status badge and opens a
 * details screen when a row is tapped. onCreate reads the helper id from the "id_prefrence"
 * preferences and starts getNearBy. That task posts the id in the background, parses the returned
 * JSON array into allJobs and then attaches a ListViewAdapter over that list. The adapter and the
 * row click handler both index into allJobs, so row positions map straight to list entries.
 */
package com.elvitra;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.elvitra.constant.Webservice;
import com.elvitra.info.Info_allJobs;
import com.elvitra.json.JSONParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class MyJobs extends SherlockActivity{

	/**
	 * Recreated empty in getNearBy.onPreExecute and filled in doInBackground; it is shown only
	 * once onPostExecute attaches the adapter.
	 */
	ArrayList<Info_allJobs> allJobs;
	JSONParser jsonParser = new JSONParser();
	String UserId;
	ListView listView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_jobs);
		listView = (ListView) findViewById(R.id.listView1);
		
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayUseLogoEnabled(false);
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);
		View mLogoView = LayoutInflater.from(this).inflate(
				R.layout.custome_actionbar, null);
		actionBar.setCustomView(mLogoView);
		TextView header = (TextView) mLogoView.findViewById(R.id.header);
		ImageButton backButton = (ImageButton) mLogoView.findViewById(R.id.back_arrow);
		ImageButton button = (ImageButton) mLogoView.findViewById(R.id.menu);
		ImageButton settingButton = (ImageButton) mLogoView.findViewById(R.id.setting);
	    
		
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
			
				finish();
			}
		});
		header.setText("My Jobs");
		
		settingButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			
				// Goes to Helper_Login, clearing activities above it in the task, and finishes
				// this one.
				Intent home = new Intent(MyJobs.this, Helper_Login.class);
				home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(home);
				finish();
			}
		});

		SharedPreferences preference = getSharedPreferences("id_prefrence",
				Context.MODE_PRIVATE);
		
		// Empty string when no id was stored; it is still sent as helper_id.
		UserId = preference.getString("userid", "");
		try {
			
			new getNearBy().execute();
		} catch (Exception e) {
		}
		// Until the background task finishes there is no adapter, so there are no rows to tap.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				Info_allJobs category = allJobs.get(position);
				
				try {
					Intent intent = new Intent(MyJobs.this,Helper_My_Jobs_Details.class);
					intent.putExtra("name", category.getName());
					intent.putExtra("username", category.getUsername());
					intent.putExtra("title", category.getTitle());
					intent.putExtra("category", category.getCategory());
					intent.putExtra("description", category.getDescription());
					intent.putExtra("start_time", category.getStart_time());
					intent.putExtra("end_time", category.getEnd_time());
					intent.putExtra("start_date", category.getStart_date());
					intent.putExtra("end_date", category.getEnd_date());
					intent.putExtra("work_location", category.getWork_Location());
					// The details screen receives "0" for show, while MapFilter sends "1" under
					// the same key to Helper_profile.
					intent.putExtra("show", "0");
					
					startActivity(intent);
				} catch (Exception e) {
				}
				
				
			}
		});
		
	}
	public class ListViewAdapter extends BaseAdapter {

		private ArrayList<Info_allJobs> mListItems;
		private LayoutInflater mInflater;
		/**
		 * A single holder field is shared across calls and is reassigned on every getView before
		 * use.
		 */
		private ViewHolder holder;
		/**
		 * Result of comparing the job's end with the current time; written by getView and read
		 * later in the same call.
		 */
		int value;
		public ListViewAdapter(Context context, ArrayList<Info_allJobs> items) {
			mListItems = items;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return mListItems.size();
		}

		@Override
		public Object getItem(int arg0) {
			// Row data is not exposed through getItem; the click handler reads allJobs directly.
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row already carries its ViewHolder as a tag, so view lookups happen only
			// when a row is first inflated.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.row_for_myjobs, null);

				holder = new ViewHolder();
				holder.title = (EditText) convertView
						.findViewById(R.id.editText1);
				holder.workLocation = (EditText) convertView.findViewById(R.id.et_workLocation);
				holder.description = (EditText) convertView.findViewById(R.id.description);
				
                 holder.job_status = (Button) convertView.findViewById(R.id.job_status);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Info_allJobs category = mListItems.get(position);
			holder.title.setText(category.getTitle());
			
			holder.description.setText(category.getDescription());
			holder.workLocation.setText(category.getWork_Location());
			try {

				SimpleDateFormat sdf2 = new SimpleDateFormat("dd/MM/yyyy HH:mm");
				// Formatting and then parsing the current time drops the seconds, so both sides
				// are compared at minute precision; an end in the current minute gives 0 and is
				// not expired.
				Date currentDateString = sdf2.parse(sdf2.format(new Date()));
				// Expects end_date in dd/MM/yyyy and end_time in HH:mm, joined by a space; any
				// other shape throws and falls to the catch.
				Date expiryDate = sdf2.parse(category.getEnd_date() + " "
						+ category.getEnd_time());
				value = expiryDate.compareTo(currentDateString);

			} catch (Exception e) {
				e.printStackTrace();
				value = 0; // an end that cannot be read does not count as expired
			}
			// Completed and Hired take precedence over expiry, so those jobs never show as
			// expired. Other statuses are checked against the end time first; then Applied gets
			// orange and any other status is shown verbatim in red.
			if (category.getJob_status().equalsIgnoreCase("Completed")) {
				holder.job_status.setText("Job Completed");
				holder.job_status.setBackgroundResource(R.drawable.green_btn);

			} else if(category.getJob_status().equalsIgnoreCase("Hired")){
				holder.job_status.setText("Hired");
				holder.job_status.setBackgroundResource(R.drawable.green_btn);
			} 
			else {

				if (value < 0) {
					holder.job_status.setText("Job Expired");
					holder.job_status.setBackgroundResource(R.drawable.red_btn);
				} else if (category.getJob_status()
						.equalsIgnoreCase("Applied")) {
					holder.job_status.setText("Applied");
					holder.job_status.setBackgroundResource(R.drawable.orange_btn);

				} else {
					holder.job_status.setText(category.getJob_status());
					holder.job_status.setBackgroundResource(R.drawable.red_btn);
				}

			}

			return convertView;
		}

		private class ViewHolder {
			EditText title,description,workLocation;
			Button  job_status;

		}
	}
	public class getNearBy extends AsyncTask<Void, Void, String> implements DialogInterface.OnCancelListener{
		ProgressHUD mProgressHUD;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			// The progress HUD is shown on the UI thread before the request and dismissed in
			// onPostExecute.
			mProgressHUD = ProgressHUD.show(MyJobs.this, "", true, false, this);
			allJobs = new ArrayList<Info_allJobs>();
		}
		
		@Override
		protected String doInBackground(Void... params) {
			
			
			List<NameValuePair> param = new ArrayList<NameValuePair>();
						
			 param.add(new BasicNameValuePair("helper_id", UserId));
			 
			 // Blocking POST on the worker thread with helper_id as the only parameter; the parser
			 // hands back a JSON array of job objects.
			 JSONArray json = jsonParser.makeHttpRequest(Webservice.fetch_job_helper, "POST", param);

				
                     try {
                    	 
                    	 // A null response or a missing key throws here; entries parsed before the
                    	 // failure stay in allJobs and the rest are dropped.
                    	 for (int i = 0; i < json.length(); i++) {
                    		 JSONObject jsonObject = json.getJSONObject(i);
                    		 Info_allJobs by = new Info_allJobs();
                    		 by.setName(jsonObject.getString("name"));
                     		by.setUsername(jsonObject.getString("username"));
                     		by.setTitle(jsonObject.getString("title"));
                     		by.setCategory(jsonObject.getString("category"));
                     		by.setDescription(jsonObject.getString("description"));
                     		by.setStart_time(jsonObject.getString("start_time"));
                     		by.setEnd_time(jsonObject.getString("end_time"));
                     		by.setStart_date(jsonObject.getString("start_date"));
                     		by.setEnd_date(jsonObject.getString("end_date"));
                     		by.setJob_status(jsonObject.getString("job_status"));
                     		by.setWork_Location(jsonObject.getString("work_location"));
                     		allJobs.add(by); 
     	    						}
                     }catch (Exception e) {
                    	e.printStackTrace();
				}
			// The jobs reach the UI through the allJobs field, not through this return value.
			return null;
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			mProgressHUD.dismiss();
			// Runs on the UI thread after the background work, so the adapter sees the fully built
			// list.
			ListViewAdapter adapter = new ListViewAdapter(MyJobs.this, allJobs);
			listView.setAdapter(adapter);
		}

		@Override
		public void onCancel(DialogInterface arg0) {
			
		}
		
	}

}
