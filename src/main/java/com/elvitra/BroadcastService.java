/*
 * Relays the "message" extra of each start intent as a broadcast with action "key", then stops
 * itself; START_NOT_STICKY means it is not restarted if killed.
 */
package com.elvitra;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class BroadcastService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		try {

			Intent i = new Intent("key");
			Bundle bundle = new Bundle();
			// A start intent without extras throws here; the catch skips the broadcast but the
			// service still stops.
			bundle.putString("message", intent.getExtras().getString("message"));
			i.putExtras(bundle);
			getApplicationContext().sendBroadcast(i);
		} catch (Exception e) {
		}
		stopSelf();
		return START_NOT_STICKY;
	}

}
