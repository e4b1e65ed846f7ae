package com.mitaria.util.filebrowser;

import android.app.Activity;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {
	
	// Filter files and folders by name => show all folders that are not hidden
	// and just show files named "backup_*.qnb"
	public final static String AUT_BACKUP_PREFIX = "backup_";
	public final static String BACKUP_FILE_EXT = ".qnb";
	public final static FilenameFilter FILTER = new FilenameFilter() { // Show directories and only files that ends with proper file extension

        @Override
        public boolean accept(File dir, String filename) {

            File selected = new File(dir, filename);
            // Regex match on the whole name: the prefix must start it and the extension end it,
            // though "." in the extension matches any character.
            boolean fileOK = filename.matches(AUT_BACKUP_PREFIX + "(.)*" + BACKUP_FILE_EXT);

            // Directories pass so the user can navigate into them; hidden entries are dropped
            // whether file or folder.
            return (fileOK || selected.isDirectory()) && !selected.isHidden();
        }
    };
	public final static String EXTRA_SELECTED_FILENAME = "EXTRA_SELECTED_FILENAME";
	public final static String PREVIOUS_DIR = "..";
	public static final String SD_BACKUP_DIR = "/QuickNote_Backup/";
	
	/**
	 * Write selected file to external memory card
	 * @param act
	 * @param fileName
	 */
	public static void writeInSdCard(Activity act, String fileName)
	{
		InputStream in = null;
		BufferedOutputStream bos = null;

		try {

			// Open name of backup (in internal memory)
			in = act.openFileInput(fileName);

			// Create or obtain backup directory
			File backupDir = new File(Environment.getExternalStorageDirectory() + SD_BACKUP_DIR);
			// mkdirs creates missing parents too; its result is not checked, so a failure only
			// shows up when the output stream is opened.
			if (!backupDir.exists()) backupDir.mkdirs();

			// Write file in external memory
			File out = new File(backupDir.getAbsolutePath() + "/" + fileName);
			// An existing backup with the same name is overwritten, not appended to.
			bos = new BufferedOutputStream(new FileOutputStream(out));

			byte[] buff = new byte[1024];
			int len = 0;

			// Copies in 1024-byte chunks until read returns -1 at end of stream.
			while ((len = in.read(buff)) > 0)
				bos.write(buff, 0, len);

		} catch (Exception e) {
			// Any failure is only logged; the caller gets no signal and may be left with a partial
			// file.
			e.printStackTrace();
		}

		finally {
			if (in!=null) try { in.close(); } catch (IOException e) { e.printStackTrace(); }
			if (bos!=null) try { bos.close(); } catch (IOException e) { e.printStackTrace(); }
		}
	}
}
