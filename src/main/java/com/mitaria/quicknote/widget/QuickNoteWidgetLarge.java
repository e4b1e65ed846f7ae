package com.mitaria.quicknote.widget;

/**
 * Size variant of {@link QuickNoteWidget}.
 */
public class QuickNoteWidgetLarge extends QuickNoteWidget {
}
