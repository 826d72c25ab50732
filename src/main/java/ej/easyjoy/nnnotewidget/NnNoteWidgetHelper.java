/*
 * An empty abstract class with no fields or methods declared.
 */
package ej.easyjoy.nnnotewidget;

public abstract class NnNoteWidgetHelper {}
