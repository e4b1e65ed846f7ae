/*
 * Pairs a text with a checked flag; ordering compares only the texts, so sorting ignores the check
 * state.
 */
package com.mitaria.quicknote.util;

/**
 * Holds a check state together with a short text.
 */
public class ExtendedCheckBox implements Comparable<ExtendedCheckBox>{
	private String mText="";
	private boolean mChecked;
	
	public ExtendedCheckBox(String text, boolean checked) {
		mText = text;
		mChecked = checked;
	}
	
	public void setChecked(boolean checked) {
		mChecked = checked;
	}

	public boolean getChecked() {
		return mChecked;
	}
	
	public String getText() {
		return mText;
	}
	
	public void setText(String text) {
		mText = text;
	}
	
	/**
	 * Case-sensitive String order; a null own text throws IllegalArgumentException.
	 */
	public int compareTo(ExtendedCheckBox other){
		if(this.mText != null)
			return this.mText.compareTo(other.getText()); 
		else 
			throw new IllegalArgumentException();
	}
}
