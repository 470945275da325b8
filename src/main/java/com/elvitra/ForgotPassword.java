/*
 * Posts an email address to the forgotten-password service. When the reply's result contains
 * "success" the screen closes; otherwise that result text is shown.
 */
package com.elvitra;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.elvitra.constant.Webservice;
import com.elvitra.json.JsonPar;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ForgotPassword extends SherlockActivity {
	EditText email;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgot_password);
		Login.actionBar(this, "Forgot Password");
		email = (EditText) findViewById(R.id.email);
	}

	public void submit(View v) {
		// Only emptiness after trimming is checked; the address format is left to the server.
		if (email.getText().toString().trim().length() < 1) {
			Toast.makeText(ForgotPassword.this, "Please enter email", Toast.LENGTH_SHORT).show();
		} else {
			new Forgot().execute();
		}
	}

	public class Forgot extends AsyncTask<Void, Void, String> implements DialogInterface.OnCancelListener {
		String result;
		ProgressHUD mProgressHUD;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressHUD = ProgressHUD.show(ForgotPassword.this, "", true, false, this);
		}

		@Override
		protected String doInBackground(Void... params) {
			List<NameValuePair> param = new ArrayList<NameValuePair>();
			param.add(new BasicNameValuePair("email", email.getText().toString().trim()));
			try {
				// A failed request, or a reply without a result, is only printed and leaves result
				// null.
				result = new JsonPar().makeHttpRequest(Webservice.FORGOT_PASSWORD, "POST", param).getString("result");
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
				// With result null this throws, and the empty catch skips both messages, so the
				// user sees the progress dialog close and nothing else.
				if (result.contains("success")) {
					Toast.makeText(ForgotPassword.this, "A new password has been sent to your email", Toast.LENGTH_SHORT).show();
					// Closing returns to whichever screen started this one, such as Login.
					finish();
				} else {
					Toast.makeText(ForgotPassword.this, result, Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
			}
		}

		@Override
		public void onCancel(DialogInterface arg0) {

		}
	}
}
