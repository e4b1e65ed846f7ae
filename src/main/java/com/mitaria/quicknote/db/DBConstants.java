package com.mitaria.quicknote.db;

import java.text.SimpleDateFormat;

/**
 * The Interface DBContants.
 */
public interface DBConstants {
    
    /** The Constant DATE_FORMAT. */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    
    //Database name
    /** Database name. */
    public static final String DATABASE_NAME = "quicknote.db";
    
    //Always increase this attribute when database is updated
    /** The database version. */
    public static final int DATABASE_VERSION = 4;
    
    
    //Tables
    /** TABLE_NOTES. */
    public static final String TABLE_NOTES = "notes";
    
    
    //Field names
    /** Name of widget ID column */
    public static final String COLUMN_WIDGET_ID = "widget_id";
    
    /** Name of note color column. */
    public static final String COLUMN_NOTE_LAYOUT = "note_color";
    
    /** Name of note text column. */
    public static final String COLUMN_NOTE = "note";
    
    /** Name of note tag column. */
    public static final String COLUMN_NOTE_TAG = "note_tag";
    
    /** Name of note font size column. */
    public static final String COLUMN_FONT_SIZE = "font_size";
    
    /** Name of note font color column. */
    public static final String COLUMN_FONT_COLOR = "font_color";
    
    /** Name of note last update column. */
    public static final String COLUMN_LAST_UPDATE = "last_update";
    
    /** Name of note creation time column. */
    public static final String COLUMN_CREATION_TIME = "creation_time";
    
    /** Name of note is_widget column. */
    public static final String COLUMN_IS_WIDGET = "is_widget";
    
    /**
     * Absent from tables of versions 1 to 3. onUpgrade adds it with default 0, the same as
     * onCreate.
     */
    public static final String COLUMN_TEXT_ALIGN = "text_align";
    
    /**
     * Defaults to 1 both in onCreate and in onUpgrade.
     */
    public static final String COLUMN_CURRENT_PAGE = "current_page";
    
}
