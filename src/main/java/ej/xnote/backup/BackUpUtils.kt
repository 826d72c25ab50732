package ej.xnote.backup

/** Where backed-up notes' files go, relative to a storage root. */
object BackUpUtils {
    /** The folder of the audio files of a day ("yyyy/MM/dd"): "Audio/yyyy/MM/dd". */
    @JvmStatic
    fun getWebAudioPathByTime(date: String): String = "Audio/$date"
}
