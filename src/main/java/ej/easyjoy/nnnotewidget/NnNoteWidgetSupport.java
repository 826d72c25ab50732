/*
 * An empty abstract class that declares no members at all.
 */
package ej.easyjoy.nnnotewidget;

public abstract class NnNoteWidgetSupport {}
