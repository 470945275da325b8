package com.elvitra;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;

public class Customer_Location extends SherlockActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer__location);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		View mLogoView = LayoutInflater.from(this).inflate(R.layout.custome_actionbar, null);
		((TextView) mLogoView.findViewById(R.id.header)).setText("Work Location");
		mLogoView.findViewById(R.id.back_arrow).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mLogoView.findViewById(R.id.setting).setVisibility(View.GONE);
		actionBar.setCustomView(mLogoView);
		actionBar.setDisplayShowCustomEnabled(true);
	}

	// Both callers read the "address" extra under result code 0.
	public void done(View v) {
		Intent data = new Intent();
		data.putExtra("address", ((EditText) findViewById(R.id.address)).getText().toString().trim());
		setResult(0, data);
		finish();
	}
}
