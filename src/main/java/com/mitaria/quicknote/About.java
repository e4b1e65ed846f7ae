package com.mitaria.quicknote;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

/**
 * Displays the 'About' section
 * 
 */
public class About extends Activity {

	private static final String TAG = "About";

	/**
	 * Create thes activity
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Set view
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.about);

		// Get the version field and set version number
		final PackageManager pm = getPackageManager();
		try {
			// The flag 0 asks for no optional package data. Only versionName is used, shown as for
			// example "v.1.2".
			PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
			TextView tvAppVersion = (TextView) findViewById(R.id.app_version);
			String version = "v." + pi.versionName;
			tvAppVersion.setText(version);
		} catch (PackageManager.NameNotFoundException e) {
			// If the lookup fails, the version view keeps the text from the layout.
			Log.e(TAG, "Error getting package info.", e);
		}

		// Set the listener on 'More apps on Android Market' text view
		View tvMoreApp = findViewById(R.id.android_market);
		tvMoreApp.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The market URI is read from string resources when clicked. A malformed value
				// there would make startActivity fail.
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri
						.parse(getText(R.string.android_market_link).toString()));
				startActivity(goToMarket);
			}
		});

	}
}
