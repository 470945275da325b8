/*
 * Shows the same privacy policy layout and "Privacy Policy" header as the helper-side screen, but
 * for customers. Back closes the screen. The settings button opens Map instead of a login screen
 * and closes this screen. onCreate then looks up nineteen justified text views from the shared
 * layout.
 */
package com.elvitra;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;

import ir.ellarix.JustifiedTextView;

public class Privacy_Policy_Customer extends SherlockActivity {

	/**
	 * The fields bind in order to ids activity_main_jtv_text10 to activity_main_jtv_text28, the
	 * same ids the helper policy screen uses.
	 */
	JustifiedTextView mJTv,mJTv1,mJTv2,mJTv3,mJTv4,mJTv5,mJTv6,mJTv7,mJTv8,mJTv9,mJTv10,mJTv11,mJTv12,mJTv13,mJTv14,mJTv15,mJTv16,mJTv17,mJTv18;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privacy_policy);
		
		// Hiding the home icon and title makes room for the inflated custom bar.
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);

		View mLogoView = LayoutInflater.from(this).inflate(
				R.layout.custome_actionbar, null);
		TextView header1 = (TextView) mLogoView.findViewById(R.id.header);
		ImageButton backButton = (ImageButton) mLogoView
				.findViewById(R.id.back_arrow);
		// Back finishes this activity and returns to the screen that opened it.
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();

			}
		});
		ImageButton b = (ImageButton) mLogoView.findViewById(R.id.menu);
		
		ImageButton settingButton = (ImageButton) mLogoView
				.findViewById(R.id.setting);
		header1.setText("Privacy Policy");
		// Setting the view alone is not enough; custom display must also be enabled for the header
		// to show.
		actionBar.setCustomView(mLogoView);
		actionBar.setDisplayShowCustomEnabled(true);
		
		// The customer flow returns to Map, and finishing keeps this screen off the back stack.
		settingButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				startActivity(new Intent(Privacy_Policy_Customer.this,Map.class));
				finish();

			}
		});
		
		// These calls depend on setContentView having loaded activity_privacy_policy above.
		mJTv = (JustifiedTextView)findViewById(R.id.activity_main_jtv_text10);
		mJTv1 = (JustifiedTextView)findViewById(R.id.activity_main_jtv_text11);
		mJTv2 = (JustifiedTextView)findViewById(R.id.activity_main_jtv_text12);
		mJTv3 = (JustifiedTextView)findViewById(R.id.activity_main_jtv_text13);
		mJTv4 = (JustifiedTextView)findViewById(R.id.activity_main_jtv_text14);
		mJTv5 = (JustifiedTextView)findViewById(R.id.activity_main_jtv_text15);
		mJTv6 = (JustifiedTextView)findViewById(R.id.activity_main_jtv_text16);
		mJTv7 = (JustifiedTextView)findViewById(R.id.activity_main_jtv_text17);
		mJTv8 = (JustifiedTextView)findViewById(R.id.activity_main_jtv_text18);
		mJTv9 = (JustifiedTextView)findViewById(R.id.activity_main_jtv_text19);
		mJTv10 = (JustifiedTextView)findViewById(R.id.activity_main_jtv_text20);
		mJTv11 = (JustifiedTextView)findViewById(R.id.activity_main_jtv_text21);
		mJTv12 = (JustifiedTextView)findViewById(R.id.activity_main_jtv_text22);
		mJTv13 = (JustifiedTextView)findViewById(R.id.activity_main_jtv_text23);
		mJTv14 = (JustifiedTextView)findViewById(R.id.activity_main_jtv_text24);
		mJTv15 = (JustifiedTextView)findViewById(R.id.activity_main_jtv_text25);
		mJTv16 = (JustifiedTextView)findViewById(R.id.activity_main_jtv_text26);
		mJTv17 = (JustifiedTextView)findViewById(R.id.activity_main_jtv_text27);
		mJTv18 = (JustifiedTextView)findViewById(R.id.activity_main_jtv_text28);
		
	}

	

}
