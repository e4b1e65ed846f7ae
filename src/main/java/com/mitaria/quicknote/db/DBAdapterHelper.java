/*
 * Creates the notes table when the database file does not exist yet, and brings an older table up
 * to the current schema. SQLiteOpenHelper calls onCreate the first time a database is opened, and
 * calls onUpgrade when the stored version is lower than DATABASE_VERSION. onCreate builds every
 * column at once, while onUpgrade adds only the columns the stored version lacks.
 */
package com.mitaria.quicknote.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The Class DBAdapterHelper.
 */
public class DBAdapterHelper extends SQLiteOpenHelper {
    
	/**
	 * Instantiates a new dB adapter helper.
	 *
	 * @param ctx the context
	 */
	
	public DBAdapterHelper(Context ctx) {
        super(ctx, DBConstants.DATABASE_NAME, null, DBConstants.DATABASE_VERSION);
    }
    
	/**
	 * Creates the database (if does not exists already)
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

		String createNoteTable;
		// Because widget id is an INTEGER PRIMARY KEY, it aliases the rowid, which keeps one row
		// per widget. Creation time and last update have no default, so they stay null unless a
		// writer sets them.
		createNoteTable =  "CREATE TABLE " + DBConstants.TABLE_NOTES + " (" + DBConstants.COLUMN_WIDGET_ID+
				" INTEGER PRIMARY KEY," + 
				DBConstants.COLUMN_NOTE +" TEXT DEFAULT ''," + 
				DBConstants.COLUMN_NOTE_LAYOUT +" INTEGER DEFAULT 0," +
				DBConstants.COLUMN_FONT_SIZE +" INTEGER DEFAULT 1,"+
				DBConstants.COLUMN_FONT_COLOR +" INTEGER DEFAULT -16777216,"+
				DBConstants.COLUMN_CREATION_TIME +" DATETIME, "+ 
				DBConstants.COLUMN_LAST_UPDATE +" DATETIME, "+ 
				DBConstants.COLUMN_IS_WIDGET +" INTEGER DEFAULT 1,"+
				DBConstants.COLUMN_TEXT_ALIGN +" INTEGER DEFAULT 0,"+
				DBConstants.COLUMN_CURRENT_PAGE + " INTEGER DEFAULT 1,"+
				DBConstants.COLUMN_NOTE_TAG + " TEXT DEFAULT ''"+
    		");";
		
		db.execSQL(createNoteTable);
		// The table was created on the line above and has no rows yet, so this update changes
		// nothing.
		db.execSQL("UPDATE " + DBConstants.TABLE_NOTES + " SET " + DBConstants.COLUMN_CREATION_TIME +" = (DATETIME('now')), " + DBConstants.COLUMN_LAST_UPDATE +" = (DATETIME('now'))"); 
	}


	/*
	 * When the database is upgraded
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// The branches exclude each other, so each one adds every column from its own version up
		// to the current one. ALTER TABLE ADD COLUMN gives existing rows the column's default. Any
		// other old version leaves the table unchanged.
		if (oldVersion == 1) {
			db.execSQL("ALTER TABLE " + DBConstants.TABLE_NOTES + " ADD COLUMN " + DBConstants.COLUMN_NOTE_LAYOUT + " INTEGER DEFAULT 0");
			db.execSQL("ALTER TABLE " + DBConstants.TABLE_NOTES + " ADD COLUMN " + DBConstants.COLUMN_FONT_SIZE + " INTEGER DEFAULT 1");
			db.execSQL("ALTER TABLE " + DBConstants.TABLE_NOTES + " ADD COLUMN " + DBConstants.COLUMN_FONT_COLOR + " INTEGER DEFAULT -16777216");
			db.execSQL("ALTER TABLE " + DBConstants.TABLE_NOTES + " ADD COLUMN " + DBConstants.COLUMN_CREATION_TIME + " DATETIME");
			db.execSQL("ALTER TABLE " + DBConstants.TABLE_NOTES + " ADD COLUMN " + DBConstants.COLUMN_LAST_UPDATE + " DATETIME");
			db.execSQL("ALTER TABLE " + DBConstants.TABLE_NOTES + " ADD COLUMN " + DBConstants.COLUMN_IS_WIDGET + " INTEGER DEFAULT 1");
			db.execSQL("ALTER TABLE " + DBConstants.TABLE_NOTES + " ADD COLUMN " + DBConstants.COLUMN_TEXT_ALIGN + " INTEGER DEFAULT 0");
			db.execSQL("ALTER TABLE " + DBConstants.TABLE_NOTES + " ADD COLUMN " + DBConstants.COLUMN_CURRENT_PAGE + " INTEGER DEFAULT 1");
			db.execSQL("ALTER TABLE " + DBConstants.TABLE_NOTES + " ADD COLUMN " + DBConstants.COLUMN_NOTE_TAG + " TEXT DEFAULT ''");
			// Sets both timestamps on every existing row to the current UTC time, so the new
			// columns are not left null.
			db.execSQL("UPDATE " + DBConstants.TABLE_NOTES + " SET " + DBConstants.COLUMN_CREATION_TIME +" = (DATETIME('now')), " + DBConstants.COLUMN_LAST_UPDATE +" = (DATETIME('now'))"); 
		} else if (oldVersion == 2) {
			db.execSQL("ALTER TABLE " + DBConstants.TABLE_NOTES + " ADD COLUMN " + DBConstants.COLUMN_CREATION_TIME + " DATETIME");
			db.execSQL("ALTER TABLE " + DBConstants.TABLE_NOTES + " ADD COLUMN " + DBConstants.COLUMN_LAST_UPDATE + " DATETIME");
			db.execSQL("ALTER TABLE " + DBConstants.TABLE_NOTES + " ADD COLUMN " + DBConstants.COLUMN_IS_WIDGET + " INTEGER DEFAULT 1");
			db.execSQL("ALTER TABLE " + DBConstants.TABLE_NOTES + " ADD COLUMN " + DBConstants.COLUMN_TEXT_ALIGN + " INTEGER DEFAULT 0");
			db.execSQL("ALTER TABLE " + DBConstants.TABLE_NOTES + " ADD COLUMN " + DBConstants.COLUMN_CURRENT_PAGE + " INTEGER DEFAULT 1");
			db.execSQL("ALTER TABLE " + DBConstants.TABLE_NOTES + " ADD COLUMN " + DBConstants.COLUMN_NOTE_TAG + " TEXT DEFAULT ''");
			db.execSQL("UPDATE " + DBConstants.TABLE_NOTES + " SET " + DBConstants.COLUMN_CREATION_TIME +" = (DATETIME('now')), " + DBConstants.COLUMN_LAST_UPDATE +" = (DATETIME('now'))"); 
		} else if (oldVersion == 3) {
			// Version 3 tables already had the timestamp columns, so this branch adds columns only
			// and runs no timestamp update.
			db.execSQL("ALTER TABLE " + DBConstants.TABLE_NOTES + " ADD COLUMN " + DBConstants.COLUMN_TEXT_ALIGN + " INTEGER DEFAULT 0");
			db.execSQL("ALTER TABLE " + DBConstants.TABLE_NOTES + " ADD COLUMN " + DBConstants.COLUMN_CURRENT_PAGE + " INTEGER DEFAULT 1");
			db.execSQL("ALTER TABLE " + DBConstants.TABLE_NOTES + " ADD COLUMN " + DBConstants.COLUMN_NOTE_TAG + " TEXT DEFAULT ''");
		}
	}
   
 
}
