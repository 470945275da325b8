/*
 * Shows the worked and billed hours and the charge for a job, at 15 per hour, and passes the
 * billed hours on to Payment. If "twh" is "1", it bills a fixed 01:00:00 and $15.00. Otherwise it
 * converts the "work_time" string, in hh:mm:ss form, into decimal hours and truncates both the
 * hours and the charge to two decimals. The Pay button starts Payment with totalTime as its "twh"
 * extra.
 */
package com.elvitra;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;

public class PaymentDetail extends SherlockActivity {

	String user_id;

	/**
	 * Sent to Payment as "twh". It stays null if the parsing below fails.
	 */
	String totalTime;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.payment_detail);

		SharedPreferences sp = getSharedPreferences("id_prefrence",
				MODE_PRIVATE);
		user_id = sp.getString("userid", "");

		TextView tv_actual_hour = (TextView) findViewById(R.id.tv_actualHours);
		TextView tv_total_hour = (TextView) findViewById(R.id.tv_totalHours);
		TextView tv_total_amount = (TextView) findViewById(R.id.tv_total_amount);

		// Any exception is swallowed, such as a missing "twh" extra or a work_time without three
		// fields. The labels then keep their layout text and totalTime stays null.
		try {

			if (getIntent().getStringExtra("twh").equalsIgnoreCase("1")) {
				tv_actual_hour.setText(getIntent().getStringExtra("work_time"));
				tv_total_hour.setText("01:00:00");
				tv_total_amount.setText("$" + "15.00");

				totalTime = "1";

			} else {

				tv_actual_hour.setText(getIntent().getStringExtra("work_time"));
				tv_total_hour.setText(getIntent().getStringExtra("work_time"));
			

				String time = getIntent().getStringExtra("work_time");
				// Exactly three colon-separated fields are expected; fewer throws an exception
				// into the catch below.
				String[] div = time.split("\\:");

				// convert hh:mm:ss into hours
				double hours = Double.parseDouble(div[0]);
				double minuteHours = (Double.parseDouble(div[1]) / 60);
				double secondHours = (Double.parseDouble(div[2]) / (60 * 60));

				// For example, "02:30:45" gives 2 + 0.5 + 0.0125 = 2.5125 h; times 15 is 37.6875,
				// which becomes 37.68, and totalTime becomes "2.51".
				double amount = (hours + minuteHours + secondHours) * 15;
				double finalAMount = roundMyData(amount, 2);

				totalTime = roundMyData(hours + minuteHours + secondHours, 2) + "";

				// Double's own formatting is used, so a charge of 37.60 shows as $37.6.
				tv_total_amount.setText("$" + finalAMount);
			}

		} catch (Exception e) {

		}

		Button pay = (Button) findViewById(R.id.btn_pay);

		pay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent intent = new Intent(PaymentDetail.this, Payment.class);
				intent.putExtra("twh", totalTime);
				startActivity(intent);

			}
		});

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	// truncates (not rounds) to the given number of decimal places; a product that floating
	// point leaves a hair under a whole cent, as 1 h 40 min gives 24.999999999999996, counts
	// as that cent
	public static double roundMyData(double Rval, int numberOfDigitsAfterDecimal) {
		
		
	    // For two digits, p is 100, so the value is scaled to cents, floored, and scaled back.
	    double p = (float)Math.pow(10,numberOfDigitsAfterDecimal);
		double tmp = Math.floor(Rval*p + 1e-9);
		System.out.println("~~~~~~tmp~~~~~"+tmp);
		
		return tmp/p;
	}

}
