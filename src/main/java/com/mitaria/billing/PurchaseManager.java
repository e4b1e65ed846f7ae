package com.mitaria.billing;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Keeps the PRO state in the app's preferences; only a purchase reported by the billing service
 * sets it.
 */
public class PurchaseManager {

	private static final String PREF_PREMIUM_VERSION = "premium_version";

	public static boolean isPremiumVersion(Context ctx) {
		// False until a purchase has been stored.
		return PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean(PREF_PREMIUM_VERSION, false);
	}

	public static void setPremiumVersion(Context ctx, boolean premium) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(ctx).edit();
		editor.putBoolean(PREF_PREMIUM_VERSION, premium);
		// Writes at once on this thread, so a read right after sees the value. The result of the
		// write is not checked.
		editor.commit();
	}
}
