/*
 * Posts and removes two ongoing status-bar notifications: one opens the note list activity and the
 * other opens the new-note activity. Each create method gets the NotificationManager, builds a
 * Notification with icon, ticker text and current time, attaches a PendingIntent that launches its
 * activity, marks it ongoing and posts it under a fixed id. The matching cancel method removes it
 * by that same id, so the id constants are what tie each pair together.
 */
package com.mitaria.util.notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.mitaria.quicknote.NewQuickNote;
import com.mitaria.quicknote.QuickNoteList;
import com.mitaria.quicknote.R;

public class Notifications {
	
	/**
	 * Ids shared by each create and cancel pair; changing one use but not the other would leave a
	 * notification that cancel cannot remove.
	 */
	private static final int NOTIF_QUICK_NOTE_LIST_ID = 1;
	private static final int NOTIF_NEW_QUICK_NOTE_ID = 2;
	
	/**
	 * Request codes passed to PendingIntent.getActivity, one per create method.
	 */
	private static final int NOTIF_QUICK_NOTE_LIST_PI_REQ_CODE = -1000;
	private static final int NOTIF_NEW_QUICK_NOTE_PI_REQ_CODE = -1001;
	
	/**
	 * Creates a notification that allows access to quick note list
	 * @param ctx
	 */
    public static void createQuickNoteListNotification(final Context ctx) {    	
        final NotificationManager mgr=(NotificationManager)ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        final Notification note=new Notification(R.drawable.stat_notify_quicknote_list, ctx.getText(R.string.app_name), System.currentTimeMillis());

        // This pending intent will open after notification click
        final CharSequence from = ctx.getText(R.string.app_name);
        final CharSequence message = ctx.getText(R.string.click_to_open_quicknote);
        final Intent notificationIntent = new Intent(ctx, QuickNoteList.class);
        // FLAG_CANCEL_CURRENT drops any existing matching PendingIntent, so each call attaches a
        // freshly created one.
        PendingIntent contentIntent = PendingIntent.getActivity(ctx,NOTIF_QUICK_NOTE_LIST_PI_REQ_CODE,notificationIntent,PendingIntent.FLAG_CANCEL_CURRENT);
        
        // Ongoing notifications are not removed by the user clearing notifications, so removal
        // depends on the cancel methods.
        note.flags|=Notification.FLAG_ONGOING_EVENT;   
        note.setLatestEventInfo(ctx, from, message, contentIntent);
        // Posting again under the same id replaces the shown notification instead of adding a
        // second one.
        mgr.notify(NOTIF_QUICK_NOTE_LIST_ID, note);
    }
    
    /**
     * Removes dangling notifications for quick note list
     * @param context
     */
	public static void cancelQuickNoteListNotification(final Context context) {
		String ns = Context.NOTIFICATION_SERVICE;
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(ns);
		// Cancelling an id that is not shown has no effect.
		notificationManager.cancel(NOTIF_QUICK_NOTE_LIST_ID);
	}
	
	/**
	 * Creates a notification that redirects user to new quicknote screen
	 * @param ctx
	 */
    public static void createNewQuickNoteNotification(final Context ctx) {    	
        final NotificationManager mgr=(NotificationManager)ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        final Notification note=new Notification(R.drawable.stat_notify_quicknote, ctx.getText(R.string.app_name), System.currentTimeMillis());

        // This pending intent will open after notification click
        final CharSequence from = ctx.getText(R.string.new_quicknote);
        final CharSequence message = ctx.getText(R.string.click_to_create_new);
        final Intent notificationIntent = new Intent(ctx, NewQuickNote.class);
        PendingIntent contentIntent = PendingIntent.getActivity(ctx,NOTIF_NEW_QUICK_NOTE_PI_REQ_CODE,notificationIntent,PendingIntent.FLAG_CANCEL_CURRENT);
        
        note.flags|=Notification.FLAG_ONGOING_EVENT;   
        note.setLatestEventInfo(ctx, from, message, contentIntent);
        // Uses its own id, so this notification and the list notification can be shown at once.
        mgr.notify(NOTIF_NEW_QUICK_NOTE_ID, note);
    }

    /**
     * Removes dangling notifications for new quick note
     * @param context
     */
	public static void cancelNewQuickNoteNotification(final Context context) {
		String ns = Context.NOTIFICATION_SERVICE;
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(ns);
		notificationManager.cancel(NOTIF_NEW_QUICK_NOTE_ID);
	}
	
}
