package com.mitaria.quicknote.domain;

/**
 * Holds one parsed backup line. color holds the note_color column and font the font size. The
 * creation time from the line is not kept.
 */
public class NoteInfo {
	public int id;
	public String rawNote;
	public int color;
	public int font;
	public int fontColor;
	public String lastUpdate;
	public int isWidget;
	public int textAlign;
	public int currentPage;
	public String noteTag;
	
	/**
	 * Instantiates a new note info.
	 *
	 */
	public NoteInfo() {
		//Void constructor
	}
	/**
	 * Prints the note info to standard output.
	 */
	public void print() {
		System.out.println("id = "	+id
				+", color = "+color
				+", font = "+font
				+", isWidget = "+isWidget
				+", textAlign = "+textAlign
				);
	}

}
