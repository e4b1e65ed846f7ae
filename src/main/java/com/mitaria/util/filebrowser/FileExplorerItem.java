package com.mitaria.util.filebrowser;

/**
 * One entry of the file dialog: a file or folder name and its icon, shown by its name.
 */
public class FileExplorerItem {
	public String file;
	public int icon;

	public FileExplorerItem(String file, int icon) {
		this.file = file;
		this.icon = icon;
	}

	@Override
	public String toString() {
		// List adapters show this, so a row reads as the name only; the test's items() relies on
		// it.
		return file;
	}
}
