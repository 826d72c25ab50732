/*
 * Shows two rows: one saves the default background path at once, and the other opens the system
 * content picker for an image, copies the picked image into the app's files and saves that path.
 * save writes the path both to the home's setting row and to the BACKGROUND_PATH setting, then
 * closes the screen.
 */
package ej.xnote.ui.settings

import android.content.ContentValues
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import ej.xnote.RecordApplication
import ej.xnote.db.NoteDatabase
import ej.xnote.ui.base.BaseThemeActivity
import ej.xnote.vo.Setting
import java.io.File

/**
 * The background screen the home's settings open (request 10005): the default paper or a picture of
 * the user's, stored as the home's backgroundPath and as the BACKGROUND_PATH setting that the note
 * screens it opens (user "") draw.
 */
class GetBackgroundActivity : BaseThemeActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rows = LinearLayout(this)
        rows.orientation = LinearLayout.VERTICAL
        rows.addView(row("默认背景") { save(DEFAULT_BACKGROUND) })
        rows.addView(row("选择图片") {
            startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_PICTURE)
        })
        setContentView(rows)
    }

    private fun row(text: String, click: () -> Unit) = TextView(this).apply {
        this.text = text
        textSize = 18f
        gravity = Gravity.CENTER
        setPadding(0, 40, 0, 40)
        setOnClickListener { click() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        // Anything other than a successful pick from this request with a URI, such as a cancelled
        // picker, changes nothing and leaves the screen open.
        if (requestCode != PICK_PICTURE || resultCode != RESULT_OK || uri == null) return
        // Every pick overwrites the same private file, so the saved path stays the same from one
        // picture to the next.
        val file = File(filesDir, "note_background")
        contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
        save(file.path)
    }

    private fun save(path: String) {
        RecordApplication.instance!!.dbService.updateSettingById(ContentValues().apply { put("backgroundPath", path) })
        val dao = NoteDatabase.get().settingDao()
        // A missing setting gets a new object; its id of 0 marks a row not yet stored, which
        // decides insert or update below.
        val setting = dao.getSettingByKey("", "BACKGROUND_PATH") ?: Setting(key = "BACKGROUND_PATH", userId = "")
        setting.value = path
        setting.updateTime = System.currentTimeMillis()
        if (setting.id == 0) dao.insert(setting) else dao.update(setting)
        finish()
    }

    private companion object {
        const val PICK_PICTURE = 1
        const val DEFAULT_BACKGROUND = "pkg_ej_easyjoy_easynote_easy_note_assets_background:paper_default.png"
    }
}
