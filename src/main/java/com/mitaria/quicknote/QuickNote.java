/*
 * Shows one note in an editor, loads it from the database by its widget id and writes it back
 * together with the home screen widget that displays it. onCreate reads the display settings from
 * the launching intent, or from the retained ConfigData after a rotation, then getNoteFromDb loads
 * the stored row on a background thread and fills the editor. The note text is held as a list of
 * pages, mListNotePages, with a 1-based mCurrentPage, and is stored as one string whose pages are
 * joined with Constants.NOTE_PAGE_SEP. Every action that reads or saves pages first copies the
 * editor text into the current page, because the list only changes when that copy is made. Premium
 * users get page navigation and page add and delete actions; other users see a purchase screen at
 * growing intervals.
 */
package com.mitaria.quicknote;

import afzkl.development.mColorPicker.ColorPickerDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.InputType;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.mitaria.billing.BillingActivity;
import com.mitaria.billing.PurchaseManager;
import com.mitaria.quicknote.db.DBAdapter;
import com.mitaria.quicknote.db.DBConstants;
import com.mitaria.quicknote.util.Backup;
import com.mitaria.quicknote.util.Constants;
import com.mitaria.quicknote.util.EvernoteUtil;
import com.mitaria.quicknote.util.QuickNoteUtil;
import com.mitaria.quicknote.widget.QuickNoteWidgetUtil;
import com.mitaria.util.notifications.Notifications;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;

import net.londatiga.android.ActionItem;
import net.londatiga.android.QuickAction;

/**
 * Activity that edits one note and handles the clicks of its own buttons; the shared preferences
 * and increaseActionCount come from AbstractQuickNote.
 */
public class QuickNote extends AbstractQuickNote implements View.OnClickListener {

	private static String TAG = "QuickNote";

	/**
	 * Key of the note row in the database and id of the widget updated on save; it starts invalid
	 * until onCreate reads it from the intent.
	 */
	private int mCurrentWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
	private int mCurrentNoteLayout = Constants.DEFAULT_NOTE_LAYOUT;
	private int mCurrentFontSize = Constants.FONT_SIZE_SMALL;
	private int mCurrentFontColor = Color.BLACK;
	private int mCurrentTextAlign = Constants.DEFAULT_TEXT_ALIGN;
	/**
	 * 1-based index of the page shown in the editor; the page at index mCurrentPage - 1 in
	 * mListNotePages holds its text.
	 */
	private int mCurrentPage = Constants.DEFAULT_CURRENT_PAGE;
	/**
	 * Taken from the intent, defaulting to IS_WIDGET_TRUE, and passed unchanged to the database on
	 * every save.
	 */
	private int mIsWidget;

	/**
	 * Text of every page in order; it stays empty until a stored note is parsed or a page is first
	 * saved from the editor.
	 */
	private ArrayList<String> mListNotePages = new ArrayList<String>();

	private EditText mEditorNote;
	private ImageButton mButtonOk;
	private ImageButton mButtonClear;
	private ImageButton mButtonMore;
	private ImageButton mButtonNext;
	private ImageButton mButtonPrev;
	private TextView mTvCurrentPage;
	private ViewFlipper mFlipper;

	/**
	 * True until the first database load finishes; it is carried through ConfigData, so the
	 * activity built after a rotation skips the reload.
	 */
	private boolean isNewActivity = true;
	/**
	 * Set once the user confirms a tag; onBackPressed reports its negation as EXTRA_NOTHING_DONE.
	 */
	private boolean hasBeenTagged = false;

	// A note with no stored row starts as one empty page, which getEncodedNotePages gives as " "
	private String mOriginalRawNote = " ";

	private QuickAction mQuickAction;
	/**
	 * Text shared from another app, which replaces the loaded page in the editor when non-null.
	 */
	private String mShareText = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main);

		mEditorNote = (EditText) findViewById(R.id.edit_note);

		// A non-null value is the ConfigData built by onRetainNonConfigurationInstance before the
		// activity was recreated.
		ConfigData data = (ConfigData) getLastNonConfigurationInstance();
		Intent i = getIntent();
		if (data == null) { // Started for the first time
			mCurrentWidgetId = i.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
			mCurrentNoteLayout = i.getIntExtra(Constants.EXTRA_NOTE_LAYOUT, Constants.DEFAULT_NOTE_LAYOUT);
			mCurrentFontSize = i.getIntExtra(Constants.EXTRA_FONT_SIZE, Constants.FONT_SIZE_SMALL);

			mIsWidget = i.getIntExtra(Constants.EXTRA_IS_WIDGET, Constants.IS_WIDGET_TRUE);

			mCurrentTextAlign = i.getIntExtra(Constants.EXTRA_TEXT_ALIGN, Constants.DEFAULT_TEXT_ALIGN);
			mCurrentPage = i.getIntExtra(Constants.EXTRA_CURRENT_PAGE, Constants.DEFAULT_CURRENT_PAGE);

			// Will be set if user shared text from another App
			mShareText = i.getStringExtra(Constants.EXTRA_SHARE_TEXT);

			// Applies the intent settings right away, before the stored row arrives; getNoteFromDb
			// may later replace them.
			updateNoteLayout();
		} else { // Configuration changed and onCreate() is called again
			restoreConfigData(data);
		}

		mButtonOk = (ImageButton) findViewById(R.id.button_ok);
		mButtonOk.setOnClickListener(this);
		mButtonClear = (ImageButton) findViewById(R.id.button_clear);
		mButtonClear.setOnClickListener(this);
		mButtonMore = (ImageButton) findViewById(R.id.button_more);
		mButtonMore.setOnClickListener(this);
		mButtonNext = (ImageButton) findViewById(R.id.button_next);
		mButtonNext.setOnClickListener(this);
		mButtonNext.setVisibility(View.INVISIBLE); // Make invisible by default

		mButtonPrev = (ImageButton) findViewById(R.id.button_prev);
		mButtonPrev.setOnClickListener(this);
		mButtonPrev.setVisibility(View.INVISIBLE); // Make invisible by default

		mTvCurrentPage = (TextView) findViewById(R.id.tv_current_page);
		mTvCurrentPage.setVisibility(View.INVISIBLE); // Make invisible by
														// default

		mFlipper = (ViewFlipper) findViewById(R.id.vf_note);

		// If not premium
		if (!PurchaseManager.isPremiumVersion(getApplicationContext())) {

			// The run counter is read before it is incremented, so the welcome dialog appears only
			// on the first run.
			int numExecs = mSharedPrefs.getInt("num_execs", 0);

			if (numExecs == 0) {
				QuickNoteUtil.showInfoDialog(this, R.string.welcome);
			}

			// The purchase screen appears whenever the run count is a multiple of next_message,
			// and the interval then doubles. With the starting value of 30 it shows at run 30, and
			// next_message becomes 60. It then shows at run 60, with 120 next, and at run 120,
			// with 240 next.
			int nextMessage = mSharedPrefs.getInt("next_message", 30);
			SharedPreferences.Editor editor = mSharedPrefs.edit();
			numExecs++;
			editor.putInt("num_execs", numExecs);

			if (numExecs % nextMessage == 0) {
				editor.putInt("next_message", nextMessage * 2);
				// Show the BillingActivity to 'suggest' purchase
				Intent intent = new Intent(this, BillingActivity.class);
				startActivity(intent);
			}

			editor.commit();

		}

		// Runs last so that the load callback finds the buttons and views already bound.
		getNoteFromDb();
	}

	/**
	 * Applies the font size, alignment, background and color fields to the editor and shows the
	 * current page, which is empty while no pages are loaded.
	 */
	private void updateNoteLayout() {
		int textAppearance = QuickNoteUtil.getTextAppearance(mCurrentFontSize);
		int drawablePos = QuickNoteUtil.getDrawablePosByLayoutPos(mCurrentNoteLayout);

		mEditorNote.setTextAppearance(this, textAppearance);
		mEditorNote.setGravity(QuickNoteUtil.getGravityFromTextAlign(mCurrentTextAlign));
		mEditorNote.setBackgroundResource(QuickNoteUtil.getNoteDrawable().get(drawablePos));
		mEditorNote.setText(getVisiblePage());
		mEditorNote.setTextColor(mCurrentFontColor);
	}

	@Override
	public void onBackPressed() {
		// Set result intent
		Intent resultIntent = getIntent();
		// The result is set before the unsaved-changes dialog appears, so it is already in place
		// whichever way the activity finishes.
		resultIntent.putExtra(Constants.EXTRA_NOTHING_DONE, !hasBeenTagged);
		setResult(RESULT_OK, resultIntent);

		// Show dialog if any change to the note has been made
		setNotePages();
		// mOriginalRawNote holds the encoded text last loaded or saved. With one empty page both
		// sides are " ", so a new untouched note closes without asking.
		if (!mOriginalRawNote.equals(getEncodedNotePages())) {
			AlertDialog.Builder builder = new AlertDialog.Builder(QuickNote.this);
			builder.setMessage(getString(R.string.unsaved_changes)).setCancelable(false)
							.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									finish();
								}
							}).setNegativeButton(getString(R.string.no), null);
			AlertDialog alert = builder.create();
			alert.show();
		} else {
			finish();
		}

	}

	/**
	 * Removes every file in the app's files directory whose name matches the backup prefix, then
	 * any characters, then the text backup extension.
	 */
	private void deleteBackupFiles() {
		FilenameFilter fnf = new FilenameFilter() {
			public boolean accept(File dir, String name) {
				return name.matches(QuickNoteUtil.getFileNamePrefix(QuickNote.this) + "(.)*" + Constants.BACKUP_FILE_EXT_TXT);
			}
		};
		String[] files = getFilesDir().list(fnf);

		for (int i = 0; i < files.length; i++) {
			this.deleteFile(files[i]);
		}
	}

	@Override
	public void onResume() {

		// Each notification preference is applied on every resume, creating the notification when
		// it is on and cancelling it when it is off.
		if (mSharedPrefs.getBoolean("enable_notif", false))
			Notifications.createQuickNoteListNotification(getApplicationContext());
		else
			Notifications.cancelQuickNoteListNotification(getApplicationContext());
		if (mSharedPrefs.getBoolean("enable_notif_new", false))
			Notifications.createNewQuickNoteNotification(getApplicationContext());
		else
			Notifications.cancelNewQuickNoteNotification(getApplicationContext());

		super.onResume();
	}

	@Override
	public void onDestroy() {

		deleteBackupFiles();
		unbindDrawables(findViewById(R.id.layout_main));

		System.gc();
		super.onDestroy();

	}

	/**
	 * Walks the view tree depth first, detaches each background drawable's callback, and then
	 * removes the children of every group.
	 */
	protected void unbindDrawables(View view) {
		if (view != null) {
			if (view.getBackground() != null) {
				view.getBackground().setCallback(null);
			}
			if (view instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
					unbindDrawables(((ViewGroup) view).getChildAt(i));
				}
				((ViewGroup) view).removeAllViews();
			}
		}
	}

	/**
	 * Keeps the state of the note in memory across a configuration change. The widget is
	 * refreshed, but nothing is written to the database.
	 */
	public Object onRetainNonConfigurationInstance() {
		// Save current note
		boolean finishActivity = false;
		boolean saveInDb = false;
		saveNoteAndUpdateWidget(finishActivity, saveInDb);

		// The background is resolved here and saved as a resource id, so restoreConfigData can
		// apply it without looking it up again.
		int drawablePos = QuickNoteUtil.getDrawablePosByLayoutPos(mCurrentNoteLayout);

		// Save current page
		if (mListNotePages.size() >= mCurrentPage) {
			// Stores the editor text only when the current page exists in the list. With an empty
			// list and page 1 the guard fails and nothing is stored.
			mListNotePages.set(mCurrentPage - 1, mEditorNote.getText().toString());
		}

		// Store data
		ConfigData data = new ConfigData();
		data.currentWidgetId = mCurrentWidgetId;
		data.currentNoteLayout = mCurrentNoteLayout;
		data.currentFontSize = mCurrentFontSize;
		data.isWidget = mIsWidget;
		data.currentTextAlign = mCurrentTextAlign;
		data.currentPage = mCurrentPage;
		data.textAppearance = QuickNoteUtil.getTextAppearance(mCurrentFontSize);
		data.background = QuickNoteUtil.getNoteDrawable().get(drawablePos);
		data.currentFontColor = mCurrentFontColor;
		data.isNewActivity = isNewActivity;

		// The list is copied so that the retained state does not share this activity's list
		// object.
		data.listNotePages = (ArrayList<String>) mListNotePages.clone();
		data.originalRawNote = mOriginalRawNote;

		return data;
	}

	/**
	 * Copies every retained field back and redraws the editor from the copied page list, without
	 * reading the intent or the database.
	 */
	public void restoreConfigData(ConfigData c) {
		mCurrentWidgetId = c.currentWidgetId;
		mCurrentNoteLayout = c.currentNoteLayout;
		mCurrentFontSize = c.currentFontSize;
		mIsWidget = c.isWidget;
		mCurrentTextAlign = c.currentTextAlign;
		mCurrentFontColor = c.currentFontColor;
		mCurrentPage = c.currentPage;
		mListNotePages = c.listNotePages;
		isNewActivity = c.isNewActivity;
		mOriginalRawNote = c.originalRawNote;

		mEditorNote.setBackgroundResource(c.background);
		mEditorNote.setTextAppearance(this, c.textAppearance);
		mEditorNote.setText(getVisiblePage());
		mEditorNote.setTextColor(mCurrentFontColor);
		mEditorNote.setGravity(QuickNoteUtil.getGravityFromTextAlign(mCurrentTextAlign));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {

				case Constants.REQUEST_CONFIG_NOTE:
					Log.d(TAG, "REQUEST_CONFIG_NOTE !!!! " + resultCode);
					configCurrentNote(data);
					break;

				case Constants.REQUEST_FILL_WITH_EXISTING_NOTE:
					// Replaces only the editor text; mListNotePages gets it on the next action
					// that copies the editor into the current page.
					String contents = data.getStringExtra(Constants.EXTRA_NOTE_CONTENTS);
					mEditorNote.setText(contents);
					break;

				default:
					Log.e(TAG, "Unknown request code!");
			}
		} else {
			Log.d(TAG, "Result code = " + resultCode);
		}

	}

	/**
	 * Reads the new layout, font size and alignment returned by the configure screen, redraws the
	 * editor, and saves to the database without finishing.
	 */
	private void configCurrentNote(Intent data) {
		increaseActionCount();
		mCurrentNoteLayout = data.getIntExtra(Constants.EXTRA_NOTE_LAYOUT, Constants.DEFAULT_NOTE_LAYOUT);
		mCurrentFontSize = data.getIntExtra(Constants.EXTRA_FONT_SIZE, Constants.FONT_SIZE_SMALL);
		mCurrentTextAlign = data.getIntExtra(Constants.EXTRA_TEXT_ALIGN, Constants.DEFAULT_TEXT_ALIGN);
		updateNoteLayout();
		saveNoteAndUpdateWidget(false, true);
	}

	/**
	 * Copies the editor into the current page, or creates page 1 from it when the list is empty. A
	 * page number past the end falls back to 1; for example, a stored page 3 with only 2 parsed
	 * pages writes into page 1.
	 */
	private void setNotePages() {
		if (mListNotePages.size() == 0) {
			mListNotePages.add(mEditorNote.getText().toString());
		} else {
			if (mCurrentPage > mListNotePages.size())
				mCurrentPage = 1;
			mListNotePages.set(mCurrentPage - 1, mEditorNote.getText().toString());
		}
	}

	/**
	 * Pages are synced before saving, because the encoded text written to the database is built
	 * from the list, not from the editor.
	 */
	private void handleButtonOkClick() {
		setNotePages();
		boolean finishActivity = true;
		boolean saveInDb = true;
		saveNoteAndUpdateWidget(finishActivity, saveInDb);
	}

	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.button_ok:
				handleButtonOkClick();
				break;

			case R.id.button_more:
				initQuickActions();
				mQuickAction.show(findViewById(R.id.layout_controls));
				// The animation style is set after show on each click, because initQuickActions
				// builds a new QuickAction every time.
				mQuickAction.setAnimStyle(4);
				break;

			case R.id.button_clear:
				clearNote();

				break;

			case R.id.button_next:
				handleNextPageAction();
				break;

			case R.id.button_prev:
				handlePrevPageAction();
				break;

			default:
				break;
		}
	}

	/**
	 * The next button is hidden on the last page by updatePageNavigation, so mCurrentPage, which
	 * is one past the index of the current page, indexes an existing next page here.
	 */
	private void handleNextPageAction() {
		// Save modifications in current page
		mListNotePages.set(mCurrentPage - 1, mEditorNote.getText().toString());
		// Update contents with next frame
		mEditorNote.setText(mListNotePages.get(mCurrentPage));
		mCurrentPage++;
		// Set animations, and animate
		mFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.rail));
		mFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_out));
		mFlipper.showNext();
		updatePageNavigation();
	}

	private void handlePrevPageAction() {
		// Save modifications in current page
		mListNotePages.set(mCurrentPage - 1, mEditorNote.getText().toString());
		// The page number drops before the read, so index mCurrentPage - 1 is the previous page;
		// the previous button is hidden on page 1.
		mCurrentPage--;
		// Update contents with prev frame
		mEditorNote.setText(mListNotePages.get(mCurrentPage - 1));
		// Set animations, and animate
		mFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.rail_reverse));
		mFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_out));
		mFlipper.showPrevious();
		updatePageNavigation();
	}

	/**
	 * Shows the navigation views and then hides some of them. For example, with 3 pages on page 1
	 * the previous button is hidden and the label reads "1/3"; on page 3 the next button is hidden
	 * instead.
	 */
	private void updatePageNavigation() {
		mButtonPrev.setVisibility(View.VISIBLE);
		mButtonNext.setVisibility(View.VISIBLE);
		mTvCurrentPage.setVisibility(View.VISIBLE);

		if (mCurrentPage == 1) {// At first page
			mButtonPrev.setVisibility(View.INVISIBLE);
		}
		if (mCurrentPage == mListNotePages.size()) {// At last page
			mButtonNext.setVisibility(View.INVISIBLE);
		}

		if (mCurrentPage > mListNotePages.size()) {// After deleting last page
			mButtonPrev.setVisibility(View.INVISIBLE);
		}

		// With fewer than two pages the label and next button are hidden, so a single-page note
		// shows no counter.
		if (mListNotePages.size() < 2) {// Only one page
			mTvCurrentPage.setVisibility(View.INVISIBLE);
			mButtonNext.setVisibility(View.INVISIBLE);
		} else {
			String sStep = mCurrentPage + "/" + mListNotePages.size();
			mTvCurrentPage.setText(sStep);
		}
	}

	/**
	 * Appends the pages split from the stored text to whatever the list already holds.
	 */
	private void parseNotePages(String rawNoteText) {
		String pages[] = QuickNoteUtil.parseNotePages(rawNoteText);
		for (int i = 0; i < pages.length; i++) {
			mListNotePages.add(pages[i]);
		}
	}

	/**
	 * Joins the pages with NOTE_PAGE_SEP and writes an empty or null page as a single space. For
	 * example, pages "a", "" and "b" encode as "a", separator, " ", separator, "b"; an empty list
	 * encodes as "".
	 */
	private String getEncodedNotePages() {
		StringBuilder sb = new StringBuilder("");
		int count = 0;

		for (String s : mListNotePages) {
			if (s == null || s.length() == 0)
				s = " ";

			sb.append(s);

			count++;
			if (count < mListNotePages.size())
				sb.append(Constants.NOTE_PAGE_SEP);
		}

		return sb.toString();
	}

	/**
	 * Returns "" when the current page lies past the end of the list, for example page 1 of a note
	 * whose list is still empty.
	 */
	private String getVisiblePage() {
		return (mListNotePages.size() < mCurrentPage) ? "" : mListNotePages.get(mCurrentPage - 1);
	}

	private void saveNoteAndUpdateWidget(boolean finishActivity, boolean saveInDb) {

		// Get current page contents
		String currentPageContents = getVisiblePage();
		// The editor color is captured here, so a color chosen in the picker is saved and drawn in
		// the widget.
		mCurrentFontColor = mEditorNote.getCurrentTextColor();

		// Save to DB
		if (saveInDb) {
			// The database write happens before the widget update and passes on the flag that says
			// whether the activity is closing.
			saveNoteInDb(finishActivity);
		}

		// Create the RemoteViews for the widget
		RemoteViews views = QuickNoteWidgetUtil.getWidgetRemoteViews(this, mCurrentWidgetId, mCurrentNoteLayout,
						mCurrentFontSize, mCurrentTextAlign, mCurrentFontColor, mCurrentPage, currentPageContents);

		// Update the widget
		AppWidgetManager.getInstance(this).updateAppWidget(mCurrentWidgetId, views);
	}

	private void deletePage() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.delete_page)).setCancelable(false)
						.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// The delete action is offered only when there are at least two
								// pages, so after removal page 1 still exists to be shown.
								mListNotePages.remove(mCurrentPage - 1);
								mCurrentPage = 1;
								mEditorNote.setText(mListNotePages.get(mCurrentPage - 1));

								mFlipper.setInAnimation(AnimationUtils.loadAnimation(QuickNote.this,
												R.anim.grow_from_bottom_long));
								mFlipper.setOutAnimation(AnimationUtils.loadAnimation(QuickNote.this,
												R.anim.shrink_from_top_long));
								mFlipper.showNext();
								updatePageNavigation();
							}
						}).setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
		AlertDialog alert = builder.create();
		alert.show();

	}

	private void clearNote() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.clear_dialog)).setCancelable(false)
						.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// Clears only the editor; the stored page changes when the next
								// action copies the editor back into the list.
								mEditorNote.setText("");
							}
						}).setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();

		// Premium users get a different menu resource; the item ids handled below may come from
		// either one.
		if (PurchaseManager.isPremiumVersion(getApplicationContext()))
			inflater.inflate(R.menu.menu_pro, menu);
		else
			inflater.inflate(R.menu.menu, menu);

		return true;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		switch (item.getItemId()) {
			case R.id.backup:
				Backup.doEmailBackup(this);
				break;

			case R.id.settings:
				Intent i = new Intent(this, Preferences.class);
				startActivity(i);
				break;

			case R.id.about:
				i = new Intent(this, About.class);
				startActivity(i);
				break;

			case R.id.feedback:
				QuickNoteUtil.sendFeedbackEmail(this);
				break;

			case R.id.more_apps:
				i = new Intent(Intent.ACTION_VIEW, Uri.parse(getText(R.string.android_market_link).toString()));
				startActivity(i);
				break;

			case R.id.get_more:
				i = new Intent(this, BillingActivity.class);
				startActivity(i);
				break;

			case R.id.tag_note:
				openEditTagDialog();
				break;

			case R.id.save_in_evernote:
				// getNoteTag opens the database and leaves it open, so it is closed here right
				// after the tag is read.
				DBAdapter db = new DBAdapter(this);
				String title = getNoteTag(db);
				db.close();

				// Save modifications to the note list
				if (mListNotePages.size() == 0) {
					mListNotePages.add(mEditorNote.getText().toString());
				} else if (mListNotePages.size() >= mCurrentPage) {
					mListNotePages.set(mCurrentPage - 1, mEditorNote.getText().toString());
				}

				// Only the page on screen is sent, with the note tag as its title, which is ""
				// when the note has no tag row.
				String text = getVisiblePage();
				EvernoteUtil.newNoteWithContent(this, title, text);
				break;

			default:
				handled = super.onOptionsItemSelected(item);
				break;
		}

		return handled;
	}

	// Get desired note from DB
	private void getNoteFromDb() {

		AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

			DBAdapter db;
			Cursor c;

			@Override
			protected Void doInBackground(Void... params) {
				// The query runs off the UI thread only for a new activity; after a rotation, db
				// and c stay null and the checks below skip them.
				if (isNewActivity) {
					db = new DBAdapter(QuickNote.this);
					db.open();
					c = db.getNote(mCurrentWidgetId);
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				if (isNewActivity) {
					// Without a stored row the intent settings and the empty page list remain, and
					// the editor shows "".
					if (c.moveToFirst()) {
						mOriginalRawNote = c.getString(c.getColumnIndex(DBConstants.COLUMN_NOTE));
						parseNotePages(mOriginalRawNote);
						mCurrentNoteLayout = c.getInt(c.getColumnIndex(DBConstants.COLUMN_NOTE_LAYOUT));
						mCurrentFontSize = c.getInt(c.getColumnIndex(DBConstants.COLUMN_FONT_SIZE));
						mCurrentFontColor = c.getInt(c.getColumnIndex(DBConstants.COLUMN_FONT_COLOR));
						// The saved page number replaces the one from the intent; setNotePages and
						// QA_CONFIG later correct it if it points past the parsed pages.
						mCurrentPage = c.getInt(c.getColumnIndex(DBConstants.COLUMN_CURRENT_PAGE));
					}
					c.close();
					db.close();

					int drawablePos = QuickNoteUtil.getDrawablePosByLayoutPos(mCurrentNoteLayout);
					int textAppearance = QuickNoteUtil.getTextAppearance(mCurrentFontSize);
					mEditorNote.setBackgroundResource(QuickNoteUtil.getNoteDrawable().get(drawablePos));
					mEditorNote.setTextAppearance(QuickNote.this, textAppearance);
					mEditorNote.setTextColor(mCurrentFontColor);

					// If user shared text from another App, load it here.
					if (mShareText != null) {
						mEditorNote.setText(mShareText);
					} else {
						mEditorNote.setText(getVisiblePage());
					}
					isNewActivity = false;
				}

				// Enable page navigation if we have premium version
				if (PurchaseManager.isPremiumVersion(getApplicationContext())) {
					updatePageNavigation();
				} else {// if not premium
					// Hide page navigation views
					View notesNav = findViewById(R.id.notes_navigation);
					if (notesNav != null)
						notesNav.setVisibility(View.GONE);
				}

			}
		};

		task.execute();
	}

	/**
	 * Writes the whole encoded note under the widget id and then stores the same encoding as the
	 * new baseline, so onBackPressed finds no changes right after a save.
	 */
	private void saveNoteInDb(boolean finishActivity) {
		DBAdapter db = new DBAdapter(this);
		db.open();

		db.insertOrReplaceNote(mCurrentWidgetId, getEncodedNotePages(), mCurrentNoteLayout, mCurrentFontSize,
						mCurrentFontColor, mIsWidget, mCurrentTextAlign, mCurrentPage);

		db.close();
		mOriginalRawNote = getEncodedNotePages();

		increaseActionCount();

		// The finish flag is passed on to performBackup, which decides what happens when the
		// activity should close.
		performBackup(finishActivity);

	}

	/**
	 * Opens db and leaves it open for the caller to close; it returns "" when the note has no tag
	 * row.
	 */
	private String getNoteTag(DBAdapter db) {
		String tag = "";
		db.open();

		Cursor c = db.getNoteTag(mCurrentWidgetId);
		if (c.moveToFirst()) {
			tag = c.getString(c.getColumnIndex(DBConstants.COLUMN_NOTE_TAG));
		}

		c.close();

		return tag;
	}

	public void openEditTagDialog() {

		// The dialog keeps the database opened by getNoteTag and closes it from either button, or
		// when it is cancelled.
		LinearLayout linearLayout = new LinearLayout(this);
		LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.FILL_PARENT);
		linearLayout.setLayoutParams(lParams);
		linearLayout.setPadding(10, 0, 10, 0);
		final DBAdapter db = new DBAdapter(this);
		// Reads the tag first so the text field starts with the current value.
		String tag = getNoteTag(db);

		final EditText edit = new EditText(this);
		lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.FILL_PARENT);
		edit.setLayoutParams(lParams);
		edit.setImeOptions(EditorInfo.IME_ACTION_DONE);
		edit.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
		edit.setText(tag);
		edit.setHint(R.string.empty);
		edit.setMaxLines(1);
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);

		dialog.setTitle(R.string.tag_note);
		dialog.setIcon(R.drawable.tag);

		linearLayout.addView(edit);

		dialog.setView(linearLayout);

		dialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface diag, int which) {
				db.close();
				diag.cancel();
			}
		});

		dialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialogInterface, int which) {
				// Writes the trimmed-down tag exactly as typed, empty text included, through the
				// connection opened by getNoteTag.
				db.updateNoteTag(mCurrentWidgetId, edit.getText().toString());
				hasBeenTagged = true;
				db.close();
			}
		});

		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface diag) {
				db.close();
			}
		});

		dialog.show();
	}

	/**
	 * Builds a new popup on each More click. Items are added in the order of the QA_ slot
	 * constants, which onItemClick compares against pos, and the two page items stay null for
	 * non-premium users or when there is a single page.
	 */
	private void initQuickActions() {

		mQuickAction = new QuickAction(this);

		ActionItem actionAddPage = null;
		ActionItem actionDeletePage = null;

		if (PurchaseManager.isPremiumVersion(getApplicationContext())) {
			actionAddPage = new ActionItem();
			actionAddPage.setTitle(getString(R.string.add_note_page));
			actionAddPage.setIcon(getResources().getDrawable(R.drawable.add_page));

			if (mListNotePages.size() >= 2) {
				actionDeletePage = new ActionItem();
				actionDeletePage.setTitle(getString(R.string.delete_note_page));
				actionDeletePage.setIcon(getResources().getDrawable(R.drawable.delete_page));
			}
		}

		// Add page action
		mQuickAction.addActionItem(actionAddPage);

		// Delete page action
		mQuickAction.addActionItem(actionDeletePage);

		// Copy action
		ActionItem action = new ActionItem();
		action.setTitle(getString(R.string.copy));
		action.setIcon(getResources().getDrawable(R.drawable.copy));
		mQuickAction.addActionItem(action);

		// Cut action
		action = new ActionItem();
		action.setTitle(getString(R.string.cut));
		action.setIcon(getResources().getDrawable(R.drawable.cut));
		mQuickAction.addActionItem(action);

		// Paste action
		action = new ActionItem();
		action.setTitle(getString(R.string.paste));
		action.setIcon(getResources().getDrawable(R.drawable.paste));
		mQuickAction.addActionItem(action);

		// Font Color action
		action = new ActionItem();
		action.setTitle(getString(R.string.font_color));
		action.setIcon(getResources().getDrawable(R.drawable.font));
		mQuickAction.addActionItem(action);

		// Config note action
		action = new ActionItem();
		action.setTitle(getString(R.string.config_note));
		action.setIcon(getResources().getDrawable(R.drawable.config_note));
		mQuickAction.addActionItem(action);

		// Fill with existing note
		action = new ActionItem();
		action.setTitle(getString(R.string.fill_with_existing_note));
		action.setIcon(getResources().getDrawable(R.drawable.fill_with_existing_note));
		mQuickAction.addActionItem(action);

		// Send SMS
		action = new ActionItem();
		action.setTitle(getString(R.string.send));
		action.setIcon(getResources().getDrawable(R.drawable.send));
		mQuickAction.addActionItem(action);

		mQuickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
			@Override
			public void onItemClick(int pos) {
				switch (pos) {
					case QA_ADD_PAGE: // Add page
						// The current editor text is saved as a page before a new empty page is
						// appended and made current, so for example 2 pages on page 1 become 3
						// pages on page 3.
						if (mListNotePages.size() == 0) {
							mListNotePages.add(mEditorNote.getText().toString());
						} else {
							mListNotePages.set(mCurrentPage - 1, mEditorNote.getText().toString());
						}
						mListNotePages.add("");
						mCurrentPage = mListNotePages.size();
						mEditorNote.setText("");

						// Animate
						mFlipper.setInAnimation(AnimationUtils.loadAnimation(QuickNote.this,
										R.anim.grow_from_top_long));
						mFlipper.setOutAnimation(AnimationUtils.loadAnimation(QuickNote.this,
										R.anim.shrink_from_bottom_long));
						mFlipper.showNext();

						updatePageNavigation();
						break;

					case QA_DEL_PAGE: // Delete page
						deletePage();
						break;

					case QA_COPY: // Copy
					case QA_CUT: // Cut
						int start = mEditorNote.getSelectionStart();
						int end = mEditorNote.getSelectionEnd();

						// The selection ends may come in either order, so they are swapped to make
						// start the smaller one before slicing.
						if (start > end) {
							end = start;
							start = mEditorNote.getSelectionEnd();
						}

						ClipboardManager clipboard = (ClipboardManager) getSystemService(Service.CLIPBOARD_SERVICE);
						// With no selection the whole text is copied, and a cut clears the editor.
						if (start == end) { // No selection: get all
							clipboard.setText(mEditorNote.getText());

							if (pos == QA_CUT)
								mEditorNote.setText("");

						} else {
							clipboard.setText(mEditorNote.getText().subSequence(start, end));

							if (pos == QA_CUT)
								mEditorNote.getText().delete(start, end);
						}
						break;

					case QA_PASTE: // Paste
						start = mEditorNote.getSelectionStart();
						clipboard = (ClipboardManager) getSystemService(Service.CLIPBOARD_SERVICE);
						if (clipboard.getText() != null)
							mEditorNote.getText().insert(Math.max(start, 0), clipboard.getText());
						break;

					case QA_FONT_COLOR: // Change font color
						showFontColorDialog();
						break;

					case QA_CONFIG: // Config note

						if (mListNotePages.size() == 0) {
							mListNotePages.add(mEditorNote.getText().toString());
						} else {
							// A page number past the end is clamped to the last page here, unlike
							// setNotePages, which resets it to 1.
							if (mCurrentPage > mListNotePages.size())
								mCurrentPage = mListNotePages.size();
							mListNotePages.set(mCurrentPage - 1, mEditorNote.getText().toString());
						}
						Intent i = new Intent(QuickNote.this, QuickNoteWidgetConfigure.class);
						i.putExtra(Constants.EXTRA_IS_CONFIG_WIDGET, false);
						// Handled in onActivityResult by configCurrentNote; REQUEST_FILL_WITH_EXISTING_NOTE
						// fills the editor from a chosen note.
						startActivityForResult(i, Constants.REQUEST_CONFIG_NOTE);
						break;

					case QA_FILL_WITH_EXISTING:
						i = new Intent(QuickNote.this, SimpleQuickNoteList.class);

						// This is done in order to observe the returning data
						startActivityForResult(i, Constants.REQUEST_FILL_WITH_EXISTING_NOTE);
						break;

					case QA_SHARE:
						QuickNoteUtil.sendSms(QuickNote.this, mEditorNote.getText().toString());
						break;

					default:
						break;
				}
			}
		});
	}

	private void showFontColorDialog() {
		// The picker always opens on black rather than on the current color, with the alpha slider
		// hidden.
		final ColorPickerDialog d = new ColorPickerDialog(this, Color.BLACK, getString(R.string.pick_color));
		d.setAlphaSliderVisible(false);
		d.setButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Only the editor changes here; saveNoteAndUpdateWidget reads this color back from
				// the editor at the next save.
				mCurrentFontColor = d.getColor();
				mEditorNote.setTextColor(mCurrentFontColor);
			}
		});
		d.setButton2(getString(R.string.cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		d.show();
	}

	/**
	 * Holds the activity state kept between onRetainNonConfigurationInstance and
	 * restoreConfigData, including the resolved text appearance and background resource ids.
	 */
	private class ConfigData {
		public int currentWidgetId;
		public int currentNoteLayout;
		public int currentFontSize;
		public int isWidget;
		public int currentTextAlign;
		public int currentPage;
		public int textAppearance;
		public int background;
		public int currentFontColor;
		public ArrayList<String> listNotePages;
		public boolean isNewActivity;
		public String originalRawNote;
	}

	/*
	 * QUICKACTION SLOTS
	 */

	// Add page action
	private static final int QA_ADD_PAGE = 0;

	// Delete page action
	private static final int QA_DEL_PAGE = 1;

	// Copy action
	private static final int QA_COPY = 2;

	// Cut action
	private static final int QA_CUT = 3;

	// Paste action
	private static final int QA_PASTE = 4;

	// Font Color
	private static final int QA_FONT_COLOR = 5;

	// Config note
	private static final int QA_CONFIG = 6;

	// Fill with existing note
	private static final int QA_FILL_WITH_EXISTING = 7;

	// Send note
	private static final int QA_SHARE = 8;

}
