/*
 * Imports a file that another app opens or shares into this one, and saves it as a new note. On
 * Android R and later it first asks for all-files access. The import runs on an IO coroutine:
 * files ending in .apk go to the system installer, and text-like files are resolved or copied to a
 * readable local path. Up to 256 KB of text is then stored as a Record through HomeViewModel. The
 * isNoPermission flag links onCreate and onResume, so the import starts once the user returns from
 * settings with access granted. Each outcome ends by finishing the activity, after opening the
 * record editor by class name when a note was created.
 */
package ej.xnote.ui.easynote.home.recorder

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import com.hjq.permissions.XXPermissions
import ej.easyfone.easynote.Utils.NoteUtils
import ej.easyfone.easynote.Utils.RecordTimeFormatter
import ej.easyfone.easynote.service.NoteLocationManager
import ej.easyjoy.easynote.cn.R
import ej.easyjoy.easynote.text.cn.MainActivity
import ej.xnote.ui.base.BaseCheckFingerPrintActivity
import ej.xnote.ui.base.BaseThemeActivity
import ej.xnote.ui.easynote.home.HomeViewModel
import ej.xnote.ui.easynote.home.filemanager.FileUtils
import ej.xnote.utils.ToastUtils
import ej.xnote.utils.UriUtils
import ej.xnote.vo.Record
import ej.xnote.weight.TipsDialogFragment
import ej.easyjoy.easynote.text.cn.WaitDialogFragment
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.text.SimpleDateFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VoiceOpenActivity : BaseThemeActivity() {
    /**
     * Supplies the user lookup, the last record id and the record insert that saveLocalRecord
     * uses.
     */
    private val homeViewModel by viewModels<HomeViewModel> { viewModelFactory }

    /**
     * True only while waiting for the user to grant all-files access from the settings screen.
     * onResume checks it so the import starts once, after returning with the grant, and not on
     * every resume.
     */
    private var isNoPermission = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_voice_open)
        // All-files access is only requested on Android 11 (R) and later; older versions go
        // straight to the import.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!XXPermissions.isGranted(
                    this as Context,
                    "android.permission.MANAGE_EXTERNAL_STORAGE"
                )
            ) {
                // Set before the dialog shows so that returning from the permission settings
                // screen triggers the import in onResume.
                isNoPermission = true
                val tipsDialogFragment = TipsDialogFragment().apply {
                    // Not cancelable, so the user must press one of the two buttons. Cancel shows
                    // a toast and finishes; confirm opens the system settings page without
                    // finishing and leaves onResume to continue.
                    isCancelable = false
                    setTitle("请您设置权限")
                    setMessage("使用本应用打开文件，需要设置所有文件访问权限。\n否则无法使用本应用打开。")
                    setConfirmText("立即设置")
                    setCancelText("取消")
                    setOnConfirmListener(object :TipsDialogFragment.OnConfirmListener{
                        override fun onConfirm() {
                            XXPermissions.startPermissionActivity(
                                this@VoiceOpenActivity,
                                "android.permission.MANAGE_EXTERNAL_STORAGE"
                            )
                        }
                    })
                    setOnCancelListener(object :TipsDialogFragment.OnCancelListener{
                        override fun onCancel() {
                            ToastUtils.showToastCenter(this@VoiceOpenActivity,"未授予所有文件访问权限，无法打开文件", Toast.LENGTH_SHORT)
                            finish()
                        }
                    })
                }
                tipsDialogFragment.show(supportFragmentManager, "permission_check")
            } else {
                isNoPermission = false
                saveLocalRecord()
            }
        }else{
            saveLocalRecord()
        }
    }

    override fun onResume() {
        super.onResume()
        // Both conditions are needed: the flag limits this to the run that asked for permission,
        // and clearing it before saving stops a second import on a later resume.
        if(isNoPermission && XXPermissions.isGranted(
                this as Context,
                "android.permission.MANAGE_EXTERNAL_STORAGE")){
            isNoPermission = false
            saveLocalRecord()
        }
    }

    /**
     * Copies the content behind a foreign URI into the given file and returns a URI for that file
     * under this app's own FileProvider authority, so later steps can treat it like an internal
     * file. Returns null when the resolver gives no stream, and an existing file is overwritten.
     * It does blocking IO, so it is called from the IO coroutine.
     */
    private fun convertToInsideUri(uri:Uri, file: File):Uri?{
        val inputStream = this.contentResolver.openInputStream(uri)?:return null
        inputStream.use { input ->
            FileOutputStream(file).use { output -> input.copyTo(output) }
        }
        // The authority must match the one declared for the app's FileProvider; saveLocalRecord
        // compares the same string against incoming URIs.
        return FileProvider.getUriForFile(this, "${packageName}.fileprovider", file)
    }

    /**
     * Hands the URI to the system package installer. The read-grant flag lets the installer open a
     * FileProvider URI it otherwise could not read, and NEW_TASK starts it outside this activity's
     * task.
     */
    private fun installAction(uri: Uri){
        val intent = Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(intent)
    }

    /**
     * Runs the whole import on Dispatchers.IO and switches to Main for every toast, dialog or
     * activity change. Only ACTION_VIEW and ACTION_SEND intents are handled; other actions fall
     * through to the final block, which dismisses the dialog and finishes. Each rejection
     * dismisses the dialog, shows a toast, finishes and returns from the coroutine, so nothing
     * after it runs.
     */
    @SuppressLint("SimpleDateFormat")
    private fun saveLocalRecord() {
        // Shown before launching so the user sees progress during file copying and database work;
        // showWaitDialog does nothing if a dialog is already up.
        showWaitDialog()
        lifecycleScope.launch(Dispatchers.IO) {
            homeViewModel.getLastRecordId()
            var record: Record? = null
            var record1: Record? = null

            // Prefix for the record's user id and record id. It stays empty when there is no
            // stored token, no matching user, or the lookup throws.
            var pathPrefix = ""
            try {
                val userToken = PreferenceManager.getDefaultSharedPreferences(this@VoiceOpenActivity)
                    .getString("note_user_token_key", "")!!
                val userInfo = homeViewModel.getUserByToken(userToken)
                pathPrefix = (userInfo?.userId ?: "")
            } catch (e: Exception) {
                // 获取用户失败时使用空前缀
            }

            val action = intent.action
            // VIEW carries the file in the data URI, SEND in the EXTRA_STREAM extra.
            var mUri: Uri? = if (action == Intent.ACTION_VIEW) {
                intent.data
            } else {
                intent.getParcelableExtra(Intent.EXTRA_STREAM)
            }
            if (action != null && (action == Intent.ACTION_VIEW || action == Intent.ACTION_SEND)) {
                if (mUri != null) {
                    var fileName: String
                    var fileType: String?
                    var filePath: String? = null
                    var otherType: String? = null
                    // Matched on the end of the URI string, not on MIME type; such files go to the
                    // installer instead of being imported as a note.
                    if (mUri.toString().endsWith(".apk") || mUri.toString().endsWith(".1")) {
                        var insideUri:Uri? = null
                        // A URI from another app is first copied into the app-specific external
                        // 'apk' directory as temp.apk, replacing any earlier copy, so the
                        // installer gets a URI this app can grant. A URI already under this app's
                        // authority is used as is.
                        if (mUri.authority != "${packageName}.fileprovider") {
                            val fileDir = (this@VoiceOpenActivity).getExternalFilesDir("apk")
                            if (fileDir != null) {
                                val insideFile = File("${fileDir.path}/temp.apk")
                                if (insideFile.exists()) {
                                    insideFile.delete()
                                }
                                insideUri = convertToInsideUri(mUri!!, insideFile)
                            }
                        }else{
                            insideUri = mUri
                        }
                        // MainActivity is started before the installer intent, and the activity
                        // finishes whether or not a URI could be prepared.
                        withContext(Dispatchers.Main) {
                            startActivity(Intent(this@VoiceOpenActivity, MainActivity::class.java))
                            if(insideUri != null){
                                installAction(insideUri)
                            }else{
                                ToastUtils.showToastCenter(this@VoiceOpenActivity,"暂不支持打开该文件格式。", Toast.LENGTH_SHORT)
                            }

                            finish()
                        }
                        return@launch
                    }

                    // A 'type' extra takes priority over the intent's MIME type. The generic
                    // binary type is refused outright, and any other non-empty type must contain
                    // 'text' or 'application' to continue. An empty type passes on to the path
                    // checks.
                    var type = intent.getStringExtra("type")
                    if (TextUtils.isEmpty(type)) {
                        type = intent.type
                    }
                    if (type == "application/octet-stream") {
                        withContext(Dispatchers.Main) {
                            dismissWaitDialog()
                            ToastUtils.showToastCenter(
                                this@VoiceOpenActivity,
                                "暂不支持打开该文件格式。",
                                Toast.LENGTH_SHORT
                            )
                            finish()
                        }
                        return@launch
                    }
                    if (!TextUtils.isEmpty(type)) {
                        if (type != null) {
                            if (type.contains("text") || type.contains("application")) {

                            } else {
                                withContext(Dispatchers.Main) {
                                    dismissWaitDialog()
                                    ToastUtils.showToastCenter(
                                        this@VoiceOpenActivity,
                                        "暂不支持打开该文件格式。",
                                        Toast.LENGTH_SHORT
                                    )
                                    finish()
                                }
                                return@launch
                            }
                        }
                    }
                    // Derives the extension from a text MIME type: text/plain gives .txt, anything
                    // containing comma-separated-values gives .csv, and others drop the 'text/'
                    // prefix, so text/html gives .html. Non-text and empty types give null, and
                    // the extension is then taken from the URI path further down.
                    fileType = if (!TextUtils.isEmpty(type)) {
                        type?.let {
                            if (it.contains("text")) {
                                when {
                                    it == "text/plain" -> ".txt"
                                    it.contains("comma-separated-values") -> ".csv"
                                    else -> ".${it.replace("text/", "")}"
                                }
                            } else {
                                null
                            }
                        }
                    } else {
                        null
                    }
                    Log.e("fkkffkfkfkfk", "fileType=$fileType")

                    try {
                        // Any authority containing 'fileprovider' in any letter case counts. For
                        // those, otherType becomes the last path segment and later serves as the
                        // note title.
                        var isOtherType = mUri!!.authority?.uppercase()?.contains("fileprovider".uppercase()) == true
                        if (isOtherType) {
                            val data = mUri!!.path
                            otherType = data!!.substring(data.lastIndexOf("/") + 1, data.length)
                        }

                        //将可导出的uri转换成可读取内部文件uri
                        if (mUri!!.authority != "${packageName}.fileprovider" && mUri!!.authority?.uppercase()
                                ?.contains("fileprovider".uppercase()) == true
                        ) {
                            // Reached only for other apps' FileProvider URIs, whose content is
                            // copied into the app-specific 'text' directory as tempText plus the
                            // extension. Without a MIME-derived extension, the path's last segment
                            // supplies one: /files/a.b.md gives .md, and a name without a dot
                            // gives an empty extension.
                            val fileDir = (this@VoiceOpenActivity).getExternalFilesDir("text")
                            if (TextUtils.isEmpty(fileType)) {
                                val data = mUri.path
                                val lastName = data!!.substring(data.lastIndexOf("/") + 1, data.length)
                                fileType = if (lastName.contains(".")) lastName.substring(lastName.lastIndexOf("."), lastName.length) else ""
                            }
                            // Any extension containing 'doc' is refused, which covers both .doc
                            // and .docx.
                            if(fileType!!.contains("doc")){
                                withContext(Dispatchers.Main) {
                                    dismissWaitDialog()
                                    ToastUtils.showToastCenter(
                                        this@VoiceOpenActivity,
                                        "暂不支持打开该文件格式。",
                                        Toast.LENGTH_SHORT
                                    )
                                    finish()
                                }
                                return@launch
                            }
                            if (fileDir != null) {
                                filePath = "${fileDir.path}/tempText" + fileType
                                val insideFile = File(filePath)
                                // The copy target's canonical parent must be the 'text' directory
                                // itself. An extension holding separators or '..' would resolve
                                // elsewhere, and such input is rejected.
                                if (insideFile.canonicalFile.parentFile != fileDir.canonicalFile) {
                                    withContext(Dispatchers.Main) {
                                        dismissWaitDialog()
                                        ToastUtils.showToastCenter(
                                            this@VoiceOpenActivity,
                                            "暂不支持打开该文件格式。",
                                            Toast.LENGTH_SHORT
                                        )
                                        finish()
                                    }
                                    return@launch
                                }
                                if (insideFile.exists()) {
                                    insideFile.delete()
                                }
                            }
                            // After conversion the URI uses this app's authority. isOtherType is
                            // reset so the next branch resolves it with uriToTextPath.
                            mUri = convertToInsideUri(mUri!!, File(filePath!!))

                            isOtherType = false
                        }

                        // URIs under this app's authority are mapped back to a file path by
                        // FileUtils; other URIs go through UriUtils below.
                        if (mUri!!.authority == "${packageName}.fileprovider") {
                            filePath = if (isOtherType) {
                                FileUtils.uriToPath(this@VoiceOpenActivity, mUri)
                            } else {
                                FileUtils.uriToTextPath(this@VoiceOpenActivity, mUri)
                            }

                        }else{
                            // For these URIs otherType becomes the file name up to its first dot,
                            // so notes.backup.txt gives notes.
                            filePath =  UriUtils.getRealFilePath(this@VoiceOpenActivity, mUri)
                            otherType = File(filePath).name.let {
                                it.substring(0,it.indexOf("."))
                            }
                        }
                    } catch (e: Exception) {
                        // 路径解析失败时保留已得到的结果，由下面的文件检查处理
                    }

                    // A missing path makes the non-null assertion throw, and the catch turns that
                    // into null, so a failed resolution and a missing file share one rejection.
                    val file = try {
                        File(filePath!!)
                    } catch (e: Exception) {
                        null
                    }
                    if (file == null || !file.exists()) {
                        withContext(Dispatchers.Main) {
                            dismissWaitDialog()
                            ToastUtils.showToastCenter(
                                this@VoiceOpenActivity,
                                "暂不支持打开该文件格式。",
                                Toast.LENGTH_SHORT
                            )
                            finish()
                        }
                        return@launch
                    }

                    // Files over 262,144 bytes (256 KB) are refused before reading; an empty file
                    // skips reading and yields empty text.
                    if (file.length() > 256 * 1024) {
                        withContext(Dispatchers.Main) {
                            dismissWaitDialog()
                            ToastUtils.showToastCenter(
                                this@VoiceOpenActivity,
                                "文件太大，无法打开。",
                                Toast.LENGTH_SHORT
                            )
                            finish()
                        }
                        return@launch
                    }
                    val text: String = if (file.length() > 0) {
                        // The result becomes the body of the note.
                        NoteUtils.getCurCharFormat(file)
                    } else {
                        ""
                    }
                    // The title is the text up to the index NoteUtils.getCharIndex reports, or the
                    // whole text when it returns -1; a non-empty otherType overrides it. With no
                    // text, otherType is used, or else a title made of a fixed prefix and the
                    // current time as yyyyMMddHHmmss.
                    if (!TextUtils.isEmpty(text)) {
                        val index = NoteUtils.getCharIndex(text)
                        if (index > -1) {
                            fileName = text.substring(0, index)
                        } else {
                            fileName = text
                        }
                        if (!TextUtils.isEmpty(otherType)) {
                            fileName = otherType!!
                        }
                    } else {
                        if(!TextUtils.isEmpty(otherType)){
                            fileName = otherType!!
                        }else{
                            val format = SimpleDateFormat("yyyyMMddHHmmss")
                            fileName = "记事-" + format.format(System.currentTimeMillis())
                        }
                    }
                    // The new id is one more than the last record id, so 41 gives 42; when the
                    // lookup returns null, the id starts at 1.
                    var newId = homeViewModel.getLastRecordId()
                    if (newId != null) {
                        newId++
                    } else {
                        newId = 1
                    }
                    record1 = Record(
                        newId,
                        fileName,
                        RecordTimeFormatter.createTime(0),
                        RecordTimeFormatter.updateTime(0),
                        1,
                        RecordTimeFormatter.remindTime(0),
                        null,
                        "",
                        text
                    )

                    record1!!.recordUserId = pathPrefix
                    // recordId joins the user prefix and the current time in milliseconds: user
                    // 'u7' at 1700000000000 gives 'u71700000000000'. With no user it is just the
                    // time.
                    record1!!.recordId = "${pathPrefix}${System.currentTimeMillis()}"
                    record1!!.locationData = NoteLocationManager.getInstance(this@VoiceOpenActivity)
                        .getRecordLocation(this@VoiceOpenActivity)
                    homeViewModel.addNoteRecord(record1!!)

                }
            }
            // Reached after a successful save, or when the intent had no usable action or URI. The
            // editor starts only when a record exists, and the activity finishes either way.
            withContext(Dispatchers.Main) {
                dismissWaitDialog()
                // Passes the caller's is_hide_password choice to the fingerprint base class before
                // launching the editor.
                val isHidePwd = intent?.getBooleanExtra("is_hide_password", false) ?: false
                BaseCheckFingerPrintActivity.setUpdateAndNoNeedCheckFingerprint(isHidePwd)

                if (record != null) {
                    val otherIntent = Intent().setClassName(this@VoiceOpenActivity, RECORD_ACTIVITY)
                    // CLEAR_TOP with NEW_TASK brings an existing editor instance forward with the
                    // new record instead of stacking another.
                    otherIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                    otherIntent.putExtra("record_key", record)
                    startActivityForResult(otherIntent, 10004)
                } else if (record1 != null) {
                    val otherIntent = Intent().setClassName(this@VoiceOpenActivity, RECORD_ACTIVITY)
                    otherIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                    otherIntent.putExtra("record_key", record1)
                    startActivityForResult(otherIntent, 10003)
                }
                finish()
            }
        }
    }

    /**
     * The field check stops repeated calls from showing a second dialog; dismissWaitDialog clears
     * the field so a later call can show one again.
     */
    private fun showWaitDialog() {
        if (waitDialogFragment == null) {
            waitDialogFragment = WaitDialogFragment()
            waitDialogFragment?.isCancelable = false
            waitDialogFragment?.show(supportFragmentManager, "wait_dialog")
        }
    }


    private fun dismissWaitDialog() {
        if (waitDialogFragment != null) {
            // Allowing state loss lets this run even after the activity state has been saved, as
            // can happen while finishing.
            waitDialogFragment!!.dismissAllowingStateLoss()
            waitDialogFragment = null
        }
    }

    /**
     * Creates the target if it is absent, then copies the source in 1024-byte chunks only when the
     * source exists, so a missing source leaves an empty target. Any exception is logged and
     * swallowed.
     */
    fun copyFile(oldPath: String, newPath: String) {
        try {
            val file = File(oldPath)
            val newFile = File(newPath)
            if (!newFile.exists()) {
                newFile.createNewFile()
            }
            if (file.exists()) {
                val input: InputStream = FileInputStream(oldPath)
                val output: OutputStream = FileOutputStream(newPath)
                val buffer = ByteArray(1024)
                var len: Int
                while (input.read(buffer).also { len = it } != -1) {
                    output.write(buffer, 0, len)
                }
                input.close()
                output.close()
            }
        } catch (e: Exception) {
            Log.e("flflfllglgl", "e=$e")
            e.printStackTrace()
        }
    }

    fun getTxtFile(file: File): String {
        try {
            if (file.exists()) {
                val fins = FileInputStream(file)
                var buffer = ByteArray(1024)
                while (fins.read(buffer) != -1) {
                    Log.e("flflfllglgl", "buffer=$buffer")
                }
                fins.close()
            }
        } catch (e: Exception) {
            Log.e("flflfllglgl", "e11=$e")
            e.printStackTrace()
        }
        return ""
    }

    override fun notifyByThemeChanged() {

    }

    /**
     * Non-null only while this activity's wait dialog is showing; the show and dismiss helpers use
     * it as their single flag.
     */
    private var waitDialogFragment: WaitDialogFragment? = null

    companion object {
        /**
         * The record editor is started by this class-name string rather than a class reference.
         */
        private const val RECORD_ACTIVITY = "ej.xnote.ui.easynote.home.RecordActivity"
    }
}
