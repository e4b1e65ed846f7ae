/*
 * A note picker for other screens: it loads the notes once in onCreate and, on a tap, returns that
 * row's getTextMiddle text as EXTRA_NOTE_CONTENTS with RESULT_OK and closes; leaving with back
 * sets no result.
 */
package com.mitaria.quicknote;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.mitaria.quicknote.util.Constants;

/**
 * Lets the user pick a note and returns its text as EXTRA_NOTE_CONTENTS.
 */
public class SimpleQuickNoteList extends AbstractQuickNoteList {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list);
		setTitle(R.string.select_note);
		loadNotesFromDb();
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent resultIntent = new Intent();
		resultIntent.putExtra(Constants.EXTRA_NOTE_CONTENTS, elems.get(position).getTextMiddle());
		setResult(RESULT_OK, resultIntent);
		finish();
	}
}
