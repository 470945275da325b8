/*
 * Shows the signed-in customer's jobs in a list. onCreate sets up a custom action bar, reads the
 * saved user id and starts the getNearBy task. That task posts the id to the customer-jobs web
 * service and parses each returned job, with its applied and hired helper lists, into allJobs.
 * onPostExecute then binds a ListViewAdapter over that list. Each row shows how many helpers are
 * still needed and the job type, and its button opens VIewApply with both helper lists.
 */
package com.elvitra;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.elvitra.constant.Webservice;
import com.elvitra.info.Info_allJobs;
import com.elvitra.info.Info_helpers;
import com.elvitra.json.JSONParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class Customer_job extends SherlockActivity{

	/**
	 * allJobs is filled on the background thread and read only after onPostExecute hands it to the
	 * adapter, which keeps this same list object as its items.
	 */
	JSONParser jsonParser=new JSONParser();
	ArrayList<Info_allJobs> allJobs = new ArrayList<Info_allJobs>();
	ListView listView;
	/**
	 * Set in onCreate before the task starts, and sent as the customer_id request parameter.
	 */
	String UserId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_job);
		
		listView = (ListView) findViewById(R.id.listView1);
		ActionBar actionbar=getSupportActionBar();
		actionbar.setDisplayShowHomeEnabled(false);
		actionbar.setDisplayShowTitleEnabled(false);
		actionbar.setDisplayUseLogoEnabled(false);
		actionbar.setDisplayHomeAsUpEnabled(false);
		actionbar.setDisplayShowCustomEnabled(true);
		View mLogoView = LayoutInflater.from(this).inflate(R.layout.custome_actionbar, null);
		actionbar.setCustomView(mLogoView);
		final TextView header=(TextView)mLogoView.findViewById(R.id.header);
		ImageButton button = (ImageButton) mLogoView.findViewById(R.id.back_arrow);
		ImageButton button1 = (ImageButton) mLogoView.findViewById(R.id.menu);
		ImageButton button2 = (ImageButton) mLogoView.findViewById(R.id.setting);
		header.setText("My Jobs");
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		
		
		// The settings button opens Map with FLAG_ACTIVITY_CLEAR_TOP and then finishes this
		// screen, so it is not left on the back stack.
		button2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Customer_job.this,Map.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				finish();
			}
		});
		
		
		// UserId must be assigned here, before the task below, because doInBackground reads it.
		SharedPreferences Spreferences =getSharedPreferences("id_prefrence", MODE_PRIVATE);
		UserId = Spreferences.getString("userid", "");
		
		Log.d("id", UserId);
		
		new getNearBy().execute();
		
	}
	
	
	/**
	 * Fetches this customer's jobs from the web service and parses them into allJobs.
	 */
	public class getNearBy extends AsyncTask<Void, Void, String> implements DialogInterface.OnCancelListener{
		ProgressHUD mProgressHUD;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The progress indicator is shown on the UI thread before the request, and this task
			// is passed as its cancel listener.
			mProgressHUD = ProgressHUD.show(Customer_job.this, "", true, false, this);
		}
		
		@Override
		protected String doInBackground(Void... params) {
			
			List<NameValuePair>	param =  new ArrayList<NameValuePair>();
			
			param.add(new BasicNameValuePair("customer_id", UserId));
		
			// A POST with one parameter, customer_id, whose response is read as a JSON array with
			// one object per job.
			JSONArray json = jsonParser.makeHttpRequest(Webservice.fetch_customer_job, "POST", param);
			
			
			if (json != null && json.equals("") == false) {
		
				try {

					// A job missing any of the fields read below throws into the outer catch,
					// which ends the loop: jobs parsed before it stay in allJobs and later ones
					// are dropped.
					for(int i=0; i<json.length();i++){
						JSONObject obj = json.getJSONObject(i);
						
						Info_allJobs data = new Info_allJobs();
						data.setId(obj.getString("id"));
						data.setCustomer_id(obj.getString("customer_id"));
						data.setName(obj.getString("name"));
						data.setUsername(obj.getString("username"));
						data.setTitle(obj.getString("title"));
						data.setCategory(obj.getString("category"));
						data.setDescription(obj.getString("description"));
						data.setStart_time(obj.getString("start_time"));
						data.setEnd_time(obj.getString("end_time"));
						data.setStart_date(obj.getString("start_date"));
						data.setEnd_date(obj.getString("end_date"));
						data.setStatus(obj.getString("status"));
						data.setRequiredHelper(obj.getString("requested_helper_number"));
						data.setJob_count_helper(obj.getString("job_count_helper"));
						data.setJob_type(obj.getString("job_type"));
						data.setWork_Location(obj.getString("work_location"));
					

						//applied helper
						ArrayList<Info_helpers> helpersArray = new ArrayList<Info_helpers>();
						// This separate try means a missing or malformed requested_helper_id list
						// does not drop the job. It keeps an empty list, or the helpers parsed
						// before the failure.
						try {
							JSONArray helperarray = obj.getJSONArray("requested_helper_id");
							
							for (int j = 0; j < helperarray.length(); j++) {
								JSONObject helperObject = helperarray.getJSONObject(j);
								Info_helpers help = new Info_helpers();
								help.setId(helperObject.getString("helper_id"));
								help.setName(helperObject.getString("name"));
								help.setImage(helperObject.getString("image"));
								help.setAddress(helperObject.getString("address"));
								help.setUser_type(helperObject.getString("user_type"));
								help.setWork_type(helperObject.getString("work_type"));
								help.setSkill(helperObject.getString("skill"));
								// Each helper takes the job_type of its parent job, not a field of
								// its own.
								help.setJob_type(obj.getString("job_type"));
								helpersArray.add(help);
							}
							
						} catch (Exception e) {
							e.printStackTrace();
						}

						data.setHelpers(helpersArray);
						
						
						
						//hired helper
						ArrayList<Info_helpers> hiredArray = new ArrayList<Info_helpers>();
						// Same handling as the applied list: a failure here leaves the hired list
						// empty or partial but keeps the job.
						try {
							JSONArray helperarray = obj.getJSONArray("hired_helper_id");
							
							for (int j = 0; j < helperarray.length(); j++) {
								JSONObject helperObject = helperarray.getJSONObject(j);
								Info_helpers help = new Info_helpers();
								help.setId(helperObject.getString("helper_id"));
								help.setName(helperObject.getString("name"));
								help.setImage(helperObject.getString("image"));
								help.setAddress(helperObject.getString("address"));
								help.setUser_type(helperObject.getString("user_type"));
								help.setWork_type(helperObject.getString("work_type"));
								help.setSkill(helperObject.getString("skill"));
								help.setJob_type(obj.getString("job_type"));
								hiredArray.add(help);
							}
							
						} catch (Exception e) {
							e.printStackTrace();
						}

						data.setHired(hiredArray);
						
						// The job is added only after both helper lists are attached, so every
						// entry has non-null helper lists.
						allJobs.add(data);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The result is unused, because the data is passed through allJobs instead.
			return null;
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Dismisses the progress indicator before the list is bound.
			mProgressHUD.dismiss();
			
			// Runs after doInBackground, so allJobs is complete. If the request or parsing failed,
			// it may be empty or partial, and the list shows only what was parsed.
			ListViewAdapter adapter = new ListViewAdapter( Customer_job.this, allJobs);
			listView.setAdapter(adapter);
		}

		@Override
		public void onCancel(DialogInterface arg0) {
			
		}
	}
	
	/**
	 * Binds one row per job in the list it was given, and getCount follows that list's size.
	 */
	public class ListViewAdapter extends BaseAdapter {

		
		private LayoutInflater mInflater;
		private ArrayList<Info_allJobs> mListItems;

		public ListViewAdapter(Context c, ArrayList<Info_allJobs> l) {
			mListItems = l;
			mInflater =  LayoutInflater.from(c);
		}

		public int getCount() {

			return mListItems.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		private class ViewHolder {
			EditText title,description,requiredhelper,appliedhelper,workLocation;
			Button viewApply;
			TextView tv_job_type;
			LinearLayout llApplyView;
			
		}

		
		/**
		 * Reassigned on every getView call, so click listeners capture the row's job rather than
		 * this holder.
		 */
		private ViewHolder holder;

		public View getView(int position, View convertView, ViewGroup parent) {
			

			// New rows are inflated and their views looked up once, then stored as the tag.
			// Recycled rows reuse the stored holder.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.jobs_row_customer, null);

				holder = new ViewHolder();

				holder.title = (EditText) convertView.findViewById(R.id.jobtitle);
				holder.description = (EditText) convertView.findViewById(R.id.description);
				holder.requiredhelper = (EditText) convertView.findViewById(R.id.requiredhel);
				holder.appliedhelper = (EditText) convertView.findViewById(R.id.appliedhel);
				holder.viewApply = (Button)convertView.findViewById(R.id.viewapply);
				holder.llApplyView = (LinearLayout) convertView.findViewById(R.id.llAppliedHeplersView);
				holder.tv_job_type = (TextView) convertView.findViewById(R.id.tv_job_type);
				holder.workLocation = (EditText) convertView.findViewById(R.id.et_workLocation);
				
				convertView.setTag(holder);
				
			}else {
				holder = (ViewHolder) convertView.getTag();
			}
			

			final Info_allJobs category = mListItems.get(position);
			
			holder.title.setText(category.getTitle());
			holder.description.setText(category.getDescription());
			holder.requiredhelper.setText(category.getRequiredHelper());
			holder.appliedhelper.setText(category.getJob_count_helper());
			// The applied-helpers panel is collapsed on every bind, so a recycled row never keeps
			// it open.
			holder.llApplyView.setVisibility(View.GONE);
			holder.workLocation.setText(category.getWork_Location());
			
			
			
			// Always a list, possibly empty, because doInBackground sets one on every job.
			ArrayList<Info_helpers> hiredCountArray = category.getHired();
			
			// show how many helpers are still needed, or that all were hired
			try {
				// For example, required "3" with 1 hired shows "2", and "2" with 2 hired shows
				// "Labors Hired" in red.
				int required = Integer.parseInt(category.getRequiredHelper());
				// The hired count comes from the parsed hired list, not from any count field sent
				// by the server.
				int size = hiredCountArray.size();
				
				int remaining = required - size;
				
				// Both branches set the colour, so a recycled row that showed red goes back to
				// black.
				if (remaining < 1) {
					holder.requiredhelper.setText("Labors Hired");
					holder.requiredhelper.setTextColor( Color.RED);
				}else {
					holder.requiredhelper.setText("" + remaining);
					holder.requiredhelper.setTextColor( Color.BLACK);
				}
			} catch (Exception e) {
				holder.requiredhelper.setText(category.getRequiredHelper());
				holder.requiredhelper.setTextColor( Color.BLACK);
			}
			
			// Any job_type other than "post", ignoring case, is labelled as a direct hire.
			if(category.getJob_type().equalsIgnoreCase("post")){
				holder.tv_job_type.setText("Posted Job");
			}else{
				holder.tv_job_type.setText("Direct Hired");
			}

			// A new listener is set on each bind, so a recycled row's button always acts on the
			// job now shown.
			holder.viewApply.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					ArrayList<Info_helpers> arraylist1 = category.getHelpers();
					ArrayList<Info_helpers> arraylist2 = category.getHired();
					
					try {
						// The toast appears only when both the applied and hired lists are empty.
						// Otherwise VIewApply gets the job id and both lists, even if one of them
						// is empty.
						if (arraylist1.size() < 1 && arraylist2.size() < 1 ) {
							Toast.makeText(Customer_job.this, "No helper applied/hired!", Toast.LENGTH_SHORT).show();
						}else {
							Intent i = new Intent(Customer_job.this, VIewApply.class);
							i.putExtra("job_id", category.getId());
							i.putExtra("helperArrayList", arraylist1);
							i.putExtra("hiredArrayList", arraylist2);
							startActivity(i);
							
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				}
			});
			
			
			// The same view object is returned whether it was newly inflated or recycled.
			return convertView;
		}
	}

	
	
}
