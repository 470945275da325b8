/*
 * Shows the details of one job passed in as intent extras and lets the user apply for it. onCreate
 * fills read-only fields from the extras, turning 24-hour times into 12-hour display. The submit
 * image is shown only when the "show" extra is "1". Tapping it runs submitjob, which posts the
 * stored user id with the job and customer ids, reads the server's "result" text and then opens
 * Helper_Login and closes this screen.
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.elvitra.constant.Webservice;
import com.elvitra.json.JSONParser;
import com.elvitra.json.JsonPar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class Job_Detail extends SherlockActivity {
	JSONParser jsonParser = new JSONParser();

	JsonPar json = new JsonPar();
	private String user_id;
	private String receiver_id;
	/**
	 * The job id from the extras; submitjob sends it as job_id together with receiver_id as
	 * customer_id.
	 */
	String id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_job__detail);
		SharedPreferences sp = getSharedPreferences("id_prefrence",
				Context.MODE_PRIVATE);
		// An empty string is used when no user id was stored, and it is still sent as helper_id.
		user_id = sp.getString("userid", "");

		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayUseLogoEnabled(false);
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);
		LayoutInflater inflater = LayoutInflater.from(this);
		View mLogoView = inflater.inflate(R.layout.custome_actionbar, null);
		actionBar.setCustomView(mLogoView);
		final ImageView submit = (ImageView) findViewById(R.id.imageView2);

		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				 // A new task is needed for each tap, because an AsyncTask can only be executed
				 // once.
				 new submitjob().execute();
			}
		});

		TextView header;
		header = (TextView) mLogoView.findViewById(R.id.header);
		ImageButton back = (ImageButton) mLogoView.findViewById(R.id.back_arrow);
		ImageButton setting = (ImageButton) mLogoView.findViewById(R.id.setting);
		header.setText("Job Detail");
		RelativeLayout layout = (RelativeLayout) mLogoView.findViewById(R.id.backlayout);
		
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// The settings button goes to Helper_Login and finishes this screen, so pressing back does
		// not return here.
		setting.setOnClickListener(new View.OnClickListener() {
			
			
@Override
	public void onClick(View v) {
		Intent it = new Intent(Job_Detail.this, Helper_Login.class);
		startActivity(it);
	finish();
	
			}
		});
		
		// Capture post input elements
		final EditText title, category, fromTime, toTime, fromDate, toDate, description;
		

		EditText workLocation;

		Bundle bundle = getIntent().getExtras();

		// If these two reads fail, id and receiver_id stay null and are posted as null values when
		// applying.
		try {
			id = bundle.getString("id");
			receiver_id = bundle.getString("customer_id");
		} catch (Exception e) {
			e.printStackTrace();
		}
		String name = bundle.getString("name");
		String jobtitle = bundle.getString("title");
		String jobCategory = bundle.getString("category");
		String jobdetail = bundle.getString("description");
		String starttime = bundle.getString("start_time");
		String endtime = bundle.getString("end_time");
		String startdate = bundle.getString("start_date");
		String enddate = bundle.getString("end_date");
		String work_location=bundle.getString("work_location");
		String  show=bundle.getString("show");
		// Any value other than "1" or "0" leaves the submit image with the visibility set in the
		// layout.
		if(show.equals("1"))
		{
			submit.setVisibility(View.VISIBLE);
		}
		if(show.equals("0"))
		{
			submit.setVisibility(View.INVISIBLE);
		}
title = (EditText) findViewById(R.id.editText1);
		category = (EditText) findViewById(R.id.spinner);
		fromTime = (EditText) findViewById(R.id.fromTime);
		toTime = (EditText) findViewById(R.id.toTime);
		fromDate = (EditText) findViewById(R.id.fromDate);
		toDate = (EditText) findViewById(R.id.toDate);
		description = (EditText) findViewById(R.id.description);
		workLocation=(EditText) findViewById(R.id.et_workLocation);

		// Parsing and formatting use the same pattern, so a single-digit day or month gains a
		// leading zero; if either date fails to parse, both date fields stay empty.
		SimpleDateFormat curFormater = new SimpleDateFormat("dd/MM/yyyy");
		SimpleDateFormat postFormater2 = new SimpleDateFormat("dd/MM/yyyy");

		Date datestart, dateend;
		try {
			datestart = curFormater.parse(startdate);
			dateend = curFormater.parse(enddate);
			String newDateStr = postFormater2.format(dateend);
			String newDateStr1 = postFormater2.format(datestart);
			fromDate.setText(newDateStr1);
			toDate.setText(newDateStr);

		} catch (ParseException e) {
			e.printStackTrace();
		}

		title.setText(jobtitle);
		category.setText(jobCategory);

		// Converts 24-hour input to 12-hour display, for example "14:05" becomes "02:05 PM"; a
		// parse failure leaves both time fields empty.
		SimpleDateFormat parseFormat = new SimpleDateFormat("HH:mm");
		SimpleDateFormat displayFormat = new SimpleDateFormat("hh:mm a");
		
			Date date;
			try {
				date = parseFormat.parse(starttime);
				Date date1 = parseFormat.parse(endtime);
				fromTime.setText(displayFormat.format(date));
				toTime.setText(displayFormat.format(date1));
			} catch (Exception e) {
				e.printStackTrace();
			}

		description.setText(jobdetail);
		workLocation.setText(work_location);

	}

	/**
	 * Sends the apply request off the UI thread and reports the server's answer in a toast.
	 */
	public class submitjob extends AsyncTask<Void, Void, String> implements DialogInterface.OnCancelListener
	{
	ProgressHUD mProgressHUD;

		/**
		 * The outcome is passed through this field, not through the return value, because
		 * doInBackground always returns null.
		 */
		String result;	
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressHUD=ProgressHUD.show(Job_Detail.this, "", true, false, this);
		};
		@Override
		protected String doInBackground(Void... params) {		
		List<NameValuePair> param=new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("helper_id", user_id));
		param.add(new BasicNameValuePair("job_id", id));
		param.add(new BasicNameValuePair("customer_id", receiver_id));
		JSONObject object = json.makeHttpRequest(
				Webservice.view_and_apply_job_helper, "POST", param);
		try {
			// Stays null when the request returned no object or the reply has no "result" key.
			result = object.getString("result");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
		}
		@Override
		protected void onPostExecute(String results) {
			super.onPostExecute(result);
			mProgressHUD.dismiss();
			try {
				// Any reply text that contains "success" counts as applied; every other reply is
				// shown as returned, and in both cases the app moves to Helper_Login.
				if(result.contains("success"))
				{
					Toast.makeText(getApplicationContext(), "Job has been applied successfully",
							Toast.LENGTH_SHORT).show();
					startActivity(new Intent(Job_Detail.this, Helper_Login.class));
					finish();
					  
				}
				else
				{
					Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT).show();
					startActivity(new Intent(Job_Detail.this, Helper_Login.class));
					finish();
				}
			} catch (Exception e) {
				// result is null when the request or its parsing failed
				Toast.makeText(getApplicationContext(), "Unable to process your request! Please try again", Toast.LENGTH_SHORT).show();
			}
			
		}
		@Override
		public void onCancel(DialogInterface arg0) {
			
		}
		
	}
}
