/*
 * Shows a full-screen launch screen with the app name and icon, hosts a splash ad, then hands off
 * to MainActivity. Once showAd is called after onCreate has set the layout, it arms a two-second
 * timer that reveals the skip button and routes the ad's callbacks into hide. hide is the single
 * exit: the skip button, an ad error, an ad close and a return after an ad click all lead to it.
 * The isHidden flag lets only the first of these create the storage folders and schedule the
 * switch to MainActivity.
 */
package ej.easyfone.easynote.activity.shortcutstart

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import ej.easyfone.easynote.Utils.NoteUtils
import ej.easyfone.easynote.Utils.PathUtils
import ej.easyfone.easynote.common.PackageNameVer
import ej.easyjoy.easynote.text.cn.ad.AdListener
import ej.easyjoy.easynote.text.cn.ad.AdManager
import ej.easyjoy.easynote.cn.R
import ej.newad.NoteAdManager
import ej.xnote.MainActivity
import ej.xnote.ui.base.BaseCheckFingerPrintActivity
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class BaseStartLogoActivity : AppCompatActivity() {
    /**
     * Set when the user taps the ad; onResume then treats coming back to this screen as the end of
     * the splash.
     */
    private var isClicked = false
    private var isHidden = false
    /**
     * Set by the skip button so that later adError or adClose callbacks do not call hide again;
     * hide's own isHidden check would also stop them.
     */
    private var isCustomClicked = false
    /**
     * Handler() with no argument binds to the looper of the constructing thread, here the main
     * thread, so posted runnables run where views may be changed.
     */
    private var handler = Handler()
    /**
     * Posted by showAd after 2000 ms and removed by hide, so the skip button appears only if the
     * splash lasts that long.
     */
    private val skipRunnable = Runnable {
        val btnSkip = findViewById<ImageView>(R.id.custom_skip_button)
        btnSkip.visibility = View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.requestFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            val attr = window.attributes
            //开启刘海优先使用
            attr.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = attr
        }
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.activity_logo)
        findViewById<TextView>(ej.easyjoy.easynote.text.cn.R.id.app_name_view).text = NoteUtils.getAppName1(this)
        findViewById<ImageView>(ej.easyjoy.easynote.text.cn.R.id.app_icon_view).setImageResource(
            PackageNameVer.getAppIcon(
                this
            )
        )
        val btnSkip = findViewById<ImageView>(R.id.custom_skip_button)
        btnSkip.setOnClickListener {
            isCustomClicked = true
            hide(false)
        }
        // Stays hidden until skipRunnable fires two seconds after showAd.
        btnSkip.visibility = View.GONE
    }

    fun showAd() {
        handler.postDelayed(skipRunnable, 2000)
        AdManager.getInstance().showGMSplashAd(
            this,
            findViewById<LinearLayout>(R.id.logo_ad),
            NoteAdManager.instance.getGromoreSplashId(this),
            "",
            "",
            object : AdListener() {
                override fun adShow() {
                }

                // An ad failure passes true, so the logo stays up 1500 ms before MainActivity
                // opens.
                override fun adError(error: String?) {
                    if (!isCustomClicked) {
                        hide(true)
                    }

                }

                override fun adClose() {
                    if (!isCustomClicked) {
                        hide(false)
                    }
                }

                override fun adClick() {
                    isClicked = true
                }
            })
    }

    override fun onResume() {
        super.onResume()
        // After an ad click the user leaves for the ad's target; on return the splash ends at once
        // rather than waiting for adClose.
        if (isClicked) {
            hide(false)
        }
    }

    override fun onDestroy() {
        // Drops both the pending skip reveal and a scheduled hand-off, so neither runs against a
        // destroyed activity.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    protected open fun hide(isDelay: Boolean) {
        // Several exits (skip, adError, adClose, onResume) can reach here; only the first one
        // starts MainActivity.
        if (isHidden) return
        isHidden = true
        handler.removeCallbacks(skipRunnable)
        // Creates both storage folders off the main thread; the hand-off below does not wait for
        // this to finish.
        lifecycleScope.launch(Dispatchers.IO) {
            val file = File(PathUtils.EASYNOTE_EASY_CHECKER_PATH)
            if (!file.exists()) {
                file.mkdirs()
            }
            val file1 = File(PathUtils.EASYNOTE_DATABASE_NOTE_PATH)
            if (!file1.exists()) {
                file1.mkdirs()
            }
        }
        // Example: adError passes true, giving 1500 ms; skip, adClose and onResume pass false,
        // giving 0, which still posts the start to run after the current message.
        val delayTime: Long = if (isDelay) {
            1500
        } else {
            0
        }
        handler.postDelayed(Runnable {
            // These static setters on BaseCheckFingerPrintActivity run before MainActivity starts,
            // so its checks see the values set here.
            BaseCheckFingerPrintActivity.setHomeClick(false)
            BaseCheckFingerPrintActivity.setRecentClick(false)
            BaseCheckFingerPrintActivity.setShowFingerPrint(true)
            BaseCheckFingerPrintActivity.setUpdateAndNoNeedCheckFingerprint(false)
            val intent = Intent(this@BaseStartLogoActivity, MainActivity::class.java)
            startActivity(intent)
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out) //淡出动画
            // Finishing removes the splash from the back stack, so Back from MainActivity does not
            // return to it.
            finish()
        }, delayTime)
    }
}
