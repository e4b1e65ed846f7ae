/*
 * Holds one list row: three texts, a note color code and a text align code. ThreeItemArrayAdapter
 * reads them in getView to fill the three TextViews, set the middle one's gravity from the align
 * code and choose a mini drawable from the color code.
 */
package com.mitaria.quicknote.util;

public class ThreeItemElement {
	
	private String textTop;
	private String textMiddle;
	private String textBottom;
	/**
	 * A NOTE_COLOR_* code; the adapter maps it to a mini drawable index.
	 */
	private int noteColor;
	/**
	 * A TEXT_ALIGN_* code, turned into gravity by QuickNoteUtil.getGravityFromTextAlign.
	 */
	private int textAlign;
	
	public void print(){
		System.out.println("textTop --> " + textTop + ", textMiddle --> " + textMiddle + 
				", textBottom --> " + textBottom + ", noteColor --> " + noteColor + ", textAlign --> " +
				this.getTextAlign());
	}
	
	/**
	 * Leaves all three texts null and both codes 0, which are NOTE_COLOR_DEFAULT and
	 * TEXT_ALIGN_CENTER.
	 */
	public ThreeItemElement(){
		
	}
	
	public ThreeItemElement(String textTop, String textMiddle, String   textBottom, int noteColor, int textAlign){
		this.textTop = textTop;
		this.textMiddle = textMiddle;
		this.textBottom = textBottom;
		this.noteColor = noteColor;
		this.setTextAlign(textAlign);
	}
	
	
	public void   setTextTop(String textTop){
		this.textTop = textTop;
	}
	
	public String  getTextTop(){
		return textTop;
	}
	
	public void   setTextBottom(String textBottom){
		this.textBottom = textBottom;
	}
	
	public String   getTextBottom(){
		return textBottom;
	}
	
	public void setNoteColor(int noteColor){
		this.noteColor = noteColor;
	}
	
	public int  getNoteColor(){
		return this.noteColor;
	}

	/**
	 * @param textAlign the textAlign to set
	 */
	public void setTextAlign(int textAlign) {
		this.textAlign = textAlign;
	}

	/**
	 * @return the textAlign
	 */
	public int getTextAlign() {
		return textAlign;
	}

	/**
	 * @param textMiddle the textMiddle to set
	 */
	public void setTextMiddle(String textMiddle) {
		this.textMiddle = textMiddle;
	}

	/**
	 * @return the textMiddle
	 */
	public String getTextMiddle() {
		return textMiddle;
	}
	
}
