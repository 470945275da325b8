/*
 * Signs a user in. Once both fields are filled, the credentials are posted to the login service,
 * the returned profile is saved to preferences, and the user_type decides between the helper and
 * customer home screens. It also starts GPSTracker1 so Constant's location is filled for later
 * screens, and it provides the shared action bar and the profile-saving helper used by the other
 * account screens.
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
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.elvitra.constant.Webservice;
import com.elvitra.json.JsonPar;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class Login extends SherlockActivity {
	EditText username, password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// The shared bar's back arrow would close this screen, so it is hidden here.
		actionBar(this, "Login").findViewById(R.id.back_arrow).setVisibility(View.GONE);
		username = (EditText) findViewById(R.id.username);
		password = (EditText) findViewById(R.id.password);
		startService(new Intent(Login.this, GPSTracker1.class));
	}

	/** The account screens' custom action bar: the header, and a back arrow that closes the screen. */
	static View actionBar(final SherlockActivity activity, String header) {
		ActionBar actionBar = activity.getSupportActionBar();
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		View mLogoView = LayoutInflater.from(activity).inflate(R.layout.custome_actionbar, null);
		((TextView) mLogoView.findViewById(R.id.header)).setText(header);
		mLogoView.findViewById(R.id.back_arrow).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});
		// INVISIBLE rather than GONE keeps the settings icon's space in the bar layout.
		mLogoView.findViewById(R.id.setting).setVisibility(View.INVISIBLE);
		actionBar.setCustomView(mLogoView);
		actionBar.setDisplayShowCustomEnabled(true);
		// The inflated bar is returned so a caller can change it, as onCreate does with the back
		// arrow.
		return mLogoView;
	}

	/**
	 * Copies the server's user object into the preference file the other screens read. Any missing
	 * key throws before commit, so a failed call stores nothing. An empty image stays empty; any
	 * other value is prefixed with Webservice.MAIN.
	 */
	static void saveUser(Context context, JSONObject user) throws JSONException {
		String image = user.getString("image");
		SharedPreferences.Editor ed = context.getSharedPreferences("id_prefrence", MODE_PRIVATE).edit();
		ed.putString("userid", user.getString("id"));
		ed.putString("name", user.getString("name"));
		ed.putString("image", image.equals("") ? "" : Webservice.MAIN + image);
		ed.putString("user_type", user.getString("user_type"));
		ed.putString("addresses", user.getString("address"));
		ed.putString("workstype", user.getString("work_type"));
		ed.putString("skills", user.getString("skill"));
		// commit writes synchronously and is the only point at which the edits are stored.
		ed.commit();
	}

	public void login(View v) {
		if (username.getText().toString().trim().length() < 1) {
			Toast.makeText(Login.this, "Please enter username", Toast.LENGTH_SHORT).show();
		} else if (password.getText().toString().trim().length() < 1) {
			Toast.makeText(Login.this, "Please enter password", Toast.LENGTH_SHORT).show();
		} else {
			new LoginTask().execute();
		}
	}

	public void signUp(View v) {
		startActivity(new Intent(Login.this, SignUp.class));
	}

	public void forgotPassword(View v) {
		startActivity(new Intent(Login.this, ForgotPassword.class));
	}

	public class LoginTask extends AsyncTask<Void, Void, String> implements DialogInterface.OnCancelListener {
		JSONObject user;
		ProgressHUD mProgressHUD;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressHUD = ProgressHUD.show(Login.this, "", true, false, this);
		}

		@Override
		protected String doInBackground(Void... params) {
			List<NameValuePair> param = new ArrayList<NameValuePair>();
			param.add(new BasicNameValuePair("username", username.getText().toString().trim()));
			param.add(new BasicNameValuePair("password", password.getText().toString().trim()));
			user = new JsonPar().makeHttpRequest(Webservice.LOGIN, "POST", param);
			return null;
		}

		@Override
		protected void onPostExecute(String results) {
			super.onPostExecute(results);
			mProgressHUD.hide();
			try {
				if (user.getString("result").contains("success")) {
					saveUser(Login.this, user);
					String userType = user.getString("user_type");
					// Only the exact user_type "helper" goes to Helper_Login; any other type goes
					// to Map.
					Intent intent = new Intent(Login.this, userType.equals("helper") ? Helper_Login.class : Map.class);
					intent.putExtra("userType", userType);
					startActivity(intent);
					finish();
					// Returning here skips the failure message below, which every other outcome
					// reaches, including an exception while reading the reply.
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			Toast.makeText(Login.this, "Invalid username or password", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel(DialogInterface arg0) {

		}
	}
}
