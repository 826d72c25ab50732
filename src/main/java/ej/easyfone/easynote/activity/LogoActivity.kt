/*
 * Launch screen that, on the first run, shows a privacy dialog the user cannot cancel, and on
 * later runs goes straight to the startup path. That path creates the note directory on the IO
 * dispatcher, then calls showAd on the main thread. A stored "first" value of 0 selects the
 * dialog. Accepting stores 1, initialises the base SDK through the application and then takes the
 * same startup path a later run takes. Declining finishes the activity.
 */
package ej.easyfone.easynote.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Window
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import ej.easyfone.easynote.Utils.PathUtils
import ej.easyfone.easynote.activity.shortcutstart.BaseStartLogoActivity
import ej.easyjoy.common.base.PrivacyDialogFragment
import ej.easyjoy.easynote.cn.R
import ej.xnote.RecordApplication
import ej.xnote.ui.settings.PrivacyActivity
import ej.xnote.ui.settings.UserAgreementActivity
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LogoActivity : BaseStartLogoActivity() {


    companion object {
        const val EASY_NOTE_SETTING = "easy_note_setting"
    }

    private var permissionString: String? = null

    private var permissions: Array<String>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.e("999999", "-------oncreate logo")
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            val window = window
            window.navigationBarColor = Color.BLACK
        }
        // requestWindowFeature only works before any content is set, so it stays ahead of
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        super.onCreate(savedInstanceState)
        // If this activity is not the first in its task, it closes at once, so the consent and
        // startup flow runs only when it starts a task.
        if (!isTaskRoot) {
            finish()
            return
        }

        val sharedPreferences =
            getSharedPreferences(EASY_NOTE_SETTING, Context.MODE_PRIVATE)
        // getInt returns 0 when "first" was never written, so a fresh install always gets the
        // dialog.
        if (sharedPreferences.getInt("first", 0) == 0) {
            showSecretDialog()
        } else {
            showAdBeforeCreateFile()
        }

    }

    private fun showAdBeforeCreateFile() {
        lifecycleScope.launch(Dispatchers.IO) {
            val appDir = File(PathUtils.EASYNOTE_DATABASE_NOTE_PATH)
            if (!appDir.exists()) {
                appDir.mkdirs()
            }
            // showAd runs after the directory step has finished, and any exception it throws is
            // swallowed so the launch screen does not crash.
            withContext(Dispatchers.Main) {
                try {
                    showAd()
                } catch (e: Exception) {
                }
            }

        }
    }

    private fun showSecretDialog() {
        val secretDialogFragment = PrivacyDialogFragment()
        val text = getString(R.string.app_name_text)
        secretDialogFragment.setTitle(text)
        secretDialogFragment.isCancelable = false
        secretDialogFragment.setOnConfirmListener(object : PrivacyDialogFragment.OnConfirmListener {
            override fun onClick(isConfirm: Boolean) {
                if (isConfirm) {
                    val sharedPreferences = getSharedPreferences(EASY_NOTE_SETTING, Context.MODE_PRIVATE)
                    // Each commit writes synchronously. Storing 1 makes later launches skip this
                    // dialog, and permission_show_time records the time of acceptance in epoch
                    // milliseconds.
                    sharedPreferences.edit().putInt("first", 1).commit()
                    sharedPreferences.edit().putLong("permission_show_time", System.currentTimeMillis()).commit()
                    // The SDK is initialised only after consent, and before the startup path
                    // begins.
                    RecordApplication.getInstance().initBaseSdk()
                    secretDialogFragment.dismiss()
                    showAdBeforeCreateFile()
                } else {
                    // Declining writes nothing, so the dialog appears again on the next launch.
                    finish()
                }
            }
        }, R.drawable.click_button_4, R.drawable.click_button_3)
        secretDialogFragment.setOnUrlClickListener(object : PrivacyDialogFragment.OnUrlClickListener {
            override fun onClick(index: Int) {
                // Index 0 opens the privacy page and index 1 the user agreement. Any other index
                // is ignored.
                if (index == 0) {
                    val intent = Intent(
                        this@LogoActivity,
                        PrivacyActivity::class.java
                    )
                    startActivity(intent)
                } else if (index == 1) {
                    val intent = Intent(
                        this@LogoActivity,
                        UserAgreementActivity::class.java
                    )
                    startActivity(intent)
                }
            }
        })
        secretDialogFragment.show(supportFragmentManager, "")

    }

}
