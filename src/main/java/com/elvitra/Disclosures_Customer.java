/*
 * Shows the same disclosures layout and custom "Disclosures" action bar as the other disclosures
 * screen. The back arrow closes it. The setting button opens the Map screen and then finishes this
 * one, so Back from the map does not return here. onCreate binds the ten JustifiedTextView fields
 * by id to the text views of activity_disclosures, which supplies their content.
 */
package com.elvitra;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;

import ir.ellarix.JustifiedTextView;

public class Disclosures_Customer extends SherlockActivity {
	JustifiedTextView mJTv;
	JustifiedTextView mJTv1;
	JustifiedTextView mJTv2;
	JustifiedTextView mJTv3;
	JustifiedTextView mJTv4;
	JustifiedTextView mJTv5;
	JustifiedTextView mJTv6;
	JustifiedTextView mJTv7;
	JustifiedTextView mJTv8;
	JustifiedTextView mJTv9;
	LinearLayout llText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Shares its layout with Disclosures, so changing activity_disclosures changes both
		// screens.
		setContentView(R.layout.activity_disclosures);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);

		LayoutInflater inflator = LayoutInflater.from(this);
		// Inflated with no parent; the action bar gets the view through setCustomView below.
		View mLogoView = inflator.inflate(R.layout.custome_actionbar, null);

		TextView header = (TextView) mLogoView.findViewById(R.id.header);
		ImageButton backButton = (ImageButton) mLogoView
				.findViewById(R.id.back_arrow);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		ImageButton button = (ImageButton) mLogoView
				.findViewById(R.id.menu);
		ImageButton settingButton = (ImageButton) mLogoView
				.findViewById(R.id.setting);
		header.setText("Disclosures");
		// Set before custom display is turned on, so the bar shows this header rather than an
		// empty custom area.
		actionBar.setCustomView(mLogoView);
		actionBar.setDisplayShowCustomEnabled(true);

		settingButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(Disclosures_Customer.this,
						Map.class));
				// Finishing right after startActivity takes this screen off the back stack.
				finish();
			}
		});

		// The ids run from activity_main_jtv_text to activity_main_jtv_text9, one for each field
		// from mJTv to mJTv9.
		mJTv = (JustifiedTextView) findViewById(R.id.activity_main_jtv_text);
		mJTv1 = (JustifiedTextView) findViewById(R.id.activity_main_jtv_text1);
		mJTv2 = (JustifiedTextView) findViewById(R.id.activity_main_jtv_text2);
		mJTv3 = (JustifiedTextView) findViewById(R.id.activity_main_jtv_text3);
		mJTv4 = (JustifiedTextView) findViewById(R.id.activity_main_jtv_text4);
		mJTv5 = (JustifiedTextView) findViewById(R.id.activity_main_jtv_text5);
		mJTv6 = (JustifiedTextView) findViewById(R.id.activity_main_jtv_text6);
		mJTv7 = (JustifiedTextView) findViewById(R.id.activity_main_jtv_text7);
		mJTv8 = (JustifiedTextView) findViewById(R.id.activity_main_jtv_text8);
		mJTv9 = (JustifiedTextView) findViewById(R.id.activity_main_jtv_text9);

	}
}
