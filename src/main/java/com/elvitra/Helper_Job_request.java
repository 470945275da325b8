/*
 * Shows the job requests sent to the logged-in helper and lets the helper accept or cancel pending
 * ones. onCreate reads the helper id and sets up the action bar and image loader, then starts
 * JobRequest. JobRequest posts helper_id, fills allJobs and binds a CustomList. A row's accept or
 * cancel button copies that row's customer id, job id and a status code into activity fields, then
 * runs JobCancel, which posts them to helper_request_job_accept. When the reply's "result"
 * contains "success", allJobs is replaced and JobRequest reloads the list. Any other reply text is
 * shown as a toast.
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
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
import com.elvitra.info.Info_requt_job_helper;
import com.elvitra.json.JSONParser;
import com.elvitra.json.JsonPar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class Helper_Job_request extends SherlockActivity {

	protected ImageLoader imageLoader;
	
	ListView listView;
	/**
	 * The helper id from the "userid" preference, or empty when none is stored. It is sent as
	 * helper_id by both JobRequest and JobCancel.
	 */
	String UserId;

	private DisplayImageOptions options;
	/**
	 * jsonParser returns a JSONArray and is used for the job list. JsonObject, the JsonPar
	 * instance below, returns a single JSONObject and is used for the accept or cancel reply.
	 */
	JSONParser jsonParser = new JSONParser();
	JsonPar JsonObject = new JsonPar();
	
	/**
	 * Written by the row button handlers on the UI thread just before JobCancel starts.
	 * JobCancel.doInBackground then reads them, so they always hold the row that was tapped last.
	 */
	String customer_id,Job_id,status,acceptedCondition;

	/**
	 * Holds the rows of the list currently being loaded. JobCancel replaces it with a new list
	 * before each reload.
	 */
	ArrayList<Info_requt_job_helper> allJobs=new ArrayList<Info_requt_job_helper>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_helper__job_request);
		
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		// The custom view is attached to the action bar only after its buttons are wired, together
		// with setDisplayShowCustomEnabled(true).
		View mLogoView = LayoutInflater.from(this).inflate(R.layout.custome_actionbar, null);
		TextView header=(TextView) mLogoView.findViewById(R.id.header);
		ImageButton backButton =(ImageButton) mLogoView.findViewById(R.id.back_arrow);
		backButton.setOnClickListener(new View.OnClickListener() {
			
			
			public void onClick(View arg0) {
				finish();
			}
		});
		
		
		final ImageButton button =(ImageButton) mLogoView.findViewById(R.id.menu);
		final ImageButton settingButton =(ImageButton) mLogoView.findViewById(R.id.setting);
		
		header.setText("My job Requests");
		// Opens Helper_Login and closes this screen.
		settingButton.setOnClickListener(new View.OnClickListener() {
			
			
			public void onClick(View arg0) {
				startActivity(new Intent(Helper_Job_request.this,Helper_Login.class));
				finish();
			}
		});
		actionBar.setCustomView(mLogoView);
		actionBar.setDisplayShowCustomEnabled(true);
		
		SharedPreferences userInfo = getSharedPreferences("id_prefrence", MODE_PRIVATE);
		UserId=userInfo.getString("userid", "");
		
		
		// The same image options as the customer's helper list: a preloader while loading, the
		// profile picture on failure, RGB_565 and a 300 ms fade-in.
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
		imageLoader = ImageLoader.getInstance();
		if (!imageLoader.isInited())
			imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		
		listView=(ListView) findViewById(R.id.listView1);
		if (Constant.isNetworkAvailable(Helper_Job_request.this)) {
			new JobRequest().execute();
			
			
		}
		else
			Toast.makeText(Helper_Job_request.this, "No Internet Connection",Toast.LENGTH_LONG).show();
	}
	
	/**
	 * Inflates a fresh job_row_for_helper1 row on every getView call instead of reusing the view
	 * passed in. Each row therefore starts from the layout's own button visibility, and the status
	 * checks below only ever turn buttons on.
	 */
	public class CustomList extends ArrayAdapter<Info_requt_job_helper> {
		private final Context context;
		private final ArrayList<Info_requt_job_helper> list;

		public CustomList(Context activity, ArrayList<Info_requt_job_helper> arraylist) {
			super(activity,R.layout.job_row_for_helper1, arraylist);
			this.context = activity;
			this.list = arraylist;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View convertView = inflater.inflate(R.layout.job_row_for_helper1, null, true);

			final TextView name = (TextView) convertView.findViewById(R.id.textView1);
			final TextView posted_time = (TextView) convertView.findViewById(R.id.posted_time);
			final ImageView profle = (ImageView) convertView.findViewById(R.id.imageView3);
			final EditText startDate = (EditText) convertView.findViewById(R.id.fromDate);
			final EditText endDate =  (EditText) convertView.findViewById(R.id.toDate);
			final EditText sTime = (EditText) convertView.findViewById(R.id.fromTime);
			final EditText eTime = (EditText) convertView.findViewById(R.id.toTime);
			final EditText workLocation = (EditText) convertView.findViewById(R.id.et_workLocation);
			final TextView title = (TextView) convertView.findViewById(R.id.editText1);
			final TextView desc = (TextView) convertView.findViewById(R.id.editText_jobDesc);
			final Button accept = (Button) convertView.findViewById(R.id.accept);
			final Button accepted = (Button) convertView.findViewById(R.id.accepted);
			final Button cancle = (Button) convertView.findViewById(R.id.cancle);
			final Button canceled = (Button) convertView.findViewById(R.id.canceled);
			final Button expired = (Button) convertView.findViewById(R.id.expired);
			
			final Info_requt_job_helper category = list.get(position);
			
			title.setText(category.getTitle());
			desc.setText(category.getDescription());
			// Upper-cases the first character of the customer name, so "customer" is shown as
			// "Customer". An empty name makes substring(0, 1) throw, and nothing in getView
			// catches it.
			name.setText(category.getCustomer_username().substring(0, 1).toUpperCase() +category.getCustomer_username().substring(1));
			workLocation.setText(category.getWork_Location());

			// Both times go from "HH:mm" to "hh:mm a". For example, "09:30" becomes "09:30 AM" and
			// "17:45" becomes "05:45 PM". If the start time parses but the end time fails, only
			// the start field is filled.
			SimpleDateFormat timeFormat1=new SimpleDateFormat("HH:mm");
			SimpleDateFormat realFormat=new SimpleDateFormat("hh:mm a");
			
			try {
				Date date=timeFormat1.parse(category.getStart_time());
				realFormat=new SimpleDateFormat("hh:mm a");
				sTime.setText(realFormat.format(date));
				
			 Date date1=timeFormat1.parse(category.getEnd_time());
			 realFormat=new SimpleDateFormat("hh:mm a");
			 eTime.setText(realFormat.format(date1));
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			
			
			// formatter1 reads the MM/dd/yyyy form that JobRequest stored, and formatter writes it
			// back as dd/MM/yyyy. The date the server sent therefore appears in its original
			// day/month order.
			SimpleDateFormat formatter1 = new SimpleDateFormat("MM/dd/yyyy");
			 SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
			
			 try {

				// The end date is parsed first. If it fails, or JobRequest left the dates null,
				// neither date field is filled.
				Date date1=formatter1.parse(category.getEnd_date());
				Date date2=formatter1.parse(category.getStart_date());
				startDate.setText(formatter.format(date2));
				endDate.setText(formatter.format(date1));
				

			} catch (Exception e) {
				e.printStackTrace();
			}

			// Reformats the hire date from "yyyy-MM-dd HH:mm:ss" to "hh:mm a dd/MM/yyyy", putting
			// the time first. If it does not parse, the field keeps the layout's text.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			
			SimpleDateFormat realFormat2=new SimpleDateFormat("hh:mm a dd/MM/yyyy");
			try {
				Date date1=sdf.parse(category.getJob_post_time());
				
				posted_time.setText(realFormat2.format(date1));
			} catch (ParseException e) {
				e.printStackTrace();
			}

			
			try {
				imageLoader.displayImage(Webservice.MAIN+category.getCustomerImage(), profle, options);
			} catch (Exception e) {
			}
			
			// 0- Unaccepted, 1- Accepted, 2- Cancel, 4- Expired
			if (category.getStatus().equals("0")) {
				accept.setVisibility(View.VISIBLE);
				cancle.setVisibility(View.VISIBLE);
			}
			if (category.getStatus().equals("1")) {
				accepted.setVisibility(View.VISIBLE);
			}

			if (category.getStatus().equals("2")) {
				canceled.setVisibility(View.VISIBLE);
			}
			
			// A status outside 0, 1, 2 and 4, such as "3", matches no branch, so none of these
			// buttons is shown.
			if (category.getStatus().equals("4")) {
				expired.setVisibility(View.VISIBLE);
			}
			
			// Accepting sends acceptedCondition "1" as the status field. The tapped row's customer
			// and job ids are copied into the activity fields first, because JobCancel reads them
			// there.
			accept.setOnClickListener(new View.OnClickListener() {

				
				@Override
				public void onClick(View v) {
					try {
						
						customer_id=category.getCustomer_id();
						Job_id=category.getId();
						acceptedCondition ="1";
						status="Job request accepted by";
						if (Constant.isNetworkAvailable(Helper_Job_request.this)) {
							new JobCancel().execute();
						}
						else
							Toast.makeText(Helper_Job_request.this, "No internet connection",Toast.LENGTH_SHORT).show();
					} catch (Exception e) {
					}
					
				}
			});
			
			// Cancelling follows the same path as accepting but sends acceptedCondition "0".
			cancle.setOnClickListener(new View.OnClickListener() {

				
				@Override
				public void onClick(View v) {
					try {
						
						customer_id=category.getCustomer_id();
						Job_id=category.getId();
						acceptedCondition ="0";
						status="Job request cancelled by";
						if (Constant.isNetworkAvailable(Helper_Job_request.this)) {
							new JobCancel().execute();
						}
						else
							Toast.makeText(Helper_Job_request.this, "No internet connection",Toast.LENGTH_SHORT).show();
						
						
						} catch (Exception e) {
					}
					
				}
			});

			return convertView;
			
			}

	}
	
	/**
	 * Posts the accept or cancel decision. doInBackground always returns null, and the server's
	 * reply travels in this task's result field, which onPostExecute's result parameter hides.
	 */
	public class JobCancel extends AsyncTask<Void, Void, String> implements
	DialogInterface.OnCancelListener {
String result;
ProgressHUD mProgressHUD;

@Override
protected void onPreExecute() {
super.onPreExecute();
mProgressHUD = ProgressHUD.show(Helper_Job_request.this, "", true,
		false, this);
}

@Override
protected String doInBackground(Void... params) {
	List<NameValuePair> param = new ArrayList<NameValuePair>();
	// helper_id, job_id, customer_id and the 0/1 decision go out as form fields.
	param.add(new BasicNameValuePair("helper_id", UserId));
	param.add(new BasicNameValuePair("job_id", Job_id));
	param.add(new BasicNameValuePair("customer_id", customer_id));
	param.add(new BasicNameValuePair("status", acceptedCondition));
	
	

	JSONObject jsonObject = JsonObject.makeHttpRequest(Webservice.helper_request_job_accept,
			"POST", param);

	try {

		// If the request or parse fails, this.result stays null. The null check in onPostExecute
		// then throws into its catch, which asks the helper to try again.
		result = jsonObject.getString("result");
		


	} catch (Exception e) {
		e.printStackTrace();
		
	}

	return null;
}

@Override
protected void onPostExecute(String result) {
	super.onPostExecute(result);
	mProgressHUD.dismiss();
	 try {
		// this.result is the field holding the server's reply, not the parameter, which is always
		// null. Any reply containing "success" counts as success.
		if (this.result.contains("success")) {
			if (Constant.isNetworkAvailable(Helper_Job_request.this)) {
				// JobRequest appends to allJobs from its background thread, so it gets a new list:
				// the shown adapter keeps the old one until JobRequest binds the new one.
				allJobs = new ArrayList<Info_requt_job_helper>();
				new JobRequest().execute();
				
				
			}
			else
				Toast.makeText(Helper_Job_request.this, "No internet connection",Toast.LENGTH_SHORT).show();
			
			
		} else {
			// A reply without "success" is shown to the helper word for word.
			Toast.makeText(Helper_Job_request.this,
				this.result, Toast.LENGTH_SHORT).show();
		}

	} catch (Exception e) {
		Toast.makeText(Helper_Job_request.this, "Unable to process your request! Please try again", Toast.LENGTH_SHORT).show();
	}
	

}

@Override
public void onCancel(DialogInterface dialog) {
	
}

}
	
	
	
/**
 * Loads the helper's requested jobs into allJobs. boolString records whether the fetch or a row's
 * parsing threw.
 */
public class JobRequest extends AsyncTask<Void, Void, String> implements
	DialogInterface.OnCancelListener {
ProgressHUD mProgressHUD;
boolean boolString=false;
@Override
protected void onPreExecute() {
super.onPreExecute();
mProgressHUD = ProgressHUD.show(Helper_Job_request.this, "", true,
		false, this);
}

@Override
protected String doInBackground(Void... params) {
	List<NameValuePair> param = new ArrayList<NameValuePair>();
	param.add(new BasicNameValuePair("helper_id", UserId));


	JSONArray jsonArray = jsonParser.makeHttpRequest(Webservice.get_requested_job_helper,
			"POST", param);

	try {
		// A null response throws on length() and sets boolString. A row missing any key read with
		// getString also ends the loop, and the rows added before it are kept.
		for (int i = 0; i < jsonArray.length(); i++) {
			
			JSONObject jsonObject=jsonArray.getJSONObject(i);
			
			Info_requt_job_helper bean=new Info_requt_job_helper();
			bean.setId(jsonObject.getString("id"));
			bean.setCustomer_id(jsonObject.getString("customer_id"));
			bean.setTitle(jsonObject.getString("title"));
			bean.setDescription(jsonObject.getString("job_description"));
			bean.setCustomer_address(jsonObject.getString("customer_address"));
			bean.setCustomerImage(jsonObject.getString("customer_image"));
			bean.setCustomer_username(jsonObject.getString("customer_name"));
			bean.setStart_time(jsonObject.getString("start_time"));
			bean.setEnd_time(jsonObject.getString("end_time"));
			
			bean.setJob_post_time(jsonObject.getString("hire_date"));
			bean.setWork_Location(jsonObject.getString("work_location"));
			
			// The server sends dd/MM/yyyy dates; they are kept as MM/dd/yyyy
			SimpleDateFormat formatter2 = new SimpleDateFormat("MM/dd/yyyy");
			SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
			// Only ParseException is caught here, so a malformed date leaves both dates unset but
			// the row is still added. A missing date key instead throws JSONException, which
			// escapes to the outer catch and drops that row along with the rest.
			try {

				Date date1=formatter.parse(jsonObject.getString("end_date"));
				Date date2=formatter.parse(jsonObject.getString("start_date"));
				bean.setEnd_date(formatter2.format(date1));
				bean.setStart_date(formatter2.format(date2));
				

			} catch (ParseException e) {
				e.printStackTrace();
			}
			bean.setStatus(jsonObject.getString("status"));
			
			
			
			
			allJobs.add(bean);
			
			
		}
		

	} catch (Exception e) {
		e.printStackTrace();
		boolString=true;
	}

	return null;
}

@Override
protected void onPostExecute(String result) {
	super.onPostExecute(result);
	mProgressHUD.dismiss();
	 try {
		// The adapter is bound even when boolString is set. For example, if five rows arrive and
		// the fourth lacks "title", three rows are shown together with the "No job found" toast.
		CustomList adapter=new CustomList(Helper_Job_request.this, allJobs);
		listView.setAdapter(adapter);
	} catch (Exception e) {
		e.printStackTrace();
	}
	if (boolString) {
		Toast.makeText(Helper_Job_request.this, "No job found", Toast.LENGTH_SHORT).show();
	}

}

@Override
public void onCancel(DialogInterface dialog) {
	
}

}

	
	
	
	
}
