/*
 * Imports a file handed over by a view or share intent and turns it into either an APK install or
 * a note. importSharedFile resolves the URI and MIME type, classifies the content on the IO
 * dispatcher, then branches on the main thread to a helper per kind. Each helper copies or reads
 * the source off the main thread, then dismisses the shared wait dialog, finishes this activity
 * and either starts the next activity or shows a toast. The activity never stays open once an
 * import ends, and subclasses supply the note screen and the optional wait dialog.
 */
package ej.easyjoy.nnfileimport.open

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.widget.FrameLayout
import android.widget.Toast

import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope

import ej.easyjoy.nnfileimport.R
import ej.easyjoy.nnfileimport.fileimport.ImportClassifier
import ej.easyjoy.nnfileimport.fileimport.ImportKind
import ej.easyjoy.nnfileimport.fileimport.ImportedTextDecoder
import ej.easyjoy.nnfileimport.fileimport.SharedFileSource

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import androidx.appcompat.app.AppCompatActivity

import java.io.File

/**
 * 打开查看或分享的文件（[Intent.ACTION_VIEW] / [Intent.ACTION_SEND]）：内置识别（APK / 图片 / 文本 / 语音）。
 */
abstract class NnFileOpenActivity : AppCompatActivity() {

    /**
     * Tracks the dialog currently on screen. It stays null when the subclass supplies no dialog,
     * and dismissWaitDialog resets it so a later show can succeed.
     */
    private var waitDialogFragment: DialogFragment? = null

    open fun onPrepareWindow() {
    }

    /** 子类：导入完成后跳转的笔记编辑 Activity。 */
    abstract fun getNoteActivityClass(): Class<out Activity>

    /** 子类可覆写提供等待框（null 则静默）。 */
    open fun createWaitDialog(): DialogFragment? = null

    /**
     * onPrepareWindow runs before setContentView so subclasses can adjust the window first; the
     * blank white frame is only a backdrop while the import runs.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onPrepareWindow()
        val contentView = FrameLayout(this)
        contentView.setBackgroundColor(Color.WHITE)
        setContentView(contentView)

        importSharedFile()
    }

    private fun importSharedFile() {
        val action = intent.action
        // ACTION_VIEW carries the file in the data URI, while a share intent carries it in
        // EXTRA_STREAM.
        val uri = if (Intent.ACTION_VIEW == action) {
            intent.data
        } else {
            intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
        }
        val intentType = intent.getStringExtra("type")
        // A non-empty "type" extra wins over the intent's own MIME type; an empty or missing one
        // falls back to intent.type.
        val intentType2 = if (TextUtils.isEmpty(intentType)) intent.type else intentType
        // Unknown actions or a missing URI end the activity before any dialog is shown or any work
        // is launched.
        if (action == null || (Intent.ACTION_VIEW != action && Intent.ACTION_SEND != action) || uri == null) {
            finish()
            return
        }
        val noteSaveUri = uri.toString()
        val source = SharedFileSource(this, uri)
        showWaitDialog()
        lifecycleScope.launch(Dispatchers.IO) {
            val mime = SharedFileSource.resolveType(intentType2, source)
            val fileName = source.displayName
            // Text and APK checks are passed as lambdas, so the classifier decides whether to run
            // them and read the stream.
            val kind = ImportClassifier.classify(mime, fileName, noteSaveUri, { source.looksLikeText() }, { source.apkContent() })
            val markdown = ImportClassifier.isMarkdown(mime, fileName, noteSaveUri)
            // Back on the main thread, because every branch touches dialogs, activities or toasts.
            withContext(Dispatchers.Main) {
                when (kind) {
                    ImportKind.APK -> installApk(source)
                    ImportKind.PICTURE -> savePictureNote(source, mime.orEmpty())
                    ImportKind.AUDIO -> saveAudioNote(source, mime.orEmpty())
                    ImportKind.TEXT -> saveTextNote(source, markdown)
                    ImportKind.UNSUPPORTED -> {
                        dismissWaitDialog()
                        finish()
                        toast(R.string.nn_file_import_open_unsupported)
                    }
                }
            }
        }
    }

    /**
     * Returns early when a dialog is already tracked, so helpers can call it again after
     * importSharedFile without stacking a second dialog.
     */
    private fun showWaitDialog() {
        if (waitDialogFragment != null) {
            return
        }
        val dialog = createWaitDialog()
        if (dialog != null) {
            dialog.isCancelable = false
            dialog.show(supportFragmentManager, "wait_dialog")
            waitDialogFragment = dialog
        }
    }

    /**
     * dismissAllowingStateLoss avoids the exception a plain dismiss throws if the activity state
     * was already saved.
     */
    private fun dismissWaitDialog() {
        waitDialogFragment?.let {
            it.dismissAllowingStateLoss()
        }
        waitDialogFragment = null
    }

    private fun toast(resId: Int) {
        Toast.makeText(this, resources.getString(resId), Toast.LENGTH_SHORT).show()
    }

    /**
     * A URI that already belongs to this app's file provider authority is reused as is; any other
     * source is first copied to "apk/temp.apk" under the external files dir and shared through
     * that provider.
     */
    private fun installApk(source: SharedFileSource) {
        showWaitDialog()
        lifecycleScope.launch(Dispatchers.IO) {
            val authority = packageName + ".fileprovider"
            var shareUri: Uri? = if (source.uri.authority == authority) {
                source.uri
            } else {
                val dir = getExternalFilesDir("apk")
                if (dir == null) {
                    null
                } else {
                    val file = File(dir, "temp.apk")
                    // Removes the previous temp copy so the new copy does not mix with old bytes.
                    if (file.exists()) {
                        file.delete()
                    }
                    if (source.copyTo(file)) {
                        try {
                            FileProvider.getUriForFile(this@NnFileOpenActivity, authority, file)
                        } catch (e: IllegalArgumentException) {
                            Log.w("NnFileOpenActivity", "apk not shareable: ${e.javaClass.simpleName}")
                            null
                        }
                    } else {
                        null
                    }
                }
            }
            // The activity finishes before the installer starts. NEW_TASK and the read grant let
            // the installer open the URI on its own.
            withContext(Dispatchers.Main) {
                dismissWaitDialog()
                finish()
                if (shareUri != null) {
                    val intent = Intent(Intent.ACTION_VIEW).apply {
                        setDataAndType(shareUri, "application/vnd.android.package-archive")
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }
                    startActivity(intent)
                } else {
                    toast(R.string.nn_file_import_open_read_error)
                }
            }
        }
    }

    /**
     * Copies a picture or audio file into a directory under the external files dir and opens the
     * note screen on it. extRule maps the source extension to the suffix to use; a null result
     * skips the copy, so the read-error toast is shown.
     */
    private fun saveMediaNote(
        source: SharedFileSource,
        intentType: String?,
        otherType: String,
        dirOf: (Context) -> String,
        extRule: (String?) -> String?,
    ) {
        showWaitDialog()
        lifecycleScope.launch(Dispatchers.IO) {
            val suffix = extRule(source.extension(intentType))
            val orgName = source.displayName
            val externalDir = getExternalFilesDir(null)!!.path
            val dir = externalDir + dirOf(this@NnFileOpenActivity)
            var targetFile: File? = null
            if (suffix != null) {
                // The path is built by plain string concatenation of dir, a generated name and the
                // suffix, so dirOf and the suffix must carry any separator and dot themselves.
                val file = File(dir + ImportMediaPaths.mediaFileName() + suffix)
                if (file.exists()) {
                    file.delete()
                }
                if (source.copyTo(file)) {
                    targetFile = file
                }
            }
            withContext(Dispatchers.Main) {
                dismissWaitDialog()
                finish()
                if (targetFile != null) {
                    val intent = Intent(this@NnFileOpenActivity, getNoteActivityClass()).apply {
                        // path relative to the app's external files dir
                        putExtra("other_file_path", targetFile.path.replace(externalDir, "", false))
                        putExtra("other_type", otherType)
                        putExtra("other_title", orgName)
                        setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    startActivity(intent)
                } else {
                    toast(R.string.nn_file_import_open_read_error)
                }
            }
        }
    }

    /**
     * Keeps the extension as given but rejects a null or empty one; for example "JPG" stays "JPG"
     * and "" gives the read-error toast.
     */
    private fun savePictureNote(source: SharedFileSource, intentType: String) =
        saveMediaNote(source, intentType, "picture", ImportMediaPaths::imageDir, { it?.takeIf { s -> s.isNotEmpty() } })

    /**
     * Lowercases the extension; "MP3" becomes "mp3". A null extension stays null and ends in the
     * read-error toast.
     */
    private fun saveAudioNote(source: SharedFileSource, intentType: String) =
        saveMediaNote(source, intentType, "audio", ImportMediaPaths::audioDir, { it?.lowercase() })

    /**
     * Reads at most 400000 bytes and decodes them into note text. The truncation flag from the
     * read is passed to the decoder, and the decoder's cut flag becomes the "other_truncated"
     * extra.
     */
    private fun saveTextNote(source: SharedFileSource, mdFromIntent: Boolean) {
        showWaitDialog()
        lifecycleScope.launch(Dispatchers.IO) {
            var unknownEncoding = false
            var content: String? = null
            var cut = false
            var fileTitle: String? = source.displayName
            val read = source.readBytes(400000)
            if (read != null && read.bytes.isNotEmpty()) {
                val dec = ImportedTextDecoder.decodeCapped(read.bytes, read.truncated)
                // A null decode result means no supported encoding was found; this error wins over
                // every other outcome below.
                unknownEncoding = dec == null
                val body = dec?.text ?: ""
                content = body
                cut = dec?.cut ?: false
                // Without a display name, the title is the body up to titleSplitIndex, capped at
                // 20 characters. For example, a split at 8 gives the first 8 characters, while a
                // 35-character segment is cut to its first 20.
                if (fileTitle == null && body.isNotEmpty()) {
                    var sub = body
                    val split = ImportMediaPaths.titleSplitIndex(sub)
                    if (split > -1) {
                        sub = sub.substring(0, split)
                    }
                    if (sub.length > 20) {
                        sub = sub.substring(0, 20)
                    }
                    fileTitle = sub
                }
            }
            withContext(Dispatchers.Main) {
                dismissWaitDialog()
                finish()
                // A read that returns empty bytes still opens the note screen, with null content
                // and the display name as title. Only a null read gives the read-error toast.
                if (unknownEncoding) {
                    toast(R.string.nn_file_import_open_encoding_unsupported)
                } else if (read != null) {
                    val intent = Intent(this@NnFileOpenActivity, getNoteActivityClass()).apply {
                        putExtra("other_type", "text")
                        putExtra("other_title", fileTitle)
                        putExtra("other_content", content)
                        if (mdFromIntent) {
                            putExtra("other_format", "markdown")
                        }
                        if (cut) {
                            putExtra("other_truncated", "1")
                        }
                        setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    startActivity(intent)
                } else {
                    toast(R.string.nn_file_import_open_read_error)
                }
            }
        }
    }
}
