/*
 * Drives the note list activity through Robolectric with three saved notes, checking the row order
 * and labels, that a tapped row opens the editor on its note, and each choice of the delete menu.
 * Every test starts from the same three rows set up before it.
 */
package com.mitaria.quicknote;

import static com.mitaria.quicknote.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoteListTest {

	private QuickNoteList list;

	@Before
	public void threeNotes() {
		// Must run before start, so that any background loading the list does runs in place.
		runTasksInline();
		// Creation times rise from id 11 to id 13, so the newest-first order of the list is 13,
		// 12, 11.
		note(11, "oldest", 15, 1, "", "2026-01-01 10:00:00");
		note(12, "middle", 7, 0, "Shopping", "2026-01-02 10:00:00");
		// The text holds the separator that the list shows as a dashed line between two pages, as
		// the first expected row bears out.
		note(13, "page one@@@@@@@@@QUICKNOTE@@@@@@@@@page two", 0, 0, "", "2026-01-03 10:00:00");
		list = start(QuickNoteList.class, new Intent());
	}

	@Test
	public void showsEveryNoteNewestFirst() {
		// Untagged rows are numbered by their position, and widget notes get a suffix.
		assertEquals("Note 1: page one\n----------\npage two\n" + "Shopping: middle\n" + "Note 3 (widget): oldest\n",
				rows(list));
	}

	@Test
	public void tappingARowOpensTheEditorOnThatNote() throws Exception {
		// Row 1 is the middle note, id 12, because the rows run newest first.
		tapRow(list, 1);
		Intent edit = shadowOf(list).peekNextStartedActivity();
		assertEquals(12, edit.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
		QuickNote editor = (QuickNote) follow(list);
		assertEquals("middle", ((EditText) editor.findViewById(R.id.edit_note)).getText().toString());
	}

	@Test
	public void eachDeleteChoiceRemovesWhatItSays() {
		click(list, R.id.button_delete);
		press(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(3, list.getListAdapter().getCount());

		click(list, R.id.button_delete);
		shadowOf(dialog()).clickOnItem(0);
		idle();
		assertEquals(app().getString(R.string.select_note), shadowOf(dialog()).getTitle());
		// In the note picker, item 1 is the second row, the middle note, and the oldest note is
		// then renumbered as Note 2.
		shadowOf(dialog()).clickOnItem(1);
		idle();
		assertEquals("Note 1: page one\n----------\npage two\nNote 2 (widget): oldest\n", rows(list));

		click(list, R.id.button_delete);
		shadowOf(dialog()).clickOnItem(2);
		idle();
		assertEquals(app().getString(R.string.delete_all_notes_except_widgets_warning), shadowOf(dialog()).getMessage());
		press(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(2, list.getListAdapter().getCount());
		click(list, R.id.button_delete);
		shadowOf(dialog()).clickOnItem(2);
		idle();
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Note 1 (widget): oldest\n", rows(list));

		click(list, R.id.button_delete);
		shadowOf(dialog()).clickOnItem(1);
		idle();
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("", rows(list));
	}
}
