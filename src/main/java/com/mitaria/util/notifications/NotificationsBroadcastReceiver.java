/*
 * Reposts whichever notifications the user enabled in the default shared preferences each time a
 * broadcast arrives.
 */
package com.mitaria.util.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.mitaria.billing.PurchaseManager;

public class NotificationsBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// A missing preference reads as false, so nothing is posted until it is turned on.
		boolean isNotifEnabled = prefs.getBoolean("enable_notif", false);
		
		if (isNotifEnabled)
			Notifications.createQuickNoteListNotification(context);
		
		// The new-note notification needs both premium status and its own preference.
		if (PurchaseManager.isPremiumVersion(context))
		{
			boolean isNotifNewEnabled = prefs.getBoolean("enable_notif_new", false);
			
			if (isNotifNewEnabled)
				Notifications.createNewQuickNoteNotification(context);
		}
	}
}
