package com.mitaria.quicknote;

import android.app.ListActivity;
import android.os.Bundle;

import com.mitaria.quicknote.domain.NoteInfo;
import com.mitaria.quicknote.util.Backup;
import com.mitaria.quicknote.util.ThreeItemArrayAdapter;
import com.mitaria.quicknote.util.ThreeItemElement;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Base for note list screens: keeps the adapter rows and the matching NoteInfo objects in two
 * parallel lists.
 */
public abstract class AbstractQuickNoteList extends ListActivity {
	protected List<ThreeItemElement> elems = new LinkedList<ThreeItemElement>();
	protected List<NoteInfo> elemsInfo = new ArrayList<NoteInfo>();
	
	protected ThreeItemArrayAdapter arrayAdapter;	
	
    @Override
    public void onCreate(Bundle icicle){
        super.onCreate(icicle);
    }	
	
	/**
	 * Builds one list row. A null or blank tag falls back to the note word plus noteIdx, for
	 * example "Note 3" when noteIdx is 3. Widget notes get a widget marker added to the tag.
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
}
