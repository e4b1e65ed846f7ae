package com.mitaria.quicknote;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.mitaria.billing.PurchaseManager;
import com.mitaria.quicknote.util.Backup;
import com.mitaria.quicknote.util.Constants;

/**
 * Base activity that counts user actions and runs periodic automatic backups, both only for
 * premium users.
 */
public abstract class AbstractQuickNote extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Get instance of preferences
		mSharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
	}

	/**
	 * Handles the count of the actions.
	 */
	protected void increaseActionCount() {

		// If not premium, return
		if (!PurchaseManager.isPremiumVersion(getApplicationContext())) {
			// Non-premium users never have their actions counted, so the count only grows while
			// premium.
			return;
		}

		// Get the number of actions
		int numActions = mSharedPrefs.getInt(Constants.PREF_ACTION_COUNT, Constants.PREF_ACTION_COUNT_DEFAULT);

		// Increase the number
		SharedPreferences.Editor editor = mSharedPrefs.edit();
		editor.putInt(Constants.PREF_ACTION_COUNT, ++numActions);
		editor.commit();

	}

	/**
	 * Perform the backup if it is set on the Preferences screen and the target
	 * number was hit
	 * 
	 * @param finish activity or not
	 */
	protected void performBackup(boolean finish) {

		// If not premium, return
		if (!PurchaseManager.isPremiumVersion(getApplicationContext())) {
			
			// If needs to finish, then finish the activity
			if (finish) {
				// Non-premium callers still get the requested finish, just without a backup.
				finish();
			}
			
			// And return
			return;

		}

		// Check if backup is enabled
		boolean backupEnabled = mSharedPrefs.getBoolean(Constants.PREF_ENABLE_BACKUP, true);
		if (backupEnabled) {
			// Get the number of actions and backup frequency
			int numActions = mSharedPrefs.getInt(Constants.PREF_ACTION_COUNT, Constants.PREF_ACTION_COUNT_DEFAULT);
			// The frequency is stored as a string preference. It falls back to 15 when missing or
			// not a number.
			String sValue = mSharedPrefs.getString(Constants.PREF_BACKUP_FREQ, Constants.PREF_BACKUP_FREQ_DEFAULT_STRING).trim();
			int targetActions = Constants.PREF_BACKUP_FREQ_DEFAULT_INT;
			try {
				targetActions = Integer.parseInt(sValue);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			// A stored "0" falls back to 15 as well, as no count can be divided by it.
			if (targetActions == 0) targetActions = Constants.PREF_BACKUP_FREQ_DEFAULT_INT;
			// With the default of 15, counts 15, 30 and 45 trigger a backup. A count of 0 also
			// matches.
			if (numActions % targetActions == 0) {
				
				// Do automatic backup
				Backup.doAutomaticBackup(this, finish);
				
			} else if (finish) {
				
				// If number of actions do not match and needs to be finished, then finish the activity
				finish();
				
			}
		} else if (finish) {
			finish();
		}

	}

	protected SharedPreferences mSharedPrefs;
	protected int mSdkVersion = Build.VERSION.SDK_INT;

}
