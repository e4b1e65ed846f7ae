package com.mitaria.quicknote.widget;

/**
 * Size variant of {@link QuickNoteWidget}.
 */
public class QuickNoteWidgetSmall extends QuickNoteWidget {
}
