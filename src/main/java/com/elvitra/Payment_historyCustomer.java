/*
 * Lists the signed-in customer's past payments and lets them rebook a helper from any row.
 * onCreate sets up a custom action bar and reads the user id. If a network is available, it starts
 * GEtpayment. GEtpayment POSTs customer_id, turns each returned JSON object into an
 * Info_Helper_Payment and appends it to arrayList. It then binds a ListViewAdapter over that same
 * list. The click listener reads arrayList by row position, so rows and list entries must stay in
 * the same order.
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

public class Payment_historyCustomer extends SherlockActivity {

	JSONParser jsonParser = new JSONParser();

	String UserId;

	ListView listView;

	/**
	 * Filled on the background thread and then shared by reference with the adapter and the click
	 * listener.
	 */
	ArrayList<Info_Helper_Payment> arrayList = new ArrayList<Info_Helper_Payment>();;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_payment_history_customer);

		ActionBar actionBar = getSupportActionBar();

		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayUseLogoEnabled(false);
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);

		LayoutInflater mInflater = LayoutInflater.from(this);

		View mLogoView = mInflater
				.inflate(R.layout.custome_actionbar, null);
		actionBar.setCustomView(mLogoView);

		TextView header = (TextView) mLogoView.findViewById(R.id.header);
		ImageButton backButton = (ImageButton) mLogoView
				.findViewById(R.id.back_arrow);
		ImageButton button = (ImageButton) mLogoView.findViewById(R.id.menu);
		ImageButton settingButton = (ImageButton) mLogoView
				.findViewById(R.id.setting);
		
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				finish();
			}
		});
		
		settingButton.setVisibility(View.VISIBLE);
		settingButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Opens Map and closes this screen, so going back from Map skips the history.
				startActivity(new Intent(Payment_historyCustomer.this,Map.class));
				finish();
			}
		});
		
		header.setText("Payment History");

		SharedPreferences sp = getSharedPreferences("id_prefrence",
				MODE_PRIVATE);
		UserId = sp.getString("userid", "");

		listView = (ListView) findViewById(R.id.listView1);

		// Without a network, no adapter is ever set, so the list stays blank apart from the toast.
		if (Constant.isNetworkAvailable(Payment_historyCustomer.this)) {
			new GEtpayment().execute();
		} else {
			Toast.makeText(Payment_historyCustomer.this,
					"No internet connection", Toast.LENGTH_SHORT).show();
		}
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Any failure here is swallowed, so a bad row does nothing instead of opening the
				// rebooking screen.
				try {
					Info_Helper_Payment fetch_helper = arrayList.get(arg2);

					// Only the helper's own fields are passed; job title, amount and date are left
					// out.
					Intent i = new Intent(Payment_historyCustomer.this,Helper_ReBooking.class);
					i.putExtra("id", fetch_helper.getHelper_id());
					
					i.putExtra("name", fetch_helper.getName());
					i.putExtra("image", fetch_helper.getImage());
					i.putExtra("work_type", fetch_helper.getWork_type());
					i.putExtra("location", fetch_helper.getAddress());
					i.putExtra("skill", fetch_helper.getSkill());

					startActivity(i);
				} catch (Exception e) {

				}

			}
		});
	}

	/**
	 * Loads the payment history off the UI thread, with a progress HUD shown in the meantime.
	 */
	public class GEtpayment extends AsyncTask<Void, Void, String> implements
			DialogInterface.OnCancelListener {

		ProgressHUD mProgressHUD;

		boolean loadFailed = false;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			mProgressHUD = ProgressHUD.show(
					Payment_historyCustomer.this, "", true, false, this);

		}

		@Override
		protected String doInBackground(Void... arg0) {

			List<NameValuePair> param = new ArrayList<NameValuePair>();
			param.add(new BasicNameValuePair("customer_id", UserId));

			// If this yields null, Jarray.length() throws, and the catch below treats that as a
			// failed load.
			JSONArray Jarray = jsonParser.makeHttpRequest(
					Webservice.payment_detail_show, "POST", param);

			try {

				// Each object must have all ten keys. A missing key makes getString throw, which
				// stops the loop there, keeps the rows already added and sets loadFailed.
				for (int i = 0; i < Jarray.length(); i++) {
					JSONObject object = Jarray.getJSONObject(i);

					// The image path is stored prefixed with Webservice.MAIN before it is shown or
					// passed on.
					Info_Helper_Payment by = new Info_Helper_Payment();

					by.setName(object.getString("name"));
					by.setJob_title(object.getString("job_title"));
					by.setTime_duration(object.getString("time_duration"));
					by.setTrans_date(object.getString("trans_date"));
					by.setAmount(object.getString("amount"));
					by.setHelper_id(object.getString("helper_id"));
					by.setWork_type(object.getString("work_type"));
					by.setAddress(object.getString("address"));
					by.setImage(Webservice.MAIN+object.getString("image"));
					by.setSkill(object.getString("skill"));

					arrayList.add(by);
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

			// An empty array runs the loop zero times and sets no flag, so an empty history shows
			// no toast. A partial parse does show one.
			if (loadFailed) {

				Toast.makeText(Payment_historyCustomer.this,
						"No Payment History", Toast.LENGTH_SHORT).show();
			}
			// The adapter is bound even after a failure, showing whatever rows were parsed.
			ListViewAdapter adapter = new ListViewAdapter(
					Payment_historyCustomer.this, arrayList);
			listView.setAdapter(adapter);
		}

		@Override
		public void onCancel(DialogInterface arg0) {

		}
	}

	/**
	 * Binds each Info_Helper_Payment to a row_for_history view and reuses recycled rows through a
	 * ViewHolder stored as the view's tag.
	 */
	public class ListViewAdapter extends BaseAdapter {
		/**
		 * One holder field is reassigned on every getView call; it is not kept per row.
		 */
		private ViewHolder holder;
		private ArrayList<Info_Helper_Payment> mListItems;
		private LayoutInflater mInflater;

		public ListViewAdapter(Context context,
				ArrayList<Info_Helper_Payment> items) {
			mListItems = items;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return mListItems.size();
		}

		/**
		 * getItem and getItemId return placeholders; the click listener reads arrayList directly
		 * instead.
		 */
		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The row is inflated and its views looked up only when no recycled view is given;
			// otherwise the cached holder is reused.
			if (convertView == null) {
				convertView = mInflater
						.inflate(R.layout.row_for_history, null);

				holder = new ViewHolder();

				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.payment_time = (TextView) convertView
						.findViewById(R.id.payment_time);
				holder.duration = (TextView) convertView
						.findViewById(R.id.duration);
				holder.total_amount = (TextView) convertView
						.findViewById(R.id.total_amount);
				holder.tv_paidto = (TextView) convertView
						.findViewById(R.id.tv_paid_to);
				holder.tv_payee = (TextView) convertView
						.findViewById(R.id.tv_payee);
				holder.name = (TextView) convertView.findViewById(R.id.name);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The customer's view shows the "paid to" label and hides the payee label.
			holder.tv_payee.setVisibility(View.GONE);
			holder.tv_paidto.setVisibility(View.VISIBLE);

			final Info_Helper_Payment category = mListItems.get(position);

			holder.name.setText(category.getName());
			holder.total_amount.setText("$" + category.getAmount());

			// Only the exact string "1" reads "1 Hr"; values like "1.0" or "2.51" read "Hrs".
			if (category.getTime_duration().equals("1")) {
				holder.duration.setText(category.getTime_duration() + " Hr");
			} else {
				holder.duration.setText(category.getTime_duration() + " Hrs");
			}

			holder.title.setText(category.getJob_title());

			// Converts the server's yyyy-MM-dd HH:mm:ss timestamp into 12-hour time followed by
			// day/month/year.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			SimpleDateFormat realFormat = new SimpleDateFormat("hh:mm a dd/MM/yyyy");

			try {
				Date job_post_time = sdf.parse(category.getTrans_date());

				holder.payment_time.setText(realFormat.format(job_post_time));

			} catch (ParseException e1) {
				// On a parse failure, payment_time keeps whatever text the recycled row last had.
				e1.printStackTrace();
			}

			return convertView;
		}

		/**
		 * Caches the seven TextView lookups so that recycled rows skip findViewById.
		 */
		private class ViewHolder {
			TextView name;
			TextView title;
			TextView payment_time;
			TextView duration;
			TextView total_amount;
			TextView tv_paidto;
			TextView tv_payee;
		}

	}

}
