/*
 * Runs as a started service that fetches the helper's timer state for the current job and
 * broadcasts it. Each start reads the stored user id and, when a network is present, runs
 * helperStartime. That task posts the user id with Constant.helper_job_id, stores the reply's
 * fields in the service, and then sends them in an ACTION_MAIN broadcast.
 */
package com.elvitra;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.IBinder;
import android.util.Log;

import com.elvitra.constant.Constant;
import com.elvitra.constant.Webservice;
import com.elvitra.json.JsonPar;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class Stp_service extends Service {

	/**
	 * Written on the background thread and read in onPostExecute, which AsyncTask runs after
	 * doInBackground completes.
	 */
	String user_id,minute,status,pauseMin,result;
	Context context;
	
	JsonPar jsonPar = new JsonPar();
	
	
	
	@Override
	public IBinder onBind(Intent arg0) {
		// Binding throws, so the service can only be used through startService.
		throw new UnsupportedOperationException("Not yet implemented");
	}
	
	@Override
	public void onCreate() {
		
		
	}
	@Override
	public void onStart(Intent intent, int startid) {

		SharedPreferences pref = getSharedPreferences("id_prefrence", MODE_PRIVATE);
		// The user id is re-read on every start, so a changed login is used by the next request.
		user_id = pref.getString("userid","");
		
		
		// Kept so onPostExecute can send the broadcast from the service.
		context=this;
		
		// Without a network this start does nothing and no broadcast is sent.
		if (Constant.isNetworkAvailable(getBaseContext())) {
			new helperStartime().execute();
		}
	}
	public void onDestroy() {
		
		
		Log.d("Jai","ho");
		
	};
	public class helperStartime extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
		    super.onPreExecute();
		    
		}
		@Override
		protected String doInBackground(Void... arg0) {

		    List<NameValuePair> param = new ArrayList<NameValuePair>();
		    param.add(new BasicNameValuePair("helper_id",user_id));
		    param.add(new BasicNameValuePair("job_id",Constant.helper_job_id));
		    
		    // A null reply makes the first getString throw, which leads to the catch below.
		    JSONObject respose = jsonPar.makeHttpRequest(Webservice.helper_timer, "POST",param);
		    
		    // Fields are read in order; a throw leaves the later ones null or holding the previous
		    // run's values, so the task is cancelled and nothing is broadcast.
		    try {
				 minute = respose.getString("start_time");
				
				 result = respose.getString("result");
				
			     pauseMin = respose.getString("total_pause_time");
				
				 status = respose.getString("status");
				
				
		    } catch (Exception e) {
				e.printStackTrace();
				// cancel(false) makes AsyncTask call onCancelled instead of onPostExecute.
				cancel(false);
		    }
		    return null;
		}

		@Override
		protected void onPostExecute(String results) {
			super.onPostExecute(results);
			
			// Receivers must filter on this action; it is sent only after a reply was read, and
			// result is not included.
			Intent i = new Intent(Intent.ACTION_MAIN);
			// All three extras are Strings exactly as the server returned them.
			i.putExtra("pauseMin", pauseMin);
			i.putExtra("status", status);
			i.putExtra("minute", minute);
			context.sendBroadcast(i);
			
		}
    }
	
	
}
