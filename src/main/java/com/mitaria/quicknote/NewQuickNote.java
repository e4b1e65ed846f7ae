/*
 * Creates a standalone note in two steps. First, QuickNoteWidgetConfigure is opened in non-widget
 * mode to choose the layout, font size and alignment. On OK, the next note id is taken from the
 * preferences and QuickNote is started with those settings and any text shared through
 * ACTION_SEND. When QuickNote returns, the action count is raised and a backup is made.
 */
package com.mitaria.quicknote;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.mitaria.quicknote.util.Constants;

public class NewQuickNote extends AbstractQuickNote {

	private String mShareText = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		final Intent i = getIntent();
		final String action = i.getAction();
	    final String type = i.getType();
	    // Only plain-text shares are taken; other types leave mShareText null.
	    if (Intent.ACTION_SEND.equals(action) && type != null) {
	    	if ("text/plain".equals(type)) {
	        	mShareText = i.getStringExtra(Intent.EXTRA_TEXT);
	        }
	    }
	    
	    // A non-null value means the activity is being recreated after a configuration change, so
	    // the configure screen is not opened a second time.
	    Object data = getLastNonConfigurationInstance();
        // If the activity has never started before...
        if (data == null) {
			// Run Configure to choose the note settings
			final Intent ic = new Intent(getApplicationContext(), QuickNoteWidgetConfigure.class);
			ic.putExtra(Constants.EXTRA_IS_CONFIG_WIDGET, false);
			startActivityForResult(ic, Constants.REQUEST_CONFIG_NOTE);        
        }
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public Object onRetainNonConfigurationInstance(){
	    // Any non-null object works here; it only serves as the marker checked in onCreate.
	    return new Object();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case Constants.REQUEST_CONFIG_NOTE:
				if (resultCode == RESULT_OK) {
					increaseActionCount();
					
					final int color = data.getIntExtra(Constants.EXTRA_NOTE_LAYOUT, Constants.DEFAULT_NOTE_LAYOUT);
					final int font = data.getIntExtra(Constants.EXTRA_FONT_SIZE, Constants.FONT_SIZE_SMALL);
					final int textAlign = data.getIntExtra(Constants.EXTRA_TEXT_ALIGN, Constants.DEFAULT_TEXT_ALIGN);
					// Reserves an id: if 7 is stored, this note gets 7 and 8 is written back.
					// commit writes at once, before QuickNote starts.
					final int newId = mSharedPrefs.getInt(Constants.PREF_NOTE_ID, Constants.PREF_NOTE_ID_DEFAULT);

					SharedPreferences.Editor editor = mSharedPrefs.edit();
					editor.putInt(Constants.PREF_NOTE_ID, newId + 1);
					editor.commit();

					final Intent i = new Intent(this, QuickNote.class);
					i.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
							newId);
					i.putExtra(Constants.EXTRA_NOTE_LAYOUT, color);
					i.putExtra(Constants.EXTRA_FONT_SIZE, font);
					i.putExtra(Constants.EXTRA_IS_WIDGET, Constants.IS_WIDGET_FALSE);
					i.putExtra(Constants.EXTRA_TEXT_ALIGN, textAlign);
					if (mShareText != null) {
						i.putExtra(Constants.EXTRA_SHARE_TEXT, mShareText);
					}

					// The break skips the finish below, which is reached only when configuration
					// did not return OK.
					startActivityForResult(i, Constants.REQUEST_ADD_NOTE);
					break;
				} 
				finish();
				break;
			case Constants.REQUEST_ADD_NOTE:
				// Runs whatever result code QuickNote returned.
				increaseActionCount();
				performBackup(true);
				break;
			default:
				finish();
	    }
	}
}
