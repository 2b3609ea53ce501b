package com.pelmevan.blogg.com_arabTigersApps_NBALatestNews;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Hands the account authenticator to the account manager.
 */
public class AuthenticatorService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		// A new authenticator is made on each bind. It keeps nothing but the context.
		return new Authenticator(this).getIBinder();
	}
}
