package ej.xnote

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelbase.BaseResp
import ej.xnote.db.NoteDatabase
import org.junit.Assert.assertTrue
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

/** The intent WeChat sends back to the app's callback screen (".wxapi.WXEntryActivity", ...), built by the SDK's own sender. */
fun wechatIntent(resp: BaseResp, screen: String): Intent {
    val app = RuntimeEnvironment.getApplication()
    val bundle = Bundle()
    resp.toBundle(bundle)
    bundle.putString("wx_token_key", "com.tencent.mm.openapi.token")
    val args = MMessageActV2.Args()
    args.targetPkgName = app.packageName
    args.targetClassName = app.packageName + screen
    args.bundle = bundle
    args.content = "weixin://sendresp?appid=wx_app_id"
    assertTrue(MMessageActV2.send(app, args))
    return shadowOf(app).nextStartedActivity
}

/** A microphone hearing silence, in real time (48 kHz stereo). */
val silentMicrophone = object : ShadowAudioRecord.AudioRecordSource {
    override fun readInByteArray(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, isBlocking: Boolean): Int {
        Thread.sleep(sizeInBytes * 1000L / 192000)
        return sizeInBytes
    }
}
