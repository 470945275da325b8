/*
 * Shows a live work timer for one job, seeded from the server and then kept in step by broadcasts.
 * onCreate shows the current date and time, reads the stored user id, schedules Stp_service on a
 * repeating alarm, starts it directly and runs Asynk. Asynk posts the user id and
 * Constant.helper_job_id, then sets the chronometer base from the returned start_time,
 * total_pause_time and status. While the screen is in the foreground, the receiver registered in
 * onResume applies each status broadcast to the chronometer. A status of "3" fills the hour total
 * that the Next button hands to Payment. The status, elapsedMillis, the chronometer and totalTime
 * are shared between the UI callbacks, the receiver and Asynk.
 */
package com.elvitra;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ParseException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.elvitra.constant.Constant;
import com.elvitra.constant.Webservice;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class Helper_timer extends SherlockActivity {
	Chronometer chronometer;
	BroadcastReceiver mReceiver ;
	String time, user_id;
	TextView totalTime;
	/**
	 * Holds the worked time in hours, rounded to two decimals (for example 1.67), not
	 * milliseconds; both status "3" paths set it and Next passes it to Payment as the string extra
	 * "twh".
	 */
	double elapsedMillis;
	/**
	 * Starts as "9", which matches no branch, so Next does nothing until the receiver stores a
	 * broadcast status; onPostExecute reads a local status and never changes this field.
	 */
	String status="9";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_helper_timer);
	
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		LayoutInflater mInflater = LayoutInflater.from(this);
		View mLogoView = mInflater.inflate(R.layout.custome_actionbar, null);
		TextView header;
		header = (TextView) mLogoView.findViewById(R.id.header);
		ImageButton back = (ImageButton) mLogoView.findViewById(R.id.back_arrow);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		ImageButton menu = (ImageButton) mLogoView.findViewById(R.id.menu);	
		ImageButton setting = (ImageButton) mLogoView.findViewById(R.id.setting);
		setting.setVisibility(View.INVISIBLE);
		header.setText("Time Duration");
		actionBar.setCustomView(mLogoView);
		actionBar.setDisplayShowCustomEnabled(true);
		TextView currenttime=(TextView)findViewById(R.id.textView1);
		totalTime=(TextView)findViewById(R.id.textView4);
		 long now = System.currentTimeMillis();
		 
		 Button next=(Button)findViewById(R.id.next);
		 next.setOnClickListener(new View.OnClickListener() {
		
		 
		 @Override
		 public void onClick(View arg0) {
			 // Payment opens only after a broadcast has reported status "3"; before that the tap
			 // is ignored.
			 if(status.equals("3"))
			 {
			 Intent i=new Intent(Helper_timer.this,Payment.class);
			 i.putExtra("twh", Double.toString(elapsedMillis));
			 startActivity(i);
		 }
		 }
		 });
		 
		 SimpleDateFormat sdf = new SimpleDateFormat("MMMM dd, yyyy h:mm a");
		 String dateString =sdf.format(now);
		 currenttime.setText(dateString);
		 
		 SharedPreferences sp = getSharedPreferences("id_prefrence",Context.MODE_PRIVATE);
			 // Falls back to an empty string when no id was stored, and that value is still posted
			 // as helper_id.
			 user_id=sp.getString("userid", "");
			 chronometer = (Chronometer) findViewById(R.id.chronometer1);
			
        Calendar cal = Calendar.getInstance();
        // Ten seconds ahead of now; this is the alarm's first trigger time below.
        cal.add(Calendar.SECOND, 10);
     
        LinearLayout pausetime=(LinearLayout)findViewById(R.id.pause);
        pausetime.setVisibility(View.INVISIBLE);
		  Button reset=(Button) findViewById(R.id.button1);
		  Button stop=(Button) findViewById(R.id.button2);
		  reset.setVisibility(View.INVISIBLE);
		  stop.setVisibility(View.INVISIBLE);
			// Any failure here is swallowed, so the screen still shows but Asynk may never run and
			// the chronometer stays at its default.
			try
	        {
			Intent intent = new Intent(this, Stp_service.class);
			PendingIntent pintent = PendingIntent.getService(this, 0, intent, 0);
			AlarmManager alarm = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
			// Repeats every second, starting 10 seconds from now
			alarm.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), 1000, pintent);

	        
	        // Starts the service now as well, so it runs before the first alarm fires ten seconds
	        // later.
	        startService(new Intent(getBaseContext(), Stp_service.class));
			new Asynk().execute();
	        }
	        catch(Exception e)
	        {
	        	
	        }
	}
	
	@Override
    protected void onResume() {
        super.onResume();

        // A new receiver is built on every resume and removed in onPause, so broadcasts only
        // update the display while this screen is in the foreground.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
       mReceiver=  new BroadcastReceiver() {
           @Override
           public void onReceive(Context context, Intent intent) {
        	   try
        	   {
        	   // Stored in the field so the Next button can see the latest status; a missing extra
        	   // stores null and the equals calls below throw into the empty catch.
        	   status=intent.getStringExtra("status");
        	   final String times = intent.getStringExtra("pauseMin");
        	   final String minute = intent.getStringExtra("minute");
        	  
        	   if(status.equals("0"))
        	   {
						runOnUiThread(new Runnable() {

							public void run() {
							}
						});
        	   }
        	   if(status.equals("1"))
        	   {
        		   runOnUiThread(new Runnable() {
   					
   					public void run() {
   
   						String  min1[]=  minute.split("\\.");
   						 long  min=Long.parseLong(min1[0]);
   						
   						String  pausemin[]=  times.split("\\.");
   						 long  pausemin1=Long.parseLong( pausemin[0]);
   						 long totalmin=min+pausemin1;
   					}
   				});
        	   }
        	   if(status.equals("2"))
        	   {
        		   runOnUiThread(new Runnable() {
      					
      					public void run() {
      						String  min1[]=  minute.split("\\.");
      						 long  min=Long.parseLong(min1[0]);
      						
      						String  pausemin[]=  times.split("\\.");
      						 long  pausemin1=Long.parseLong( pausemin[0]);
      						 long totalmin=min+pausemin1;
      						// first decimal digit of the pause time, read as tenths of a minute
      						String secx=String.valueOf(pausemin[1].charAt(0));
      						// Turns the tenth-of-a-minute digit d into d*6 seconds; a missing or
      						// non-digit character leaves 0.
      						long  secc= 0;
      						if (secx.equals("1")) {
  							secc=6;
      						} else if (secx.equals("2")) {
  							secc=12;
      						} else if (secx.equals("3")) {
  							secc=18;
      						} else if (secx.equals("4")) {
  							secc=24;
      						} else if (secx.equals("5")) {
  							secc=30;
      						} else if (secx.equals("6")) {
  							secc= 36;
      						} else if (secx.equals("7")) {
  							secc=42;
      						} else if (secx.equals("8")) {
  							secc=48;
      						} 
      						else if (secx.equals("9")) {
  							secc=54;
      						} 
      							
      						// Example: minute "12.0" and pauseMin "3.5" give 12+3=15 minutes plus
      						// 30 seconds, so the base is now minus 930000 ms and the stopped
      						// chronometer shows 15:30.
      						chronometer.setBase(SystemClock.elapsedRealtime() - (60000L * totalmin+(1000 * (secc))));
      						chronometer.stop();
      					
      					}
      				});
        	   }
        	   if(status.equals("3"))
        	   {
        		   runOnUiThread(new Runnable() {
     					
     					public void run() {
     						// Stops the timer and sets the base from whole minutes only, so any
     						// pause seconds are dropped; time keeps the shown text.
     						chronometer.stop();
     						String  min1[]=  minute.split("\\.");
     						 long  min=Long.parseLong(min1[0]);
     						
     						String  pausemin[]=  times.split("\\.");
     						 long  pausemin1=Long.parseLong( pausemin[0]);
     						 long totalmin=min+pausemin1;
     						
     						chronometer.setBase(SystemClock.elapsedRealtime() - (60000L * totalmin));
     						time = chronometer.getText().toString();
     						
     						long duration  = totalmin;
     						 // Minutes divided by 60 give hours; 100 minutes gives 1.666…, which
     						 // Math.round(166.67)/100 turns into 1.67.
     						 float floatmin = (float)duration/60;
     						 
     						  double d = (double)floatmin;
     						  
     						  double roundOff = (double) Math.round(d * 100) / 100;
     						   elapsedMillis=roundOff;
     						  totalTime.setText(roundOff  + " "+"HR");
     					}
     				});
        		   
        	   }
        	   }
        	  
        	   catch(Exception e)
        	   {
        		   
        	   }

           }
       };
       // Listens for intents carrying the ACTION_MAIN action, which is how the status extras
       // arrive.
       registerReceiver(mReceiver, filter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mReceiver != null)
            unregisterReceiver(mReceiver);
    }

    /**
     * Fetches the timer state for this user and job off the UI thread and applies it to the
     * chronometer once the request returns.
     */
    public class Asynk extends AsyncTask<String, Void, String> implements DialogInterface.OnCancelListener{
    	
    	ProgressHUD mProgressHUD;
    	/**
    	 * Set to 1 by any failure while building or sending the request; onPostExecute skips all
    	 * parsing unless it is still 0.
    	 */
    	int flag=0;
    	protected void onPreExecute() {
    		super.onPreExecute();
    		mProgressHUD=ProgressHUD.show(Helper_timer.this, "", true, false, this);
    		};

    	@Override
		protected String doInBackground(String... params) {	
    		// Stays null unless the server answers with status code 200 and the body is read.
    		String result = null;
    		 ArrayList<NameValuePair> nameValuePairs;
    		 // Initialize
    	     nameValuePairs = new ArrayList<NameValuePair>();
    	     nameValuePairs.add(new BasicNameValuePair("helper_id",user_id));
    	     nameValuePairs.add(new BasicNameValuePair("job_id",Constant.helper_job_id));
    	     HttpClient httpclient = new DefaultHttpClient();
    	     HttpPost httppost = new HttpPost(Webservice.helper_timer);
    	 	try {
    			// If the form entity fails, the request below is still sent, just without the
    			// helper_id and job_id fields.
    			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
    		} catch (UnsupportedEncodingException e) {
    			e.printStackTrace();
    			flag=1;
    		}
    	 	 catch (Exception e) {
    				e.printStackTrace();
    				flag=1;
    			}
    	 	// Execute HTTP Post Request
    	     try {
    	    	 HttpResponse response = httpclient.execute(httppost);
    	    	 if (response.getStatusLine().getStatusCode() == 200) {
    					
    					HttpEntity entity = response.getEntity();

    					try {
    						result = EntityUtils.toString(entity);

    					} catch (ParseException e) {
    						
    						e.printStackTrace();
    						flag=1;
    					} catch (IOException e) {
    						
    						e.printStackTrace();
    						flag=1;
    					} catch (Exception e){
    						
    						e.printStackTrace();
    						flag=1;
    					}
    	             }
    	     }
    	 	catch (ClientProtocolException e) {
    			e.printStackTrace();
    			flag=1;
    		}
    	 catch (IOException e) {
    			e.printStackTrace();
    			flag=1;
    		}
    	 catch (Exception e) {
 			e.printStackTrace();
 			flag=1;
 		}
    	     return result;
    			
    	}
    	    	
    	@Override
    	protected void onPostExecute(final String result) {
    		super.onPostExecute(result);
    		mProgressHUD.dismiss();
    		try {
    			// A non-200 reply leaves flag at 0 but result null, so the JSONObject constructor
    			// throws and the outer catch only logs it.
    			if(flag==0){
    				
    				JSONObject respose=new JSONObject(result);
    				final String minute=respose.getString("start_time");
    				// A local variable that shadows the field, so this response never enables the
    				// Next button.
    				String status=respose.getString("status");
    				final String times=respose.getString("total_pause_time");
							try 
							{
							String  min1[]=  minute.split("\\.");
    						 long  min=Long.parseLong(min1[0]);
    						// A pause value with no decimal part has no pausemin[1], so charAt
    						// throws and the inner catch skips every chronometer update.
    						String  pausemin[]=  times.split("\\.");
    						 long  pausemin1=Long.parseLong( pausemin[0]);
    						 long totalmin=min+pausemin1;
    						// first decimal digit of the pause time, read as tenths of a minute
    						String secx=String.valueOf(pausemin[1].charAt(0));
    						long  secc= 0;
    						if (secx.equals("1")) {
							secc=6;
    						} else if (secx.equals("2")) {
							secc=12;
    						} else if (secx.equals("3")) {
							secc=18;
    						} else if (secx.equals("4")) {
							secc=24;
    						} else if (secx.equals("5")) {
							secc=30;
    						} else if (secx.equals("6")) {
							secc= 36;
    						} else if (secx.equals("7")) {
							secc=42;
    						} else if (secx.equals("8")) {
							secc=48;
    						} 
    						else if (secx.equals("9")) {
							secc=54;
    						} 
							
							// Status "1" means running: the base is set back by the elapsed time
							// and counting continues from there.
							if(status.equals("1")){
    						    chronometer.setBase(SystemClock.elapsedRealtime() - (60000L * totalmin+(1000 * (secc))));
								chronometer.start();
							}
							// Status "2" only sets the base without starting, so the chronometer
							// shows the elapsed time as a frozen value.
							if(status.equals("2")){
								chronometer.setBase(SystemClock.elapsedRealtime() - (60000L * totalmin+(1000 * (secc))));
							}
							if(status.equals("3")){
								chronometer.setBase(SystemClock.elapsedRealtime() - (60000L * totalmin+(1000 * (secc))));
								// Minutes to seconds, then /3600 to hours; 45 minutes gives 2700
								// s, so the screen shows "0.75 HR". Seconds from secc are left out
								// of this total.
								long  duration = TimeUnit.MINUTES.toSeconds(totalmin);
								
								float floatmin = (float) duration/(60*60);
								
								  double d = (double)floatmin;
								  
								  double roundOff = (double) Math.round(d * 100) / 100;
								  elapsedMillis = roundOff;
								  
								  totalTime.setText(roundOff  + " "+"HR");
							}
    							
							} catch (Exception e) {
								e.printStackTrace();
							}
    						}
    					
    				}
     				catch (Exception e)
    		{
    			e.printStackTrace();
    		}
    		
    	}

		@Override
		public void onCancel(DialogInterface arg0) {
			
		}
    
}}
