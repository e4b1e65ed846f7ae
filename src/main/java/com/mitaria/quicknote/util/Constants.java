/*
 * Shared codes and keys: defaults for a new note's look, preference keys with their defaults,
 * backup file name parts, note color codes, text align and font size codes, activity request codes
 * and intent extra keys. The widget provider and its service both read these, so a value must
 * match on every side that writes or reads it.
 */
package com.mitaria.quicknote.util;

import android.graphics.Color;

/**
 * Common constants used throughout the application
 */
public interface Constants {


	public static final int DEFAULT_TEXT_ALIGN = 0;
	public static final int DEFAULT_FONT_COLOR = Color.BLACK;
	/**
	 * Equals NOTE_COLOR_DEFAULT_CLIP (15), the same fallback the widget uses for its layout
	 * position.
	 */
	public static final int DEFAULT_NOTE_LAYOUT = 15;
	/**
	 * Pages count from 1: the widget shows pages[currentPage - 1], so this default selects the
	 * first page.
	 */
	public static final int DEFAULT_CURRENT_PAGE = 1;
	
	
	public static final String DEFAULT_NOTE_TAG = "''";
	public static final String NOTE_PAGE_SEP = "@@@@@@@@@QUICKNOTE@@@@@@@@@";
	public static final String PREF_ACTION_COUNT = "actionCount";
	public static final int PREF_ACTION_COUNT_DEFAULT = 0;
	public static final String PREF_NOTE_ID = "noteId";
	public static final int PREF_NOTE_ID_DEFAULT = 100000000;
	
	
	public static final String PREF_DEFAULT_NOTE_CONFIG = "default_note_config";
	public static final String PREF_DEFAULT_NOTE_CONFIG_LAYOUT = "PREF_DEFAULT_NOTE_CONFIG_LAYOUT";
	public static final String PREF_DEFAULT_NOTE_CONFIG_FONT_SIZE = "PREF_DEFAULT_NOTE_CONFIG_FONT_SIZE";
	public static final String PREF_DEFAULT_NOTE_CONFIG_TEXT_ALIGN = "PREF_DEFAULT_NOTE_CONFIG_TEXT_ALIGN";
	public static final String PREF_ENABLE_BACKUP = "enable_backup";
	public static final String PREF_BACKUP_FREQ = "backup_freq";
	/**
	 * Same default as PREF_BACKUP_FREQ_DEFAULT_INT in text form; the two must change together.
	 */
	public static final String PREF_BACKUP_FREQ_DEFAULT_STRING = "15";
	public static final int PREF_BACKUP_FREQ_DEFAULT_INT = 15;
	public static final String BACKUP_FILE_EXT_QNB = ".qnb";
	public static final String BACKUP_FILE_EXT_TXT = ".txt";
	public static final String AUT_BACKUP_PREFIX = "backup_";
	
	/**
	 * Note color codes run from 0 to 29 without gaps; the widget sends them under
	 * EXTRA_NOTE_LAYOUT and passes them to QuickNoteUtil.getNoteLayout().get(), so each code needs
	 * a matching entry there.
	 */
	public static final int NOTE_COLOR_DEFAULT = 0;
	public static final int NOTE_COLOR_LIGHT = 1;
	public static final int NOTE_COLOR_PINK = 2;
	public static final int NOTE_COLOR_SALMON = 3;
	public static final int NOTE_COLOR_VIOLET = 4;
	public static final int NOTE_COLOR_YELLOW = 5;
	public static final int NOTE_COLOR_GREEN = 6;
	public static final int NOTE_COLOR_BLUE = 7;
	public static final int NOTE_COLOR_RED = 8;
	public static final int NOTE_COLOR_WHITE = 9;
	public static final int NOTE_COLOR_ANDROID = 10;
	public static final int NOTE_COLOR_TRANSP = 11;
	public static final int NOTE_COLOR_3D = 12;
	public static final int NOTE_COLOR_PATCH = 13;
	public static final int NOTE_COLOR_PAPER = 14;
	public static final int NOTE_COLOR_DEFAULT_CLIP = 15;
	public static final int NOTE_COLOR_LIGHT_CLIP = 16;
	public static final int NOTE_COLOR_PINK_CLIP = 17;
	public static final int NOTE_COLOR_SALMON_CLIP = 18;
	public static final int NOTE_COLOR_VIOLET_CLIP = 19;
	public static final int NOTE_COLOR_YELLOW_CLIP = 20;
	public static final int NOTE_COLOR_GREEN_CLIP = 21;
	public static final int NOTE_COLOR_BLUE_CLIP = 22;
	public static final int NOTE_COLOR_RED_CLIP = 23;
	public static final int NOTE_COLOR_3D_BLUE = 24;
	public static final int NOTE_COLOR_3D_PINK = 25;
	public static final int NOTE_COLOR_3D_GREEN = 26;
	public static final int NOTE_COLOR_3D_ORANGE = 27;
	public static final int NOTE_COLOR_3D_PURPLE = 28;
	public static final int NOTE_COLOR_PAPER2 = 29;
	
	/**
	 * TEXT_ALIGN_CENTER equals DEFAULT_TEXT_ALIGN (0); NUM_TEXT_ALIGNS counts the codes 0 to 2 and
	 * must grow with them.
	 */
	public static final int TEXT_ALIGN_CENTER = 0;
	public static final int TEXT_ALIGN_LEFT = 1;
	public static final int TEXT_ALIGN_RIGHT = 2;
	public static final int NUM_TEXT_ALIGNS = 3;
	
	/**
	 * Font size codes 0 to 3; NUM_FONT_SIZES is their count.
	 */
	public static final int FONT_SIZE_SMALL = 0;
	public static final int FONT_SIZE_MEDIUM = 1;
	public static final int FONT_SIZE_LARGE = 2;
	public static final int FONT_SIZE_EXTRA_LARGE = 3;
	public static final int NUM_FONT_SIZES = 4;
	
	/**
	 * Values for a note's is_widget field; deleting a widget writes IS_WIDGET_FALSE for its note.
	 */
	public static final int IS_WIDGET_FALSE = 0;
	public static final int IS_WIDGET_TRUE = 1;
	
	
	/**
	 * Request codes are all distinct but not in numeric order, so check the whole list before
	 * adding one.
	 */
	public static final int REQUEST_ADD_NOTE = 5;
	public static final int REQUEST_EDIT_NOTE = 3;
	public static final int REQUEST_CONFIG_NOTE = 4;
	public static final int REQUEST_FILL_WITH_EXISTING_NOTE = 6;
	public static final int REQUEST_MANAGE_BACKUP_FILES = 7;
	public static final int REQUEST_RESTORE_BACKUP = 8;
	public static final int REQUEST_LOAD_FROM_SD = 9;
	public static final int REQUEST_SAVE_TO_SD = 10;
	
	/**
	 * Intent extra keys; sender and receiver must use the same constant, as the widget provider
	 * and its service do for layout, font size and text align.
	 */
	public static final String EXTRA_NOTE_CONTENTS = "EXTRA_NOTE_CONTENTS";
	public static final String EXTRA_NOTE_LAYOUT = "EXTRA_NOTE_LAYOUT";
	public static final String EXTRA_FONT_SIZE = "EXTRA_FONT_SIZE";
	public static final String EXTRA_TEXT_ALIGN = "EXTRA_TEXT_ALIGN";
	public static final String EXTRA_IS_WIDGET = "EXTRA_IS_WIDGET";
	public static final String EXTRA_IS_CONFIG_WIDGET = "EXTRA_IS_CONFIG_WIDGET";
	public static final String EXTRA_SHARE_TEXT = "EXTRA_SHARE_TEXT";
	public static final String EXTRA_CURRENT_PAGE = "EXTRA_CURRENT_PAGE";
	
	// extra indicating that no changes were made to the note
	public static final String EXTRA_NOTHING_DONE = "EXTRA_NOTHING_DONE";
	public static final String EXTRA_FILENAME = "EXTRA_FILENAME";
	
	
	// VERSIONS
	public static final int UNKNOWN_VERSION_CODE = -1;
	
}
