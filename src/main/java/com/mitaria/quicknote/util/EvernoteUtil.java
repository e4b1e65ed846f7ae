/*
 * Passes a note's title and text to an outside app by intent.
 */
package com.mitaria.quicknote.util;

import android.app.Activity;
import android.content.Intent;

import com.mitaria.quicknote.R;

/**
 * Hands a note to the Evernote app through its create-note intent.
 */
public class EvernoteUtil {

	public static void newNoteWithContent(Activity activity, String title, String content) {
		Intent intent = new Intent("com.evernote.action.CREATE_NEW_NOTE");
		intent.putExtra(Intent.EXTRA_TITLE, title);
		intent.putExtra(Intent.EXTRA_TEXT, content);
		// resolveActivity returns null when no installed app handles the action; checking first
		// shows an info dialog instead of letting startActivity throw.
		if (intent.resolveActivity(activity.getPackageManager()) == null) {
			QuickNoteUtil.showInfoDialog(activity, R.string.error_act_evernote_not_found);
		} else {
			activity.startActivity(intent);
		}
	}
}
