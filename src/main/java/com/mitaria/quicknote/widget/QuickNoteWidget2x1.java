package com.mitaria.quicknote.widget;

/**
 * Size variant of {@link QuickNoteWidget}.
 */
public class QuickNoteWidget2x1 extends QuickNoteWidget {
}
