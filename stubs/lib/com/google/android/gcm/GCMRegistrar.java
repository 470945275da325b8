// Stand-in for the GCM client's GCMRegistrar (push registration): this device is never registered.
package com.google.android.gcm;

import android.content.Context;

public final class GCMRegistrar {

	private GCMRegistrar() {
	}

	public static String getRegistrationId(Context context) {
		return "";
	}
}
