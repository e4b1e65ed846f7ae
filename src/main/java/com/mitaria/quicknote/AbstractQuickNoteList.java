/*
 * Base list screen that loads every stored note from the database and shows each as a row of three
 * texts: title, note text and last-update line, plus the note's colour and alignment.
 * loadNotesFromDb rebuilds two lists in step: elemsInfo holds the full NoteInfo records and elems
 * holds the display rows. Because both are cleared and filled together, adapter position i matches
 * elemsInfo.get(i). Calling it again replaces the adapter with fresh data.
 */
package com.mitaria.quicknote;

import android.app.ListActivity;
import android.database.Cursor;
import android.os.Bundle;

import com.mitaria.quicknote.db.DBAdapter;
import com.mitaria.quicknote.db.DBConstants;
import com.mitaria.quicknote.domain.NoteInfo;
import com.mitaria.quicknote.util.Backup;
import com.mitaria.quicknote.util.ThreeItemArrayAdapter;
import com.mitaria.quicknote.util.ThreeItemElement;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public abstract class AbstractQuickNoteList extends ListActivity {
	protected List<ThreeItemElement> elems = new LinkedList<ThreeItemElement>();
	protected List<NoteInfo> elemsInfo = new ArrayList<NoteInfo>();
	
	protected ThreeItemArrayAdapter arrayAdapter;	
	
    @Override
    public void onCreate(Bundle icicle){
        super.onCreate(icicle);
    }	
	
	/**
	 * An untagged or blank-tagged note gets a numbered title. For the third row, for example, this
	 * is the R.string.note text followed by a space and 3. Widget-backed notes (isWidget == 1) get
	 * the R.string.widget text appended in parentheses.
	 */
	protected final ThreeItemElement noteInfoToThreeItemElement(NoteInfo noteInfo, final int noteIdx){
			String noteTag = ((noteInfo.noteTag == null) || (noteInfo.noteTag.trim().length() == 0)) ? 
					getString(R.string.note) + ' ' + noteIdx : noteInfo.noteTag;
			
			if (noteInfo.isWidget == 1){
				noteTag += " (" + getString(R.string.widget) + ")";
			}
			
			String noteRaw = Backup.rawNoteToString(noteInfo.rawNote);
			
			String lastUpdate = getString(R.string.last_updated) + ' ' + noteInfo.lastUpdate;
			
			ThreeItemElement row = new ThreeItemElement(noteTag, noteRaw, lastUpdate, noteInfo.color, noteInfo.textAlign); 

			return row;		
	}

	/**
	 * Reads every note of the database, newest first, into the rows of this list.
	 */
	protected void loadNotesFromDb() {
		elems.clear();
		elemsInfo.clear();
		DBAdapter db = new DBAdapter(this);
		db.open();
		Cursor c = db.getAllNotes();
		if (c.moveToFirst()) {
			do {
				NoteInfo info = new NoteInfo();
				info.id = c.getInt(c.getColumnIndex(DBConstants.COLUMN_WIDGET_ID));
				info.rawNote = c.getString(c.getColumnIndex(DBConstants.COLUMN_NOTE));
				info.color = c.getInt(c.getColumnIndex(DBConstants.COLUMN_NOTE_LAYOUT));
				info.font = c.getInt(c.getColumnIndex(DBConstants.COLUMN_FONT_SIZE));
				info.fontColor = c.getInt(c.getColumnIndex(DBConstants.COLUMN_FONT_COLOR));
				info.lastUpdate = c.getString(c.getColumnIndex(DBConstants.COLUMN_LAST_UPDATE));
				info.isWidget = c.getInt(c.getColumnIndex(DBConstants.COLUMN_IS_WIDGET));
				info.textAlign = c.getInt(c.getColumnIndex(DBConstants.COLUMN_TEXT_ALIGN));
				info.currentPage = c.getInt(c.getColumnIndex(DBConstants.COLUMN_CURRENT_PAGE));
				info.noteTag = c.getString(c.getColumnIndex(DBConstants.COLUMN_NOTE_TAG));
				elemsInfo.add(info);
				// elemsInfo.size() is read after the add, so numbering starts at 1 and follows
				// cursor order.
				elems.add(noteInfoToThreeItemElement(info, elemsInfo.size()));
			} while (c.moveToNext());
		}
		// The cursor and database are closed before the adapter is built, because the rows already
		// hold their own strings and ints.
		c.close();
		db.close();
		// A new adapter is built on every reload rather than the old one being refreshed;
		// android.R.id.text2 is the view id handed to the adapter.
		arrayAdapter = new ThreeItemArrayAdapter(this, R.layout.list_item, android.R.id.text2, elems);
		setListAdapter(arrayAdapter);
	}
}
