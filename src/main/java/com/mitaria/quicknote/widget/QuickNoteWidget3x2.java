package com.mitaria.quicknote.widget;

/**
 * Size variant of {@link QuickNoteWidget}.
 */
public class QuickNoteWidget3x2 extends QuickNoteWidget {
}
