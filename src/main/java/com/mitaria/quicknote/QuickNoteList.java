/*
 * Shows the stored notes as a list and routes what the user does with them: the four buttons and
 * the options menu start other screens or dialogs, a tapped row opens the editor for that note,
 * and the delete dialogs write through DBAdapter and then reload the list. The PRO state from
 * PurchaseManager is read in onResume and in onCreateOptionsMenu, to hide the buy button and pick
 * the menu resource. elems and elemsInfo are indexed by the same row position, so they must stay
 * in the same order as the shown rows.
 */
package com.mitaria.quicknote;

import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.mitaria.billing.BillingActivity;
import com.mitaria.billing.PurchaseManager;
import com.mitaria.quicknote.db.DBAdapter;
import com.mitaria.quicknote.domain.NoteInfo;
import com.mitaria.quicknote.util.Backup;
import com.mitaria.quicknote.util.Constants;
import com.mitaria.quicknote.util.QuickNoteUtil;

/**
 * The app's main screen: every note, newest first, with buttons to add, delete and restore notes.
 */
public class QuickNoteList extends AbstractQuickNoteList implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quicknote_list);

		// Listeners are set after setContentView, since findViewById only finds views once the
		// layout is inflated.
		findViewById(R.id.button_add_note).setOnClickListener(this);
		findViewById(R.id.button_delete).setOnClickListener(this);
		findViewById(R.id.button_restore_backup).setOnClickListener(this);
		findViewById(R.id.button_get_pro).setOnClickListener(this);
	}

	/**
	 * The rows are read again each time the user comes back, since the editor, the backups and the
	 * purchase may have changed them.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Read on each resume rather than once in onCreate, so the button is gone as soon as the
		// user comes back from a completed purchase.
		boolean premium = PurchaseManager.isPremiumVersion(getApplicationContext());
		findViewById(R.id.button_get_pro).setVisibility(premium ? View.GONE : View.VISIBLE);
		loadNotesFromDb();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.button_add_note:
				startActivityForResult(new Intent(this, NewQuickNote.class), Constants.REQUEST_ADD_NOTE);
				break;

			case R.id.button_delete:
				showDeleteDialog();
				break;

			case R.id.button_restore_backup:
				startActivityForResult(new Intent(this, BackupFiles.class), Constants.REQUEST_RESTORE_BACKUP);
				break;

			case R.id.button_get_pro:
				startActivity(new Intent(this, BillingActivity.class));
				break;

			default:
				break;
		}
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// The row position indexes elemsInfo; the note's id travels in the widget-id extra, which
		// is the id the editor is opened with.
		NoteInfo info = elemsInfo.get(position);
		Intent i = new Intent(this, QuickNote.class);
		i.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, info.id);
		i.putExtra(Constants.EXTRA_NOTE_LAYOUT, info.color);
		i.putExtra(Constants.EXTRA_FONT_SIZE, info.font);
		i.putExtra(Constants.EXTRA_TEXT_ALIGN, info.textAlign);
		i.putExtra(Constants.EXTRA_IS_WIDGET, info.isWidget);
		i.putExtra(Constants.EXTRA_CURRENT_PAGE, info.currentPage);
		startActivityForResult(i, Constants.REQUEST_EDIT_NOTE);
	}

	private void showDeleteDialog() {
		CharSequence[] choices = { getText(R.string.delete_one_note), getText(R.string.delete_all_notes),
				getText(R.string.delete_all_notes_except_widgets) };
		new AlertDialog.Builder(this).setTitle(R.string.delete_note)
						.setItems(choices, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// Item 0 asks which single note to delete; items 1 and 2 both go
								// to the bulk confirmation, and which == 2 picks the variant that
								// keeps the widget notes.
								if (which == 0) {
									showSelectNoteDialog();
								} else {
									confirmDeleteAll(which == 2);
								}
							}
						}).setNegativeButton(R.string.cancel, null).show();
	}

	private void showSelectNoteDialog() {
		CharSequence[] notes = new CharSequence[elems.size()];
		for (int i = 0; i < notes.length; i++) {
			// Entries are built in elems order, so the tapped index maps straight to the same
			// position in elemsInfo and thus to the note's id.
			notes[i] = elems.get(i).getTextTop();
		}
		new AlertDialog.Builder(this).setTitle(R.string.select_note)
						.setItems(notes, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								DBAdapter db = new DBAdapter(QuickNoteList.this);
								db.open();
								db.deleteNote(elemsInfo.get(which).id);
								db.close();
								// Reloading after the database is closed makes the rows and
								// elemsInfo match what is left; without it, a later delete by
								// index would read an entry that no longer exists.
								loadNotesFromDb();
							}
						}).setNegativeButton(R.string.cancel, null).show();
	}

	private void confirmDeleteAll(final boolean exceptWidgets) {
		int warning = exceptWidgets ? R.string.delete_all_notes_except_widgets_warning
						: R.string.delete_all_notes_warning;
		// Not cancelable, so only Yes or No closes the warning; back cannot dismiss it.
		new AlertDialog.Builder(this).setMessage(warning).setCancelable(false)
						.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								DBAdapter db = new DBAdapter(QuickNoteList.this);
								db.open();
								if (exceptWidgets) {
									db.deleteAllNotesExceptWidgets();
								} else {
									db.deleteAllNotes();
								}
								db.close();
								loadNotesFromDb();
							}
						}).setNegativeButton(R.string.no, null).show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The PRO menu resource is used once PRO is bought; BillingTest shows it has no get_more
		// item but keeps help.
		if (PurchaseManager.isPremiumVersion(getApplicationContext()))
			getMenuInflater().inflate(R.menu.menu_list_pro, menu);
		else
			getMenuInflater().inflate(R.menu.menu_list, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.backup:
				Backup.doEmailBackup(this);
				return true;
			case R.id.settings:
				startActivity(new Intent(this, Preferences.class));
				return true;
			case R.id.about:
				startActivity(new Intent(this, About.class));
				return true;
			case R.id.feedback:
				QuickNoteUtil.sendFeedbackEmail(this);
				return true;
			case R.id.more_apps:
				// Opens the store listing whose link is held in a string resource, as a plain VIEW
				// intent.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getText(R.string.android_market_link).toString())));
				return true;
			case R.id.get_more:
				startActivity(new Intent(this, BillingActivity.class));
				return true;
			case R.id.help:
				startActivity(new Intent(this, Help.class));
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}
}
