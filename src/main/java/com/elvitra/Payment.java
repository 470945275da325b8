/*
 * Shows a web payment page for a finished job and acts on where that page navigates. onCreate
 * reads the billed hours from the "twh" extra and the user id and name from the "id_prefrence"
 * preferences. It builds the payment URL from these and the helper and job ids in Constant, then
 * loads it into a WebView created in code. The WebViewClient intercepts every navigation. A
 * success URL loads that page and then runs pushNotification, which POSTs a message to the helper
 * and then replaces this screen with Feedback. An error URL shows the server's message in a dialog
 * that closes the screen when tapped.
 */
package com.elvitra;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elvitra.constant.Constant;
import com.elvitra.constant.Webservice;
import com.elvitra.json.JSONParser;
import com.elvitra.json.JsonPar;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Payment extends Activity {

	/**
	 * workhour is sent to the server as time_hr; name is only used in the notification text.
	 */
	String workhour, name;

	private String user_id;

	private WebView mWebview;

	JSONParser jsonParser = new JSONParser();
	JsonPar JsonObject = new JsonPar();

	public boolean isSuccessfull;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mWebview = new WebView(this);
		mWebview.getSettings().setJavaScriptEnabled(true); // enable javascript

		SharedPreferences sp = getSharedPreferences("id_prefrence", MODE_PRIVATE);
		user_id = sp.getString("userid", "");
		name = sp.getString("name", "");
		// If the "twh" extra is absent, workhour stays null, and string concatenation writes it
		// into the URL as the text null.
		try {
			workhour = getIntent().getStringExtra("twh");
		} catch (Exception e) {
		}
		// Captured so the anonymous client can use the activity as the Toast context.
		final Activity payment = this;

		mWebview.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				Toast.makeText(payment, description, Toast.LENGTH_SHORT).show();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				// This is a substring match, so any value after check= counts as success.
				if (url.contains(Webservice.PAYMENT + "adaptivepayments-sdk-php-master/samples/success.php/?check=")) {

					isSuccessfull = true;
					// Returning true below stops the WebView from loading the URL itself, so this
					// branch must load the success page explicitly.
					view.loadUrl(url);

					// notify the helper shortly after the success page is shown
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							new pushNotification().execute();
						}
					}, 2000);

				}

				else if (url.contains(Webservice.PAYMENT + "adaptivepayments-sdk-php-master/samples/error.php")) {

					if (url != null && url.length() > 0) {
						// The message is everything after the last '='; for example,
						// ...error.php?msg=Card%20declined decodes to "Card declined".
						int i = url.lastIndexOf("=");
						if (i != -1) {
							String encodedString = url.substring(i + 1,
									url.length());
							try {
								String decode = URLDecoder.decode(
										encodedString, "UTF-8");

								LayoutInflater li = LayoutInflater
										.from(Payment.this);
								final View promptsView1 = li
										.inflate(
												R.layout.activity_alert_dialog_class,
												null);

								final Dialog dialog = new Dialog(Payment.this);
								dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
								dialog.setContentView(promptsView1);
								dialog.setCanceledOnTouchOutside(false);
								// The dialog can only be closed by tapping the rl layout, which
								// also finishes the activity.
								dialog.setCancelable(false);

								TextView title = (TextView) promptsView1
										.findViewById(R.id.textView1);
								title.setText("Alert");
								TextView tv1 = (TextView) promptsView1
										.findViewById(R.id.textView2);
								tv1.setText(decode);
								RelativeLayout rl = (RelativeLayout) promptsView1
										.findViewById(R.id.rl);

								rl.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										dialog.dismiss();
										finish();

									}
								});

								// show it
								dialog.show();

							} catch (UnsupportedEncodingException e) {
								System.err.println(e);
							}
						}
					}

				} else {
					// Any other URL is loaded in the same view, so the whole payment flow stays
					// inside this WebView.
					view.loadUrl(url);
				}
				// true tells the WebView the app handled the URL; the error branch loads nothing,
				// so the current page stays behind the dialog.
				return true;
			}
		});
		
		Log.d("url",Webservice.PAYMENT + "test_payment_new.php?time_hr="+workhour+ "&helper_id="+ ""+Constant.helper_id+ "&customer_id="+user_id + "&job_id="+Constant.helper_job_id);

		// The query carries the billed hours, the helper and job from Constant, and the customer
		// id from preferences.
		mWebview.loadUrl(Webservice.PAYMENT + "test_payment_new.php?time_hr="
				+ workhour
				+ "&helper_id="
				+ ""
						+ Constant.helper_id
				+ "&customer_id="
				+ user_id
				+ "&job_id="
				+ Constant.helper_job_id);

		// The view is set as content only after its client is attached and the first load has been
		// started.
		setContentView(mWebview);

	}

	/**
	 * Shows a progress HUD, POSTs a "PaymentHistory" notification from the customer to the helper,
	 * then moves on to Feedback.
	 */
	public class pushNotification extends AsyncTask<Void, Void, String>
			implements DialogInterface.OnCancelListener {

		ProgressHUD mProgressHUD;

		boolean boolString = false;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			mProgressHUD = ProgressHUD.show(Payment.this, "", true, false,
					this);
		}

		@Override
		protected String doInBackground(Void... arg0) {

			List<NameValuePair> param = new ArrayList<NameValuePair>();
			param.add(new BasicNameValuePair("sender_id", user_id));
			param.add(new BasicNameValuePair("receiver_id", Constant.helper_id));
			param.add(new BasicNameValuePair("message",
					"Payment received by " + name + " for "
							+ Constant.helper_job_title));
			param.add(new BasicNameValuePair("key", "PaymentHistory"));

			// The reply is discarded, so onPostExecute opens Feedback whatever the server answers.
			JsonObject.makeHttpRequest(
					Webservice.simple_notification, "POST", param);

			return null;
		}

		@Override
		protected void onPostExecute(String strFromDoInBg) {
			super.onPostExecute(strFromDoInBg);

			mProgressHUD.hide();

			startActivity(new Intent(Payment.this, Feedback.class));
			// finish removes the payment page, so going back from Feedback does not return to it.
			finish();
		}

		/**
		 * The HUD is registered with this listener, but cancelling it does nothing, and the task
		 * keeps running.
		 */
		@Override
		public void onCancel(DialogInterface arg0) {

		}
	}

	// back navigation is disabled while the payment page is shown
	@Override
	public void onBackPressed() {
	}
}
