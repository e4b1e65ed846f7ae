/*
 * Stores and reads notes in a single SQLite table with one row per widget id, through a database
 * that the helper creates or upgrades. The constructor only builds the helper, and open() must run
 * before any other method, because the db field stays null until then. The write methods stamp or
 * copy timestamps in the yyyy-MM-dd HH:mm:ss pattern. The read methods return open cursors, which
 * the caller must close. insertOrReplaceNote calls getNote to choose between updating a row and
 * inserting one, and the three transaction methods let a caller group several writes so they
 * commit together.
 */
package com.mitaria.quicknote.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DBAdapter {
    protected final Context context;
    protected DBAdapterHelper DBHelper;
    protected SQLiteDatabase db;

    public DBAdapter(Context ctx) {
        this.context = ctx;
        DBHelper = new DBAdapterHelper(context);
    }

    /**
     * The first call to getWritableDatabase runs the helper's onCreate or onUpgrade when needed.
     * Returning this lets a caller write new DBAdapter(ctx).open().
     */
    public synchronized DBAdapter open() throws SQLException {
        db = DBHelper.getWritableDatabase();

        return this;
    }

    public synchronized void close() {
        DBHelper.close();
    }
    
    /**
     * Writes made between this call and endTransaction are kept only if setTransactionSuccessful
     * was called first; otherwise endTransaction rolls them back.
     */
    public void beginTransaction() {
        db.beginTransaction();
    }
    
    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }
    
    public void endTransaction() {
        db.endTransaction();
    }
    
    /**
     * Inserts the note if no row has this widget id, or updates that row if one does; last update
     * is always set to the current time. The note tag is never written here, so an update keeps
     * the stored tag and an insert gets the column default.
     */
    public void insertOrReplaceNote(int widgetId, String note, int noteLayout, int fontSize, int fontColor, int isWidget, int textAlign, int currentPage) {
    	ContentValues initialValues = new ContentValues();
    	initialValues.put(DBConstants.COLUMN_NOTE, note);
    	initialValues.put(DBConstants.COLUMN_NOTE_LAYOUT, noteLayout);
    	initialValues.put(DBConstants.COLUMN_FONT_SIZE, fontSize);
    	initialValues.put(DBConstants.COLUMN_FONT_COLOR, fontColor);
    	initialValues.put(DBConstants.COLUMN_IS_WIDGET, isWidget);
    	initialValues.put(DBConstants.COLUMN_TEXT_ALIGN, textAlign);
    	initialValues.put(DBConstants.COLUMN_CURRENT_PAGE, currentPage);
    	String now = DBConstants.DATE_FORMAT.format(new Date());
    	initialValues.put(DBConstants.COLUMN_LAST_UPDATE, now);

    	// The cursor is used only to test whether a row exists, and it is closed at the end of the
    	// method.
    	Cursor c = getNote(widgetId);
    			
    	//If the note already exists
    	if (c.moveToFirst()) {
    		// The update leaves widget id and creation time out, so the row keeps its original
    		// creation time.
    		db.update(DBConstants.TABLE_NOTES, initialValues, DBConstants.COLUMN_WIDGET_ID + "=?", new String[] { String.valueOf(widgetId)} );
    	} else { //The note does not exists yet
    		 initialValues.put(DBConstants.COLUMN_WIDGET_ID, widgetId);
    		 initialValues.put(DBConstants.COLUMN_CREATION_TIME, now);
    		 db.insert(DBConstants.TABLE_NOTES, null, initialValues);
    	}
    	
    	c.close();
    }
    
    /**
     * When no row has this widget id, nothing is changed and no row is inserted.
     */
    public void updateNoteTag(int widgetId, String noteTag) {
    	ContentValues initialValues = new ContentValues();
    	initialValues.put(DBConstants.COLUMN_NOTE_TAG, noteTag);
    	String now = DBConstants.DATE_FORMAT.format(new Date());
    	initialValues.put(DBConstants.COLUMN_LAST_UPDATE, now);
    	db.update(DBConstants.TABLE_NOTES, initialValues, DBConstants.COLUMN_WIDGET_ID + "=?", new String[] { String.valueOf(widgetId)} ); 	
    }
    
 
    /**
     * Copies every column, timestamps included, exactly as given, so a restored row keeps its
     * saved times. Because widget id is the primary key, a duplicate id makes
     * SQLiteDatabase.insert return -1 instead of throwing, and this method ignores that result.
     */
    public void insertNote(int widgetId, String note, int noteLayout, int fontSize, int fontColor, String lastUpdate, String creationTime, int isWidget, int textAlign, int currentPage, String noteTag) {
    	ContentValues initialValues = new ContentValues();
    	initialValues.put(DBConstants.COLUMN_NOTE, note);
    	initialValues.put(DBConstants.COLUMN_NOTE_LAYOUT, noteLayout);
    	initialValues.put(DBConstants.COLUMN_FONT_SIZE, fontSize);
    	initialValues.put(DBConstants.COLUMN_FONT_COLOR, fontColor);
    	initialValues.put(DBConstants.COLUMN_IS_WIDGET, isWidget);
    	initialValues.put(DBConstants.COLUMN_LAST_UPDATE, lastUpdate);
    	initialValues.put(DBConstants.COLUMN_WIDGET_ID, widgetId);
    	initialValues.put(DBConstants.COLUMN_CREATION_TIME, creationTime);
    	initialValues.put(DBConstants.COLUMN_TEXT_ALIGN, textAlign);
    	initialValues.put(DBConstants.COLUMN_CURRENT_PAGE, currentPage);
    	initialValues.put(DBConstants.COLUMN_NOTE_TAG, noteTag);

    	db.insert(DBConstants.TABLE_NOTES, null, initialValues);
    }
    
    /**
     * Returns the number of rows updated, which is 0 when no note has this widget id.
     */
    public long setIsWidget(int widgetId, int isWidget) {
    	ContentValues initialValues = new ContentValues();
    	initialValues.put(DBConstants.COLUMN_IS_WIDGET, isWidget);
    	
    	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    	Date now = new Date();
    	initialValues.put(DBConstants.COLUMN_LAST_UPDATE, dateFormat.format(now));
    	
    	//Update it in the database
    	int val = db.update(DBConstants.TABLE_NOTES, initialValues, DBConstants.COLUMN_WIDGET_ID + "=?", new String[] { String.valueOf(widgetId)} );
    	return val;
    }
 
    
    /**
     * Returns the number of rows deleted, either 0 or 1, since widget id is the primary key.
     */
    public int deleteNote(int widgetId) {
    	String where = DBConstants.COLUMN_WIDGET_ID + " = '" + widgetId + "'";
    	return db.delete(DBConstants.TABLE_NOTES, where, null);
    }
    
    public int deleteAllNotes() {
    	return db.delete(DBConstants.TABLE_NOTES, null, null);
    }
    
    /**
     * Rows whose is widget flag is 1 are kept.
     */
    public int deleteAllNotesExceptWidgets() {
    	String where = DBConstants.COLUMN_IS_WIDGET + " = '0'";
    	return db.delete(DBConstants.TABLE_NOTES, where, null);
    }
 

    /**
     * The cursor holds at most one row, and it leaves out widget id and both timestamps.
     */
    public Cursor getNote(int widgetId) {
        String where = DBConstants.COLUMN_WIDGET_ID + " = '" + widgetId + "'";
        Cursor c = 	db.query(DBConstants.TABLE_NOTES, new String[] {DBConstants.COLUMN_NOTE, DBConstants.COLUMN_NOTE_LAYOUT, DBConstants.COLUMN_FONT_SIZE, DBConstants.COLUMN_FONT_COLOR, DBConstants.COLUMN_TEXT_ALIGN, DBConstants.COLUMN_CURRENT_PAGE, DBConstants.COLUMN_NOTE_TAG}, 
                where, null,
                null, null, null);
       
        return c;
    }     

    
    
    /**
	 * Gets the note tag.
	 *
	 * @param widgetId the widget id
	 * @return the note tag
	 */
	public Cursor getNoteTag(int widgetId) {	
	    String where = DBConstants.COLUMN_WIDGET_ID + " = '" + widgetId + "'";
	    Cursor c = db.query(DBConstants.TABLE_NOTES, new String[] {DBConstants.COLUMN_NOTE_TAG}, where, null, null, null, null);
	   
	    return c;
	}
    
    
  
    
    
    /**
     * Gets all the notes, newest first.
     */
    public Cursor getAllNotes() {
    	// Creation times are text in a zero-padded year-first pattern, so sorting them descending
    	// as strings also sorts them by time. Rows with a null creation time come last.
    	return db.query(DBConstants.TABLE_NOTES, new String[] {DBConstants.COLUMN_WIDGET_ID, DBConstants.COLUMN_NOTE, DBConstants.COLUMN_NOTE_LAYOUT, DBConstants.COLUMN_FONT_SIZE, DBConstants.COLUMN_FONT_COLOR, DBConstants.COLUMN_CREATION_TIME, DBConstants.COLUMN_LAST_UPDATE, DBConstants.COLUMN_IS_WIDGET, DBConstants.COLUMN_TEXT_ALIGN, DBConstants.COLUMN_CURRENT_PAGE, DBConstants.COLUMN_NOTE_TAG},
                 null, 
                 null, null, null, 
                 DBConstants.COLUMN_CREATION_TIME + " DESC");
    }
}
