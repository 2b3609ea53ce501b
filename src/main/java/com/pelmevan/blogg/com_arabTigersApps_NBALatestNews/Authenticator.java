/*
 * AuthenticatorService builds one of these on each bind and hands out its binder. The account
 * manager then calls addAccount, which answers with an intent instead of a finished result; each
 * remaining override returns null.
 */
package com.pelmevan.blogg.com_arabTigersApps_NBALatestNews;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Account authenticator of Constants.ACOUNT_TYPE: adding an account opens LoginActivity. The
 * accounts have no credentials, so the other calls have nothing to do.
 */
public class Authenticator extends AbstractAccountAuthenticator {
	/**
	 * Kept because the LoginActivity intent has to be built against a Context.
	 */
	private final Context context;

	public Authenticator(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public Bundle addAccount(AccountAuthenticatorResponse response, String accountType,
			String authTokenType, String[] requiredFeatures, Bundle options) {
		Intent intent = new Intent(context, LoginActivity.class);
		// The response goes along with the intent, so the launched activity holds the handle
		// through which the account manager's pending addAccount request is answered.
		intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
		Bundle bundle = new Bundle();
		// A bundle holding KEY_INTENT tells the account manager to start that activity itself; no
		// account is created here.
		bundle.putParcelable(AccountManager.KEY_INTENT, intent);
		return bundle;
	}

	@Override
	public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
		return null;
	}

	@Override
	public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
		return null;
	}

	@Override
	public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account,
			String authTokenType, Bundle options) {
		return null;
	}

	@Override
	public String getAuthTokenLabel(String authTokenType) {
		return null;
	}

	@Override
	public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account,
			String authTokenType, Bundle options) {
		return null;
	}

	@Override
	public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
		return null;
	}
}
