/*
 * Creates an account named feed.nu of the app's account type with an empty password and then
 * finishes without showing a screen. Only when addAccountExplicitly returns true does it hand the
 * account name and type back as the authenticator result and turn on automatic sync plus a
 * periodic sync for the authority every 3600 seconds. When it returns false, the activity simply
 * finishes.
 */
package com.pelmevan.blogg.com_arabTigersApps_NBALatestNews;

import android.accounts.Account;
import android.accounts.AccountAuthenticatorActivity;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;

public class LoginActivity extends AccountAuthenticatorActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);

		Context mContext = getApplicationContext();
		
		final Account account = new Account("feed.nu", Constants.ACOUNT_TYPE);
		if ((AccountManager.get(mContext)).addAccountExplicitly(account, "", null)) {
		    final Bundle result = new Bundle();
		    result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
		    result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
		    setAccountAuthenticatorResult(result);
		    
		    ContentResolver.setSyncAutomatically(account, Constants.AUTHORITY, true);
		    ContentResolver.addPeriodicSync(account, Constants.AUTHORITY, Bundle.EMPTY, 3600);
		}
		
		finish();
		
	}

}
