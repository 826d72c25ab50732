package ej.xnote.ui.easynote.home.listener

/** A listener RecordService hands on to RecordHelper, which keeps it; no caller reads spectra. */
interface RecordFftDataListener
