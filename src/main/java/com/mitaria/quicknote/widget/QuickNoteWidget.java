/*
 * Shows one note on a home screen widget, using the widget id as the note's database key. Every
 * refresh, from onUpdate or updateAppWidget, goes through updateWidgetViaService, which packs the
 * id and display settings into an Intent and starts QuickNoteWidgetService. The service reads them
 * back, loads the note row, picks the page to show, builds RemoteViews with QuickNoteWidgetUtil
 * and hands them to AppWidgetManager. Removing a widget clears the note's is_widget flag in the
 * database.
 */
package com.mitaria.quicknote.widget;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.mitaria.quicknote.db.DBAdapter;
import com.mitaria.quicknote.db.DBConstants;
import com.mitaria.quicknote.util.Constants;
import com.mitaria.quicknote.util.QuickNoteUtil;

/**
 * The AppWidget provider that shows a note on the home screen.
 */
public class QuickNoteWidget extends AppWidgetProvider {
    
	/**
	 * Sends the default clip layout (15), small font and centered text for each id; setData
	 * replaces these with the stored note's values when the database has a row for that id.
	 */
	@Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        
		for(int i = 0 ; i < appWidgetIds.length; i++)
			updateWidgetViaService(context, appWidgetIds[i], Constants.NOTE_COLOR_DEFAULT_CLIP, Constants.FONT_SIZE_SMALL, Constants.TEXT_ALIGN_CENTER);
		
	}

	/**
	 * Entry point for other code to refresh one widget with chosen settings; it only delegates.
	 */
	public static void updateAppWidget(Context context, int appWidgetId, int selectedLayoutPos, int selectedFontSize, int selectedTextAlign) 
    {
        updateWidgetViaService(context, appWidgetId, selectedLayoutPos, selectedFontSize, selectedTextAlign);
    }
    
    
    /**
     * Handles ACTION_APPWIDGET_DELETED itself, reading one widget id and calling onDeleted;
     * without an id nothing happens. All other actions go to AppWidgetProvider.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        Bundle extras = intent.getExtras();
        if (AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(action)) {
        	int id = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        	if (id != AppWidgetManager.INVALID_APPWIDGET_ID) {
        		onDeleted(context, new int[] { id });
        	}
        } else {
           super.onReceive(context, intent);
        }

    }
    
    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
    	// Only flags the note as no longer shown in a widget; the database is closed before super
    	// runs.
    	DBAdapter db = new DBAdapter(context);
    	db.open();
    	// if a widget is deleted then update the field is_widget in corresponding note to 0
    	for(int i = 0; i< appWidgetIds.length; i++){
    		db.setIsWidget(appWidgetIds[i], Constants.IS_WIDGET_FALSE);
    	}
    	db.close();
    	super.onDeleted(context, appWidgetIds);
    }
    
    
    /**
     * Left empty, so nothing extra runs when the last widget is removed.
     */
    @Override
    public void onDisabled(Context context) {
    }
    
 // Start QuickNoteWidgetService to refresh the given widget.
 	public static void updateWidgetViaService(
 			Context context, int appWidgetId, int selectedNoteColor, int selectedFontSize, int selectedTextAlign) { 
 	    
 		
 		// Each call starts the service for a single widget; the service stops itself after that
 		// update.
 		Intent intent = new Intent(context, QuickNoteWidgetService.class);
 		
 		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
 		// The color code travels under the layout key, and handleStart reads it back as the layout
 		// position.
 		intent.putExtra(Constants.EXTRA_NOTE_LAYOUT,selectedNoteColor);
 		intent.putExtra(Constants.EXTRA_FONT_SIZE, selectedFontSize);
 		intent.putExtra(Constants.EXTRA_TEXT_ALIGN, selectedTextAlign);
 	    
 		// operate the service here 
 		context.startService(intent); 
 	} 
 	
 	/**
 	 * Nested and static, so the system can create the service without a provider instance.
 	 */
 	public static class QuickNoteWidgetService extends Service {
 		
 		/**
 		 * Because onStartCommand is overridden without calling super, it does not also call
 		 * onStart, so each start runs handleStart once.
 		 */
 		@Override
 		public void onStart(Intent intent,int startId) {
 			handleStart(intent, startId);
 		}
 		
 		@Override
 		public int onStartCommand(Intent intent,int flags, int startId) {
 			handleStart(intent, startId);
 			// If the process is killed, the system does not recreate the service without a new
 			// start Intent.
 			return START_NOT_STICKY;
 		}
 		
 		/* Here we operate the Service to change the message in the TextView via AppWidgetManager */ 
 		 void handleStart(Intent intent,int startId) { 
 	        
 			// A missing id becomes INVALID_APPWIDGET_ID and is still passed on to setData.
 			int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
 			
 			// These defaults match what onUpdate sends.
 			int selectedLayoutPos = intent.getIntExtra(Constants.EXTRA_NOTE_LAYOUT, Constants.NOTE_COLOR_DEFAULT_CLIP);

 			int selectedFontSize = intent.getIntExtra(Constants.EXTRA_FONT_SIZE, Constants.FONT_SIZE_SMALL); 
 			int selectedTextAlign = intent.getIntExtra(Constants.EXTRA_TEXT_ALIGN, Constants.TEXT_ALIGN_CENTER); 
 	        
 	        AppWidgetManager manager = AppWidgetManager.getInstance(this); 
 	        setData(manager, this, appWidgetId, selectedLayoutPos, selectedFontSize, selectedTextAlign); 
 	        
 	        
 	        // handleStart does all its work before returning, so the service can stop right after
 	        // one update.
 	        stopSelf(); 
 	    } 

 		@Override
 		public IBinder onBind(Intent intent) {
 			// Not used
 			return null;
 		}
 		
 		private void setData( 
 					AppWidgetManager appWidgetManager, Context context, 
 					int appWidgetId, int selectedLayout, int selectedFontSize, int selectedTextAlign 
 			) { 
	 		// Fallbacks when no note row exists for this id: empty text, black font, the passed
	 		// settings and page 1.
	 		String note = "";
	 		int noteFontColor = Constants.DEFAULT_FONT_COLOR;
	 		int noteLayoutId = selectedLayout;
	 		int noteFontSize = selectedFontSize;
	 		int noteTextAlign = selectedTextAlign;
	 		int currentPage = Constants.DEFAULT_CURRENT_PAGE;
	 		
	 		// check if there is a note in DB
	 		DBAdapter db = new DBAdapter(context);
	 		db.open();
	 		Cursor c = db.getNote(appWidgetId);
	 		
	 		// Only the first row is read; its stored settings override the ones passed in.
	 		if (c.moveToFirst()) {
	 			noteFontColor = c.getInt(c.getColumnIndex(DBConstants.COLUMN_FONT_COLOR));
	 			noteLayoutId = c.getInt(c.getColumnIndex(DBConstants.COLUMN_NOTE_LAYOUT));
	 			noteFontSize = c.getInt(c.getColumnIndex(DBConstants.COLUMN_FONT_SIZE));
	 			noteTextAlign = c.getInt(c.getColumnIndex(DBConstants.COLUMN_TEXT_ALIGN));
	 			currentPage = c.getInt(c.getColumnIndex(DBConstants.COLUMN_CURRENT_PAGE));
	 			String rawNoteText = c.getString(c.getColumnIndex(DBConstants.COLUMN_NOTE));
	 			String[] pages = QuickNoteUtil.parseNotePages(rawNoteText);
	 			// make sure that currentPage is not bigger than the length of parsedPagesArr
	 			if(currentPage > pages.length){
	 				currentPage = Constants.DEFAULT_CURRENT_PAGE; // set the current page to the first page
	 			}
	 			// Converts the 1-based page number to an array index.
	 			note = pages[currentPage-1];
	 		}
			// The cursor and database are closed before the views are built, since only the copied
			// values are needed.
			c.close(); // close cursor once is not needed anymore
			db.close();
					
			RemoteViews appWidgetViews = QuickNoteWidgetUtil.getWidgetRemoteViews(this, appWidgetId, noteLayoutId, 
							noteFontSize, noteTextAlign, noteFontColor, currentPage, note);
 	        appWidgetManager.updateAppWidget(appWidgetId,appWidgetViews); 
 	    } 
 			
 	}
    
}
