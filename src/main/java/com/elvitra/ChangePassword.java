/*
 * A password change screen. It checks three input fields, reads the user id from the
 * "id_prefrence" preferences and, when a network is available, runs Change. Change POSTs the user
 * id, old and new password to Webservice.reset_password behind a progress overlay, then reports
 * the server's "result" value.
 */
package com.elvitra;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.elvitra.constant.Constant;
import com.elvitra.constant.Webservice;
import com.elvitra.json.JsonPar;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ChangePassword extends SherlockActivity {
	String old_password, new_password, user_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_password);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		LayoutInflater inflater2 = LayoutInflater.from(ChangePassword.this);
		final View mLogoView = inflater2.inflate(R.layout.custome_actionbar, null);
		TextView header = (TextView) mLogoView.findViewById(R.id.header);
		ImageButton backButton = (ImageButton) mLogoView.findViewById(R.id.back_arrow);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ImageButton menu = (ImageButton) mLogoView.findViewById(R.id.menu);
		ImageButton setting = (ImageButton) mLogoView.findViewById(R.id.setting);
		header.setText("Change Password");
		actionBar.setCustomView(mLogoView);
		actionBar.setDisplayShowCustomEnabled(true);
		setting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		final EditText old_Pass = (EditText) findViewById(R.id.oldPassword);
		final EditText new_Pass = (EditText) findViewById(R.id.newPassword);
		final EditText confirm_pass = (EditText) findViewById(R.id.confirmpass);
		SharedPreferences spreference = getSharedPreferences("id_prefrence", MODE_PRIVATE);
		// With no saved id this is "", which is sent as the user_id.
		user_id = spreference.getString("userid", "");
		ImageView submit = (ImageView) findViewById(R.id.imageView2);
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Old and new password must be non-blank after trimming; the confirm check
				// compares untrimmed text, so "abc " and "abc" do not match.
				if (old_Pass.getText().toString().trim().length() < 1) {
					Toast.makeText(ChangePassword.this, "Please enter old password", Toast.LENGTH_SHORT).show();
				} else if (new_Pass.getText().toString().trim().length() < 1) {
					Toast.makeText(ChangePassword.this, "Please enter new password", Toast.LENGTH_SHORT).show();
				} else if (!new_Pass.getText().toString().equals(confirm_pass.getText().toString())) {
					Toast.makeText(ChangePassword.this, "Confirm password is not match!", Toast.LENGTH_SHORT).show();

				} else {
					if (Constant.isNetworkAvailable(ChangePassword.this)) {
						// Trimmed values go into fields that doInBackground reads, so they must be
						// set before execute.
						old_password = old_Pass.getText().toString().trim();
						new_password = new_Pass.getText().toString().trim();
						new Change().execute();
					} else {
						Toast.makeText(ChangePassword.this, "No internet connection", Toast.LENGTH_SHORT).show();
					}

				}
			}
		});

	}

	/**
	 * Runs the request off the main thread and passes its outcome to onPostExecute through the
	 * result field.
	 */
	public class Change extends AsyncTask<Void, Void, String> implements DialogInterface.OnCancelListener {
		String result;
		JsonPar jsonPar = new JsonPar();
		ProgressHUD mProgressHUD;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The task passes itself as the overlay's cancel listener; its onCancel is empty, so
			// cancelling leaves the request running.
			mProgressHUD = ProgressHUD.show(ChangePassword.this, "", true, false, this);
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				List<NameValuePair> param = new ArrayList<NameValuePair>();
				param.add(new BasicNameValuePair("user_id", user_id));
				param.add(new BasicNameValuePair("old_password", old_password));
				param.add(new BasicNameValuePair("new_password", new_password));

				try {
					// A network failure or a missing "result" key leaves result null, which
					// onPostExecute handles.
					JSONObject jsonObject = jsonPar.makeHttpRequest(Webservice.reset_password, "POST", param);
					result = jsonObject.getString("result");
				} catch (Exception e) {
					e.printStackTrace();
				}

			} catch (Exception e) {
				e.printStackTrace();

			}

			// Always null; the outcome travels in result instead.
			return null;
		}

		@Override
		protected void onPostExecute(String results) {
			super.onPostExecute(results);
			mProgressHUD.dismiss();
			try {
				// Only "success" counts as changed, and any other value reports an invalid
				// password. A null result throws here, and the catch asks the user to try again.
				if (result.equals("success")) {
					Toast.makeText(ChangePassword.this, "Your password successfully changed", Toast.LENGTH_SHORT).show();
					finish();
				} else {
					Toast.makeText(ChangePassword.this, "Invalid password", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				Toast.makeText(ChangePassword.this, "Unable to process your request! Please try again", Toast.LENGTH_SHORT).show();
			}
		}

		/**
		 * Intentionally empty: cancelling the overlay neither stops the request nor closes the
		 * screen.
		 */
		@Override
		public void onCancel(DialogInterface arg0) {

		}
	}
}
