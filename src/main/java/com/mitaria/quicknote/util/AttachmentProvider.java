package com.mitaria.quicknote.util;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Lets the app that sends an email read one file of the app's private files directory, through a
 * content URI that the send intent grants it; the file itself stays private.
 */
public class AttachmentProvider extends ContentProvider {

	/**
	 * Must match the authority declared for this provider, or getUri gives URIs that nothing
	 * serves.
	 */
	public static final String AUTHORITY = "com.mitaria.quicknote.attachments";

	public static Uri getUri(String fileName) {
		return new Uri.Builder().scheme("content").authority(AUTHORITY).appendPath(fileName).build();
	}

	// Only the last segment counts, so no URI leads out of the files directory.
	private File getFile(Uri uri) {
		return new File(getContext().getFilesDir(), new File(uri.getLastPathSegment()).getName());
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		// Read-only whatever mode the caller asks for.
		return ParcelFileDescriptor.open(getFile(uri), ParcelFileDescriptor.MODE_READ_ONLY);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// Ignores the projection and gives one row with name and size. A missing file gives size
		// 0.
		File file = getFile(uri);
		MatrixCursor c = new MatrixCursor(new String[] { OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE });
		c.addRow(new Object[] { file.getName(), file.length() });
		return c;
	}

	@Override
	public String getType(Uri uri) {
		// Every attachment is served as plain text.
		return "text/plain";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// Writes are not supported; the provider serves reads only.
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
