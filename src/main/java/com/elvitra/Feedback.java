/*
 * Collects a star rating and an optional review for a helper and posts them with the saved
 * customer id and the helper and job ids held in Constant. On success it returns to the Map
 * screen.
 */
package com.elvitra;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.elvitra.constant.Constant;
import com.elvitra.constant.Webservice;
import com.elvitra.json.JsonPar;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Feedback extends SherlockActivity {
	RatingBar ratingBar;
	EditText review;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		Login.actionBar(this, "Feedback");
		ratingBar = (RatingBar) findViewById(R.id.ratingBar);
		review = (EditText) findViewById(R.id.review);
	}

	public void submit(View v) {
		// A rating of zero means no star was chosen, so nothing is sent.
		if (ratingBar.getRating() == 0) {
			Toast.makeText(Feedback.this, "Please rate the helper", Toast.LENGTH_SHORT).show();
		} else {
			new Rate().execute();
		}
	}

	public class Rate extends AsyncTask<Void, Void, String> implements DialogInterface.OnCancelListener {
		String result;
		ProgressHUD mProgressHUD;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressHUD = ProgressHUD.show(Feedback.this, "", true, false, this);
		}

		@Override
		protected String doInBackground(Void... params) {
			List<NameValuePair> param = new ArrayList<NameValuePair>();
			param.add(new BasicNameValuePair("customer_id", getSharedPreferences("id_prefrence", MODE_PRIVATE).getString("userid", "")));
			// These ids come from static Constant fields, which another screen must set before
			// this one opens.
			param.add(new BasicNameValuePair("helper_id", Constant.helper_id));
			param.add(new BasicNameValuePair("job_id", Constant.helper_job_id));
			// The rating is sent as the float's text, so three stars becomes "3.0".
			param.add(new BasicNameValuePair("rating", String.valueOf(ratingBar.getRating())));
			param.add(new BasicNameValuePair("review", review.getText().toString().trim()));
			try {
				// If the request or the result lookup throws, result stays null.
				result = new JsonPar().makeHttpRequest(Webservice.review_rating_helper, "POST", param).getString("result");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String results) {
			super.onPostExecute(results);
			mProgressHUD.hide();
			try {
				// A null result makes contains throw, and the empty catch then leaves the screen
				// open with no message.
				if (result.contains("success")) {
					Toast.makeText(Feedback.this, "Thank you for your feedback", Toast.LENGTH_SHORT).show();
					Intent home = new Intent(Feedback.this, Map.class);
					// CLEAR_TOP brings back the Map screen already in the task and drops the
					// screens above it.
					home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(home);
					finish();
				} else {
					Toast.makeText(Feedback.this, result, Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
			}
		}

		@Override
		public void onCancel(DialogInterface arg0) {

		}
	}
}
