/*
 * Lets the user type a work address and hands it back, trimmed, to the screen that started it.
 */
package com.elvitra;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.actionbarsherlock.app.SherlockActivity;

public class Customer_Location extends SherlockActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer__location);
		Login.actionBar(this, "Work Location");
	}

	// Both callers read the "address" extra under result code 0.
	public void done(View v) {
		Intent data = new Intent();
		// Nothing is checked here, so a blank field returns an empty string.
		data.putExtra("address", ((EditText) findViewById(R.id.address)).getText().toString().trim());
		setResult(0, data);
		finish();
	}
}
