package ej.xnote

import android.os.Looper
import ej.xnote.db.NoteDatabase
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord

/** Each test has its own app folder: the note database is opened anew in it. */
fun closeNoteDatabase() {
    NoteDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
}

/** Runs the main looper until the condition holds (work started on IO or OkHttp threads comes back there), 5 s at most. */
fun idleUntil(condition: () -> Boolean) {
    for (i in 0 until 500) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(10)
    }
}

/** Points a server setting (manifest meta-data) at the local test server. */
fun setting(key: String, url: String) {
    val app = RuntimeEnvironment.getApplication()
    shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo.metaData.putString(key, url)
}

/** A microphone hearing silence, in real time (48 kHz stereo). */
val silentMicrophone = object : ShadowAudioRecord.AudioRecordSource {
    override fun readInByteArray(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, isBlocking: Boolean): Int {
        Thread.sleep(sizeInBytes * 1000L / 192000)
        return sizeInBytes
    }
}
