/*
 * Registers a customer or a helper. Helpers must also give an address, a work type and skills
 * chosen from Job_Posting's lists, and every sign-up sends the location currently held in
 * Constant. The static pickWorkType and pickSkills dialogs fill the two text fields and are shared
 * with Create_profile; on success the screen closes so the user can log in.
 */
package com.elvitra;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.elvitra.constant.Constant;
import com.elvitra.constant.Webservice;
import com.elvitra.json.JsonPar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SignUp extends SherlockActivity {
	// The work types and skills Job_Posting offers.
	static final CharSequence[] WORK_TYPES = Job_Posting.items;
	/**
	 * Row i lists the skills offered for WORK_TYPES[i], so the rows must keep that order.
	 */
	static final CharSequence[][] SKILLS = { Job_Posting.HouseholdWork,
			Job_Posting.CarpentryWork, Job_Posting.Plumbing, Job_Posting.Electrical,
			Job_Posting.Landscape, Job_Posting.MaintenanceMiscellaneous,
			Job_Posting.Construction, Job_Posting.Resturant };

	EditText name, username, email, password, workType, skill, address;
	RadioButton helper;
	View helperLayout;

	static void pickWorkType(Context context, final EditText workType, final EditText skill) {
		new AlertDialog.Builder(context).setTitle("Select Work Type")
				.setItems(WORK_TYPES, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						workType.setText(WORK_TYPES[which]);
						// The chosen skills belong to the old work type, so they are cleared.
						skill.setText("");
					}
				}).show();
	}

	static void pickSkills(Context context, EditText workType, final EditText skill) {
		// The field's text must match a work type exactly; any other text gives -1 and no dialog
		// opens.
		int type = Arrays.asList(WORK_TYPES).indexOf(workType.getText().toString());
		if (type < 0) {
			Toast.makeText(context, "Please select a work type.", Toast.LENGTH_SHORT).show();
			return;
		}
		final CharSequence[] items = SKILLS[type];
		// Every box starts unchecked each time, so skills already in the field are not
		// pre-selected.
		final boolean[] checked = new boolean[items.length];
		new AlertDialog.Builder(context).setTitle("Select Skills")
				.setMultiChoiceItems(items, checked, new DialogInterface.OnMultiChoiceClickListener() {
					public void onClick(DialogInterface dialog, int which, boolean isChecked) {
						checked[which] = isChecked;
					}
				})
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						List<CharSequence> chosen = new ArrayList<CharSequence>();
						for (int i = 0; i < items.length; i++) {
							if (checked[i]) {
								chosen.add(items[i]);
							}
						}
						// If the second and third of three items are checked, their texts are
						// joined by a bare comma, such as "b,c". Pressing OK with none checked
						// empties the field, and Cancel leaves it as it was.
						skill.setText(TextUtils.join(",", chosen));
					}
				}).setNegativeButton("Cancel", null).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign_up);
		Login.actionBar(this, "Sign Up");
		name = (EditText) findViewById(R.id.name);
		username = (EditText) findViewById(R.id.username);
		email = (EditText) findViewById(R.id.email);
		password = (EditText) findViewById(R.id.password);
		workType = (EditText) findViewById(R.id.workType);
		skill = (EditText) findViewById(R.id.skill);
		address = (EditText) findViewById(R.id.address);
		helper = (RadioButton) findViewById(R.id.helper);
		helperLayout = findViewById(R.id.helperLayout);
	}

	public void userType(View v) {
		// Shows the helper-only fields while the helper button is checked and hides them
		// otherwise.
		helperLayout.setVisibility(helper.isChecked() ? View.VISIBLE : View.GONE);
	}

	public void workType(View v) {
		pickWorkType(this, workType, skill);
	}

	public void skill(View v) {
		pickSkills(this, workType, skill);
	}

	public void register(View v) {
		// Helpers must fill all seven fields and customers only the first four; each field is
		// judged after trimming.
		EditText[] fields = helper.isChecked() ? new EditText[] { name, username, email, password, workType, skill, address }
				: new EditText[] { name, username, email, password };
		for (EditText field : fields) {
			if (field.getText().toString().trim().length() < 1) {
				Toast.makeText(SignUp.this, "Please fill in all fields", Toast.LENGTH_SHORT).show();
				return;
			}
		}
		new Register().execute();
	}

	public class Register extends AsyncTask<Void, Void, String> implements DialogInterface.OnCancelListener {
		String result;
		ProgressHUD mProgressHUD;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressHUD = ProgressHUD.show(SignUp.this, "", true, false, this);
		}

		@Override
		protected String doInBackground(Void... params) {
			boolean isHelper = helper.isChecked();
			List<NameValuePair> param = new ArrayList<NameValuePair>();
			param.add(new BasicNameValuePair("name", name.getText().toString().trim()));
			param.add(new BasicNameValuePair("username", username.getText().toString().trim()));
			param.add(new BasicNameValuePair("email", email.getText().toString().trim()));
			param.add(new BasicNameValuePair("password", password.getText().toString().trim()));
			// Customers send an empty address, work type and skill, whatever the hidden fields
			// hold.
			param.add(new BasicNameValuePair("user_type", isHelper ? "helper" : "customer"));
			param.add(new BasicNameValuePair("address", isHelper ? address.getText().toString().trim() : ""));
			param.add(new BasicNameValuePair("work_type", isHelper ? workType.getText().toString() : ""));
			param.add(new BasicNameValuePair("skill", isHelper ? skill.getText().toString() : ""));
			// The location is whatever Constant holds when the task runs, as last set by
			// GPSTracker1.
			param.add(new BasicNameValuePair("lat", Constant.lat));
			param.add(new BasicNameValuePair("long", Constant.log));
			try {
				result = new JsonPar().makeHttpRequest(Webservice.REGISTER, "POST", param).getString("result");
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
				// A failed request leaves result null, so contains throws and the empty catch
				// shows nothing.
				if (result.contains("success")) {
					Toast.makeText(SignUp.this, "Registered successfully, please log in", Toast.LENGTH_SHORT).show();
					// No profile is saved here; closing returns to the screen that opened this
					// one, such as Login, where the new account signs in.
					finish();
				} else {
					Toast.makeText(SignUp.this, result, Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
			}
		}

		@Override
		public void onCancel(DialogInterface arg0) {

		}
	}
}
