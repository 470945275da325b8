/*
 * Edits the signed-in user's profile. The form is filled from the saved preferences and posted to
 * the profile service; on success the reply replaces the saved profile and the user returns to the
 * customer or helper home screen. The work-type and skill fields are filled through SignUp's
 * pickers, and the helper fields are shown only when Constant.iscustomer is false.
 */
package com.elvitra;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.elvitra.constant.Constant;
import com.elvitra.constant.Webservice;
import com.elvitra.json.JsonPar;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class Create_profile extends SherlockActivity {
	EditText name, address, workType, skill;
	String user_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_profile);
		Login.actionBar(this, "Edit Profile");
		// This is the same preference file, with the same keys, that Login.saveUser writes, so the
		// form shows what the last login or update stored; a missing key gives an empty field.
		SharedPreferences sp = getSharedPreferences("id_prefrence", MODE_PRIVATE);
		user_id = sp.getString("userid", "");
		name = (EditText) findViewById(R.id.name);
		address = (EditText) findViewById(R.id.address);
		workType = (EditText) findViewById(R.id.workType);
		skill = (EditText) findViewById(R.id.skill);
		name.setText(sp.getString("name", ""));
		address.setText(sp.getString("addresses", ""));
		workType.setText(sp.getString("workstype", ""));
		skill.setText(sp.getString("skills", ""));
		if (!Constant.iscustomer) {
			findViewById(R.id.helperLayout).setVisibility(View.VISIBLE);
		}
	}

	public void workType(View v) {
		SignUp.pickWorkType(this, workType, skill);
	}

	public void skill(View v) {
		SignUp.pickSkills(this, workType, skill);
	}

	public void update(View v) {
		// Only the name is required; the other fields may be sent empty.
		if (name.getText().toString().trim().length() < 1) {
			Toast.makeText(Create_profile.this, "Please enter name", Toast.LENGTH_SHORT).show();
		} else {
			new Update().execute();
		}
	}

	public class Update extends AsyncTask<Void, Void, String> implements DialogInterface.OnCancelListener {
		JSONObject user;
		ProgressHUD mProgressHUD;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressHUD = ProgressHUD.show(Create_profile.this, "", true, false, this);
		}

		@Override
		protected String doInBackground(Void... params) {
			List<NameValuePair> param = new ArrayList<NameValuePair>();
			param.add(new BasicNameValuePair("user_id", user_id));
			param.add(new BasicNameValuePair("name", name.getText().toString().trim()));
			param.add(new BasicNameValuePair("address", address.getText().toString().trim()));
			// Unlike name and address, work type and skill are sent untrimmed, exactly as the
			// pickers set them.
			param.add(new BasicNameValuePair("work_type", workType.getText().toString()));
			param.add(new BasicNameValuePair("skill", skill.getText().toString()));
			user = new JsonPar().makeHttpRequest(Webservice.CREATE_PROFILE, "POST", param);
			return null;
		}

		@Override
		protected void onPostExecute(String results) {
			super.onPostExecute(results);
			mProgressHUD.hide();
			try {
				// Any exception here, such as a reply without a result key, is only printed, and
				// the screen stays open with no message.
				if (user.getString("result").contains("success")) {
					// Replaces the stored profile with the server's copy, so the next visit to
					// this screen shows the updated values.
					Login.saveUser(Create_profile.this, user);
					Toast.makeText(Create_profile.this, "Profile updated", Toast.LENGTH_SHORT).show();
					Intent home = new Intent(Create_profile.this, Constant.iscustomer ? Map.class : Helper_Login.class);
					// CLEAR_TOP brings back a home screen already in the task instead of stacking
					// a new one, and the userType extra this screen received is passed on
					// unchanged.
					home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					home.putExtra("userType", getIntent().getStringExtra("userType"));
					startActivity(home);
					finish();
				} else {
					Toast.makeText(Create_profile.this, user.getString("result"), Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onCancel(DialogInterface arg0) {

		}
	}
}
