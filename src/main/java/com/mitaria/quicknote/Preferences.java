/*
 * Loads the pro settings screen when PurchaseManager reports the premium version, and the standard
 * settings screen otherwise.
 */
package com.mitaria.quicknote;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.mitaria.billing.PurchaseManager;

public class Preferences extends PreferenceActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if (PurchaseManager.isPremiumVersion(getApplicationContext())) {
			addPreferencesFromResource(R.xml.settings_pro);			
		} else {
			addPreferencesFromResource(R.xml.settings);
		}
	}
}
