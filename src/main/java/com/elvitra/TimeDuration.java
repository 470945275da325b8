/*
 * Runs a customer-side job timer whose state lives on a remote service and is mirrored in the
 * shared status string. On creation it stores the helper and job extras in static Constant fields,
 * wires the buttons and sends a checking request through CutomerStartime. Each response replaces
 * status, which then decides which of the pause and play views is shown, how the chronometer is
 * seeded and which click handlers act. Pausing goes through timer_resume, starting or restarting
 * through CutomerStartime, and ending through stop; start and restart responses trigger
 * pushNotification. Once status is "3", next opens PaymentDetail with the billed and worked time.
 */
package com.elvitra;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.elvitra.constant.Constant;
import com.elvitra.constant.Webservice;
import com.elvitra.json.JsonPar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class TimeDuration extends SherlockActivity{
	
	LinearLayout pause;
	RelativeLayout resume;
	long elapsedMillis;
	long days;
	String time,user_id,name;
	Button next;
	String statusforchecking=null;
	JsonPar jsonPar=new JsonPar();
	/**
	 * False until the play view or pause1 is tapped; CutomerStartime sends "checking" while it is
	 * false and "start" once it is true, so the automatic request at creation only queries the
	 * state.
	 */
	boolean ischecking=false;
	Chronometer chronometer ;
	 String times =null;
	 TextView totalTime;
	/**
	 * Timer state as returned by the service, or "3" set locally by stop. The initial "9" matches
	 * none of the values the handlers test ("0", "1", "2", "3"), so every button is inert until
	 * the first response arrives.
	 */
	String status = "9";
	boolean isstopagain=false;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_time_duration);
		
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		LayoutInflater mInflater = LayoutInflater.from(this);
		View mLogoView =mInflater.inflate(R.layout.custome_actionbar, null);
		TextView  header=(TextView)mLogoView.findViewById(R.id.header);
		ImageButton back=(ImageButton)mLogoView.findViewById(R.id.back_arrow);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The back arrow clears the static flag unconditionally, unlike onBackPressed,
				// which keeps it while status is "3".
				Constant.startTimer=false;
				finish();
			}
		});
		ImageButton menu=(ImageButton)mLogoView.findViewById(R.id.menu);
		ImageButton setting=(ImageButton)mLogoView.findViewById(R.id.setting);
		setting.setVisibility(View.INVISIBLE);
		header.setText("Time Duration");
		actionBar.setCustomView(mLogoView);
		actionBar.setDisplayShowCustomEnabled(true);
		// Both values default to empty strings when absent; user_id is sent as customer_id and
		// sender_id, and name goes into the notification text.
		SharedPreferences sp=getSharedPreferences("id_prefrence", MODE_PRIVATE);
		user_id=sp.getString("userid", "");
		name=sp.getString("name", "");
		Log.d("userid",user_id);
		TextView currenttime=(TextView)findViewById(R.id.textView1);
		totalTime=(TextView)findViewById(R.id.textView4);
		long date=System.currentTimeMillis();
		try{
			String helper_id=getIntent().getStringExtra("helper_id");
			String helper_job_id=getIntent().getStringExtra("helper_job_id");
			String job_title=getIntent().getStringExtra("job_title");
			// Copied into static fields so the inner tasks can read them later; when the extras
			// are missing, getStringExtra yields null and these become null.
			Constant.helper_id=helper_id;
			Constant.helper_job_id=helper_job_id;
			Constant.helper_job_title=job_title;
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		// Shows today's date as a full month name followed by the day and year.
		SimpleDateFormat sdf = new SimpleDateFormat("MMMM dd, yyyy");
		String dateString = sdf.format(date);
		currenttime.setText(dateString);
		chronometer = (Chronometer) findViewById(R.id.chronometer1);
		Button pause1=(Button)findViewById(R.id.button1);
		Button stop=(Button)findViewById(R.id.button2);
		next=(Button)findViewById(R.id.next);
		pause=(LinearLayout)findViewById(R.id.pause);
		resume=(RelativeLayout)findViewById(R.id.play);
		
		// When offline at creation, no listeners are attached and no status request is sent; only
		// the toast appears.
		if (Constant.isNetworkAvailable(TimeDuration.this)) 
		{
		stop.setOnClickListener(new View.OnClickListener() 
		{
			
			public void onClick(View arg0)
			{
				
			try{
				
			// Stopping is offered only while running ("1") or paused ("2"); in any other state the
			// tap does nothing.
			if(status.equals("1") || status.equals("2"))
			{
			next.setFocusable(true);	
			// Elapsed time is read from the chronometer base, and days holds its whole minutes;
			// for example, 150000 ms gives 2.
			elapsedMillis =SystemClock.elapsedRealtime() - chronometer.getBase();
			time = chronometer.getText().toString();
			days = TimeUnit.MILLISECONDS.toMinutes(elapsedMillis);
			Log.d("days", ""+days);
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(TimeDuration.this);
			alertDialog.setTitle("Alert...");
			alertDialog.setMessage("Are you sure you want stop timer? You wil be charged minimum for one hour!");
			alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() 
			{
			public void onClick(DialogInterface dialog,int which) 
			{
			
				if (Constant.isNetworkAvailable(getBaseContext())) 
				{
					// Network is checked again on confirm; if offline, the confirm does nothing.
					new stop().execute();
				}
			}
			});
			alertDialog.setNegativeButton("NO",new DialogInterface.OnClickListener() 
			{
			public void onClick(DialogInterface dialog,int which) 
			{
			dialog.cancel();
			}
			});
			alertDialog.show();
			}
		}
			
			
		catch (Exception e) {
		}
		
			}
		});
		
		
		// Posts to timer_resume only while status is "1"; on success that task stops the
		// chronometer and moves status to "2".
		pause.setOnClickListener(new View.OnClickListener() 
		{
			
			
			public void onClick(View arg0) 
			{
				try{
				if (Constant.isNetworkAvailable(TimeDuration.this)) 
				{
					if(status.equals("1") && !status.equals("3"))
					{
				if (Constant.isNetworkAvailable(getBaseContext())) {
					new timer_resume().execute();
					}
				}
				}
				else
				{
					Toast.makeText(TimeDuration.this, "No internet connection", Toast.LENGTH_SHORT).show();
				}
				}
				catch (Exception e) {
				}
			}
		});
		
		// Sends a start request through CutomerStartime only while status is "2".
		resume.setOnClickListener(new View.OnClickListener() {
			
			
			public void onClick(View arg0) {
				try{
				ischecking=true;
				if (Constant.isNetworkAvailable(TimeDuration.this)) 
				{
					if(status.equals("2"))
					{
				if (Constant.isNetworkAvailable(getBaseContext())) {
					new CutomerStartime().execute();
					}
				}
				}
				else
				{
				Toast.makeText(TimeDuration.this, "No internet connection", Toast.LENGTH_SHORT).show();
				}
				
				}
				catch (Exception e) {
				}
			}
		});
		// Initial status query; ischecking is still false here, so the service receives "checking"
		// and the response only sets up the views.
		try{
		if (Constant.isNetworkAvailable(getBaseContext())) {
      		new CutomerStartime().execute();
      		}
		}
		catch (Exception e) {
		}
	
		// Sends a start request only when status is "0", the state reported before the timer has
		// ever begun.
		pause1.setOnClickListener(new View.OnClickListener() {
			
			
			public void onClick(View arg0) {
				try{
				ischecking=true;
				if (Constant.isNetworkAvailable(TimeDuration.this)) 
				{
					if(status.equals("0"))
					{
					new CutomerStartime().execute();
					}
					}
				else
				{
					Toast.makeText(TimeDuration.this, "No internet connection", Toast.LENGTH_SHORT).show();
				}
				}
				catch (Exception e) {
				}
			}
		});
		
		}
		
		
		else
		{
			Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Posts a status word plus the helper, customer and job ids to Webservice.customer_timer,
	 * stores the returned result, time_start, resume_time and status, then updates the views in
	 * onPostExecute. The two times are treated as minutes in decimal text, or the literal text
	 * "null" when absent.
	 */
	public class CutomerStartime extends AsyncTask<Void, Void, String> implements DialogInterface.OnCancelListener
	{
		String oldStatus;
	 protected void onPreExecute() {
		 super.onPreExecute();
		 mProgressHUD = ProgressHUD.show(TimeDuration.this, "", true, false, this);
			 }
	
		        ProgressHUD mProgressHUD;
		           String result,time_start,resume_time;
		        
		
		        protected String doInBackground(Void... args)  {
		        	
		        	List<NameValuePair> param = new ArrayList<NameValuePair>();
		        	if(ischecking)
		        	{
		        		param.add(new BasicNameValuePair("status", "start"));
				    }
		        	else
			        	{
		        		param.add(new BasicNameValuePair("status", "checking"));
			        	}
		        	Log.d("helper_id",Constant.helper_id);
		        	Log.d("user_id",user_id);
		        	Log.d("job_id",Constant.helper_job_id);	
		        	param.add(new BasicNameValuePair("helper_id", Constant.helper_id));
		        	param.add(new BasicNameValuePair("customer_id",user_id));
				    param.add(new BasicNameValuePair("job_id", Constant.helper_job_id));
			    
				  JSONObject respose= jsonPar.makeHttpRequest(
                		  Webservice.customer_timer, "POST",param);
		        try{
		        	// oldStatus is captured before status can be overwritten, so onPostExecute
		        	// knows which request just completed. If no response object comes back,
		        	// getString throws, and time_start and resume_time stay null.
		        	oldStatus=status;
		        result=respose.getString("result");
		        time_start=respose.getString("time_start");
		        resume_time=respose.getString("resume_time");
		        status=respose.getString("status");
		        }
		        
		        
		        catch (Exception e) {
					e.printStackTrace();
				}
					return null;
		        }
		
		        protected void onPostExecute(String results) {
		        super.onPostExecute(results);
		        
		        mProgressHUD.hide();
		
		try{
		 // A null time_start or resume_time throws here, and the catch then skips every view
		 // update and the notification.
		 String[] split=time_start.split("\\.");
		 String[] split1=resume_time.split("\\.");
		 
	  // Uses contains rather than equals, so any status text containing the digit matches; the
	  // branches are tested in the order 0, 3, 2, 1.
	  if(status.contains("0"))
	  {
		  resume.setVisibility(View.GONE);
		 pause.setVisibility(View.VISIBLE);
		 
		
	  }  
	  else if(status.contains("3"))
	  {
		  resume.setVisibility(View.GONE);
		  pause.setVisibility(View.VISIBLE);
		
			double l,l1,totalTIme,forHours1,remainder,forMinutes1,forSeconds1;
			int forHours,forMinutes,forSeconds;
			String hour1,min1,sec1,work_time;
		
				         
			// Either time may be the text "null". The present times summed and multiplied by 60
			// give seconds; for example, time_start "1.5" and resume_time "2" give 210 s and a
			// base 210000 ms before now. If both are "null", the first branch fails to parse and
			// the catch skips the rest.
			if(time_start.equals("null"))
					{
		        	totalTIme=Double.parseDouble(resume_time)*60;
	        		l1=Double.parseDouble(resume_time)*60;
		        	 long ll= (long) l1;
		        	chronometer.setBase(SystemClock.elapsedRealtime()-(0*60000+(ll)*1000));	
		        	}
				
				else if(resume_time.equals("null"))
					{
						 totalTIme=Double.parseDouble(time_start)*60;
				         l=Double.parseDouble(time_start)*60;
			        	 long ll= (long) l;
			        	chronometer.setBase(SystemClock.elapsedRealtime()-(0*60000+(ll)*1000));		
							}
					
					
					else
			        	{
							 totalTIme=(Double.parseDouble(time_start)+Double.parseDouble(resume_time))*60;
					         l=Double.parseDouble(time_start)*60;
				        	 l1=Double.parseDouble(resume_time)*60;
				        	 long ll= (long) (l+l1);
				        	 chronometer.setBase(SystemClock.elapsedRealtime()-(0*60000+(ll)*1000));	
			        	}
				         // Splits seconds into hours, minutes and seconds. For example, 7530 s
				         // gives 2.09 hours, truncated to 2, with a remainder of 330 that yields 5
				         // minutes and 30 seconds, shown as 02:05:30 after zero padding.
				         forHours1 = totalTIme / 3600;
				         remainder = totalTIme % 3600;
				         forMinutes1 = remainder / 60;
				         forSeconds1 = remainder % 60;
				        
				         
				         forHours=(int)forHours1;
				         forMinutes=(int)forMinutes1;
				         forSeconds=(int)forSeconds1;
				         
				         hour1=""+forHours;
				         min1=""+forMinutes;
				         sec1=""+forSeconds;
				         if(hour1.length()==1)
				        	 hour1="0"+hour1;
				         if(min1.length()==1)
				        	 min1="0"+min1;
				         if(sec1.length()==1)
				        	 sec1="0"+sec1;
				         
				         
				         
				         // Below one hour the display shows the one-hour minimum 01:00:00, while
				         // work_time keeps the real elapsed time.
				         if(forHours<1)
				         {
				        	 totalTime.setText("01:00:00");
				        	 work_time=""+hour1+":"+min1+":"+sec1 ;
				         }
				         else
				         {
				        	 totalTime.setText(""+hour1+":"+min1+":"+sec1);
				        	 work_time=""+hour1+":"+min1+":"+sec1 ;
				         }
				       
				         
				        
				        

				         // The listener captures this response's hours, minutes, seconds and
				         // work_time, and acts only while status is still "3".
				         next.setOnClickListener(new View.OnClickListener()
				 		{
					 	
				 			
				 			public void onClick(View arg0)
				 			{
				 				
				 				if(status.equals("3"))
				 				{
				 				resume.setVisibility(View.GONE);
				 				pause.setVisibility(View.VISIBLE);
				 				Intent intent=new Intent(TimeDuration.this,PaymentDetail.class);
				 				// twh is "1" for anything under an hour or within the first minute
				 				// of hour one, such as 1:00:40. Otherwise it is unpadded h:m:s,
				 				// such as 2:5:30.
				 				if(forHours<1 ||(forHours==1 && forMinutes<1) ||  (forHours==1 && forMinutes<1 && forSeconds<1) )
				 				{
				 					intent.putExtra("twh", "1");
				 					intent.putExtra("work_time",work_time);

				 				}
				 				else
				 				{
				 				
				 			intent.putExtra("twh", ""+forHours+":"+forMinutes+":"+forSeconds);
				 			intent.putExtra("work_time",work_time);
				 				}
				 			startActivity(intent);
				 				}

                              				
				 	 }
				 		});
				}
	  
	  
	  else if(status.contains("2"))
	  {
		  // Paused: shows the play view and sets the base from both times, missing ones counting
		  // as 0, so the chronometer shows the accumulated total without counting.
		  pause.setVisibility(View.GONE);
			 resume.setVisibility(View.VISIBLE);
		 double l=time_start.equals("null")?0:Double.parseDouble(time_start)*60;
     	 double l1=resume_time.equals("null")?0:Double.parseDouble(resume_time)*60;
     	 long ll= (long) (l+l1);
     	 chronometer.setBase(SystemClock.elapsedRealtime()-(0*60000+(ll)*1000));	
	  
	  }
	  else if(status.contains("1"))
	  {
		  // Running: uses the same base calculation and then starts the chronometer, so counting
		  // continues from the accumulated total; for example, 3 minutes shows 03:00 and keeps
		  // going.
		  resume.setVisibility(View.GONE);
			 pause.setVisibility(View.VISIBLE);
		 double l=time_start.equals("null")?0:Double.parseDouble(time_start)*60;
     	 double l1=resume_time.equals("null")?0:Double.parseDouble(resume_time)*60;
     	 long ll= (long) (l+l1);
     	 chronometer.setBase(SystemClock.elapsedRealtime()-(0*60000+(ll)*1000));	
     	chronometer.start();
	  }
		// A prior status of "0" or "2" means this response followed a start or restart request, so
		// the helper is notified. The first check has oldStatus "9" and sends nothing.
		if((oldStatus.equals("0"))  || (oldStatus.equals("2")))
		 {
			 new pushNotification().execute(oldStatus);
		 }
		}
			catch (Exception e) {
				
			}
			  
			 }
			
	
			public void onCancel(DialogInterface arg0) {
				
			}
	
	
			

}
	
/**
 * Posts a TimeTracking notification from the customer to the helper for the current job, and
 * ignores the response. The first argument picks the message: "0" for started and "2" for resumed;
 * any other value adds no message parameter.
 */
public class pushNotification extends AsyncTask<String, Void, String> implements DialogInterface.OnCancelListener
{

JsonPar JsonObject=new JsonPar();
	boolean boolString=false;
	protected void onPreExecute() {
	     super.onPreExecute();
	      
	    };
	    
	
	        protected String doInBackground(String... arg0)  {
	        	List<NameValuePair> param = new ArrayList<NameValuePair>();
	        	 param.add(new BasicNameValuePair("sender_id", user_id));
	    			param.add(new BasicNameValuePair("receiver_id", Constant.helper_id));
		   			param.add(new BasicNameValuePair("job_id", Constant.helper_job_id));
		   			if(arg0[0].equals("0"))
	    			{
		   				param.add(new BasicNameValuePair("message", "Timer has been started by "+name+" for "+ Constant.helper_job_title));
	    			}
		   			if(arg0[0].equals("2"))
	    			{
		   				param.add(new BasicNameValuePair("message", "Timer has been resumed by "+name+" for "+ Constant.helper_job_title));
	    			}
		   			param.add(new BasicNameValuePair("key", "TimeTracking"));
		   				    			
	   				JsonObject.makeHttpRequest(Webservice.simple_notification, "POST", param);
	    			
		            return null;
			        
            }
	
	        protected void onPostExecute(String result) {
	            super.onPostExecute(result);
           }
	
			public void onCancel(DialogInterface arg0) {
				
			}
}


/**
 * Posts the ids to Webservice.end_timer and keeps the returned total_time, in minutes, in
 * time_start. On result "success", status becomes "3", the chronometer halts at the total and next
 * is set up for payment; any other result leaves the screen unchanged.
 */
public class stop extends AsyncTask<Void, Void, String> implements DialogInterface.OnCancelListener
{
protected void onPreExecute() {
 super.onPreExecute();
 mProgressHUD = ProgressHUD.show(TimeDuration.this, "", true, false, this);
	 }

        ProgressHUD mProgressHUD;
           String result,time_start,resume_time;
        

        protected String doInBackground(Void... args)  {
        	
        	List<NameValuePair> param = new ArrayList<NameValuePair>();
        	
        	param.add(new BasicNameValuePair("helper_id", Constant.helper_id));
        	param.add(new BasicNameValuePair("customer_id",user_id));
		    param.add(new BasicNameValuePair("job_id", Constant.helper_job_id));
		    
		  JSONObject respose= jsonPar.makeHttpRequest(
        		  Webservice.end_timer, "POST",param);
		  
        	try{
        		time_start=respose.getString("total_time");
        		result=respose.getString("result");
        	}
        	catch (Exception e) {
				e.printStackTrace();
			}
			return null;
        }
        
	
	        protected void onPostExecute(String results) {
	        super.onPostExecute(results);
	        
	        mProgressHUD.hide();

	
	 
	        try{
				if(result.equals("success"))
				{
					status="3";
					 chronometer.stop();
					String[] split=time_start.split("\\.");			
						// Converts total minutes to seconds and then to h:m:s; for example, "75.5"
						// gives 4530 s, which is 1 hour, 15 minutes and 30 seconds, shown as
						// 01:15:30 with twh "1:15:30".
						double l=Double.parseDouble(time_start)*60;
					
			        	 long ll= (long) l;
			        	 chronometer.setBase(SystemClock.elapsedRealtime()-(0*60000+(ll)*1000));
			        	 double d=l/3600;
					double l2=Double.parseDouble(time_start)*60;
					 double forHours1 = l2 / 3600;
			         double remainder = l2 % 3600;
			        
			         
			         double forMinutes1 = remainder / 60;
			         double forSeconds1 = remainder % 60;
			         
			       
			         final int forHours=(int)forHours1;
			         final int forMinutes=(int)forMinutes1;
			         final int forSeconds=(int)forSeconds1;
			         
			         
			         
			         String hour1=""+forHours;
			         String min1=""+forMinutes;
			         String sec1=""+forSeconds;
			         if(hour1.length()==1)
			        	 hour1="0"+hour1;
			         if(min1.length()==1)
			        	 min1="0"+min1;
			         if(sec1.length()==1)
			        	 sec1="0"+sec1;
			        	 
			        		 final String work_time;
					         // Applies the same one-hour display minimum as CutomerStartime, while
					         // work_time keeps the real value.
					         if(forHours<1)
					         {
					        	 totalTime.setText("01:00:00");
					        	 work_time=""+hour1+":"+min1+":"+sec1 ;
					         }
					        
					         else
					         {
					        	 totalTime.setText(""+hour1+":"+min1+":"+sec1);
					        	 work_time=""+hour1+":"+min1+":"+sec1 ;
					         }
			       	             // Uses the same billing rule as the listener set in
			       	             // CutomerStartime; setting it replaces any earlier listener on
			       	             // next.
			       	             next.setOnClickListener(new View.OnClickListener()
					 		{
						 	
					 			
					 			public void onClick(View arg0)
					 			{
					 				
					 				if(status.equals("3"))
					 				{
					 				resume.setVisibility(View.GONE);
					 				pause.setVisibility(View.VISIBLE);
					 				Intent intent=new Intent(TimeDuration.this,PaymentDetail.class);
					 			if(forHours<1 ||(forHours==1 && forMinutes<1) ||  (forHours==1 && forMinutes<1 && forSeconds<1) )
								 {
					 					intent.putExtra("twh", "1");
					 					intent.putExtra("work_time",work_time);

								 }
								 else
								 {
								
								intent.putExtra("twh", ""+forHours+":"+forMinutes+":"+forSeconds);
								intent.putExtra("work_time",work_time);
								 }
					 			startActivity(intent);
					 				}

                  				
					 	 }
					 		});
				}
						
					
					}
			
	    	catch (Exception e) {
			}
		  
		 }
		
	
		public void onCancel(DialogInterface arg0) {
			
		}
	
			

}

/**
 * Posts the customer, job and helper ids to Webservice.timer_resume. A result containing "success"
 * stops the chronometer, sets status "2" and switches to the play view; a null result throws
 * inside the try and is ignored.
 */
public class timer_resume extends AsyncTask<Void, Void, String> implements DialogInterface.OnCancelListener
{
 protected void onPreExecute() {
	 super.onPreExecute();
	 mProgressHUD = ProgressHUD.show(TimeDuration.this, "", true, false, this);
		 }

        ProgressHUD mProgressHUD;
           String msg;

        protected String doInBackground(Void... args)  {
        	Log.d("userid", user_id);
			List<NameValuePair> param = new ArrayList<NameValuePair>();
			param.add(new BasicNameValuePair("customer_id", user_id));
			param.add(new BasicNameValuePair("job_id", Constant.helper_job_id));
			param.add(new BasicNameValuePair("helper_id", Constant.helper_id));
			JSONObject jsonobject = jsonPar.makeHttpRequest(
					Webservice.timer_resume, "POST", param);
			try {
				msg = jsonobject.getString("result");
				} catch (Exception e) 
			{
				e.printStackTrace();
			}
			return null;
        }

        protected void onPostExecute(String results) {
        super.onPostExecute(results);
        
        mProgressHUD.hide();

		try{
			if(msg.contains("success")){
          		chronometer.stop();
          		status="2";
          	pause.setVisibility(View.GONE);
   			 resume.setVisibility(View.VISIBLE);
        }
	  }
      catch (Exception e) {
    	  
	  }
	  
	 }
		public void onCancel(DialogInterface arg0) {
			
		}

}

/**
 * super.onBackPressed runs first; the static flag is then cleared, and finish called, only when
 * the timer has not ended.
 */
public void onBackPressed()
{
	super.onBackPressed();
	if(!status.equals("3"))
	{
	Constant.startTimer=false;
	finish();
	}
}

	}
