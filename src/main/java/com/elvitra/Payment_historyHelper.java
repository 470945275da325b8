/*
 * Shows the signed-in helper's payment history in a list. onCreate builds the custom action bar,
 * reads the stored user id and, when a network is available, starts GEtpayment. That task posts
 * the id to the payment service on a background thread, turns each JSON element into an
 * Info_Helper_Payment appended to the shared arrayList, and then on the UI thread attaches a
 * ListViewAdapter over that same list. The adapter formats each record's name, amount, duration,
 * title and transaction time into a row.
 */
package com.elvitra;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.elvitra.constant.Constant;
import com.elvitra.constant.Webservice;
import com.elvitra.info.Info_Helper_Payment;
import com.elvitra.json.JSONParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class Payment_historyHelper extends SherlockActivity {

	/**
	 * The parser is shared by the activity and is used only from the task's background thread.
	 */
	JSONParser jsonParser = new JSONParser();
	/**
	 * The task fills this list and the adapter holds the same reference, so the appended rows are
	 * what the screen shows. Nothing clears it before a load.
	 */
	ArrayList<Info_Helper_Payment> arrayList = new ArrayList<Info_Helper_Payment>();
	ListView listView;
	String UserId;
	
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment_history_helper);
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
		ImageButton backButton = (ImageButton) mLogoView
				.findViewById(R.id.back_arrow);
		// The settings button navigates to Helper_Login and closes this screen, so back does not
		// return here.
		ImageButton b = (ImageButton) mLogoView.findViewById(R.id.menu);
		ImageButton settingButton = (ImageButton) mLogoView
				.findViewById(R.id.setting);
		settingButton.setVisibility(View.VISIBLE);
		
		settingButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				startActivity(new Intent(Payment_historyHelper.this,Helper_Login.class));
				finish();

			}
		});
		
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();

			}
		});	
		header.setText("Payment History");

		SharedPreferences pref = getSharedPreferences("id_prefrence", MODE_PRIVATE);
		// If no id was stored, the empty string is logged and sent as helper_id as it is.
		UserId = pref.getString("userid", "");
		
		listView=(ListView) findViewById(R.id.listView1);
		
		// Without a network no request is made and the list never gets an adapter, so it stays
		// blank apart from the toast.
		if (Constant.isNetworkAvailable(this)) {
			new GEtpayment().execute();
		}else {
			Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
		}

		
	}
	/**
	 * AsyncTask guarantees doInBackground finishes before onPostExecute runs. This makes it safe
	 * to read arrayList and loadFailed on the UI thread afterwards without locking.
	 */
	public class GEtpayment extends AsyncTask<Void, Void, String> implements DialogInterface.OnCancelListener{

		ProgressHUD mProgressHUD;
		boolean loadFailed = false;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The task itself is passed as the HUD's cancel listener. Because onCancel is empty,
			// cancelling the dialog does not stop the request.
			mProgressHUD = ProgressHUD.show(
					Payment_historyHelper.this, "", true, false,
					this);
		}
		@Override
		protected String doInBackground(Void... arg0) {
			Log.d("UserId", UserId);
			
			List<NameValuePair> param = new ArrayList<NameValuePair>();
			param.add(new BasicNameValuePair("helper_id", UserId));
			// If the call yields no array, json.length() throws, the catch below runs and
			// loadFailed is set.
			JSONArray json = jsonParser.makeHttpRequest(
					Webservice.payment_detail_show1, "POST", param);

			try {
				// getString throws when a key is missing, so each element needs all five keys. If
				// element 2 fails, elements 0 and 1 stay in arrayList and the loop stops.
				for (int i = 0; i < json.length(); i++) {

					JSONObject jsonObject = json.getJSONObject(i);
					Info_Helper_Payment jks = new Info_Helper_Payment();

					jks.setJob_title((jsonObject.getString("job_title")));
					jks.setName((jsonObject.getString("name")));
					jks.setTime_duration((jsonObject.getString("time_duration")));
					jks.setTrans_date((jsonObject.getString("trans_date")));
					jks.setAmount((jsonObject.getString("amount")));
					arrayList.add(jks);
				}
			} catch (Exception e) {
				e.printStackTrace();
				loadFailed = true;
			}
			return null;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			mProgressHUD.dismiss();
			
			if (loadFailed) {
				// The adapter is still attached after this toast, so rows parsed before a failure
				// are shown. An empty array adds no rows and shows no toast.
				Toast.makeText(Payment_historyHelper.this, "No Payment History", Toast.LENGTH_SHORT).show();
			}
			
			
			ListViewAdapter lva = new ListViewAdapter(
					Payment_historyHelper.this, arrayList);
			listView.setAdapter(lva);
		}

		@Override
		public void onCancel(DialogInterface dialog) {
		}
	}
	
	
	public class ListViewAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		private ArrayList<Info_Helper_Payment> mListItems;

		public ListViewAdapter(Context context,
				ArrayList<Info_Helper_Payment> items) {
			mListItems = items;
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
		public long getItemId(int arg0) {
			return 0;
		}

		/**
		 * Holds the looked-up TextViews in the row's tag so a recycled row skips findViewById.
		 */
		private class ViewHolder {
			TextView duration,payment_time,title,total_amount,name,tv_paidto,tv_payee;
		}
		private ViewHolder holder;

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Only a new row is inflated and has its views looked up. A recycled convertView
			// brings its holder back from the tag.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.row_for_history, null);
				
				holder = new ViewHolder();

				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.payment_time = (TextView) convertView.findViewById(R.id.payment_time);
				holder.duration = (TextView) convertView.findViewById(R.id.duration);
				holder.total_amount = (TextView) convertView.findViewById(R.id.total_amount);
				holder.tv_paidto = (TextView) convertView.findViewById(R.id.tv_paid_to);
				holder.tv_payee = (TextView) convertView.findViewById(R.id.tv_payee);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				convertView.setTag(holder);
			} else
				holder = (ViewHolder) convertView.getTag();
			
			
			
			// These are set on every call because a recycled row keeps the visibility it had
			// before.
			holder.tv_paidto.setVisibility(View.GONE);
			holder.tv_payee.setVisibility(View.VISIBLE);

			Info_Helper_Payment category = mListItems.get(position);
			holder.name.setText(category.getName());
			holder.total_amount.setText("$"+category.getAmount());
			
			// This is an exact string match: "1" gives "1 Hr", while "2" or "1.0" gives "2 Hrs" or
			// "1.0 Hrs".
			if(category.getTime_duration().equals("1"))
			{
				holder.duration.setText(category.getTime_duration()+" Hr");
			}else{
				holder.duration.setText(category.getTime_duration()+" Hrs");
			}
			
			holder.title.setText(category.getJob_title());
			
			// The server's 24-hour timestamp is re-rendered as a 12-hour clock followed by
			// day/month/year. For example, 14:05:00 becomes 02:05 PM before the date.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			SimpleDateFormat realFormat = new SimpleDateFormat("hh:mm a dd/MM/yyyy");
			Date job_post_time;
			try {
				job_post_time = sdf.parse(category.getTrans_date());
				holder.payment_time.setText(realFormat.format(job_post_time));
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
			
			

			return convertView;
		}
	}
}
