/*
 * Hosts the Flutter UI and connects it to native code. configureFlutterEngine wires the fun method
 * channel, the ad channel and the ad platform view onto the engine's messenger, and
 * cleanUpFlutterEngine releases the fun channel. Launch intents take one of two paths: desktop
 * widget note opens go to DesktopWidgetLaunchStore, and file shares are written to the "data"
 * preferences under other_* keys. Both paths run on first creation and on each later onNewIntent.
 * Every launch through the two for-result methods notifies NnPrivacyLockGrace first.
 */
package ej.easyjoy.easynote.text.cn

import android.content.Intent
import android.content.IntentSender
import android.os.Bundle

import ej.easyjoy.easynote.text.cn.ad.AdChannel
import ej.easyjoy.easynote.text.cn.ad.AdPlatformViewFactory
import ej.easyjoy.easynote.text.cn.flutter.FlutterFunMethodChannel
import ej.easyjoy.nnnotewidget.DesktopWidgetLaunchStore
import ej.easyjoy.nnnotewidget.NnNoteWidget
import ej.easyjoy.nnprivacylock.NnPrivacyLockGrace

import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine

class MainActivity : FlutterActivity() {
    private fun goOpenOtherFile(intent: Intent) {
        // Returns early when other_type is missing or empty, so nothing is written. Otherwise the
        // type is stored first and then decides which other keys follow.
        val type = intent.getStringExtra("other_type")?.ifEmpty { return } ?: return
        SharedPreferencesUtils.putString(this, "other_type", type)
        // The title is written only when present and non-empty, so an earlier stored title stays
        // when a later intent has none.
        intent.getStringExtra("other_title")?.takeIf { it.isNotEmpty() }?.let {
            SharedPreferencesUtils.putString(this, "other_title", it)
        }
        // Any type other than text, picture or audio stores only the type and the title.
        when (type) {
            "text" -> {
                intent.getStringExtra("other_content")?.takeIf { it.isNotEmpty() }?.let {
                    SharedPreferencesUtils.putString(this, "other_content", it)
                }
                // Format and truncated are always written, as an empty string when the extra is
                // absent, so a previous share's values are overwritten.
                SharedPreferencesUtils.putString(this, "other_format", intent.getStringExtra("other_format") ?: "")
                SharedPreferencesUtils.putString(this, "other_truncated", intent.getStringExtra("other_truncated") ?: "")
            }
            "picture", "audio" -> {
                intent.getStringExtra("other_file_path")?.takeIf { it.isNotEmpty() }?.let {
                    SharedPreferencesUtils.putString(this, "other_file_path", it)
                }
            }
        }
    }

    private fun startWidgetNote(intent: Intent) {
        DesktopWidgetLaunchStore.onOpenNote(intent)
    }

    override fun cleanUpFlutterEngine(flutterEngine: FlutterEngine) {
        FlutterFunMethodChannel.instance.release(this)
        super.cleanUpFlutterEngine(flutterEngine)
    }

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        FlutterFunMethodChannel.instance.initMethodChannel(this, flutterEngine.dartExecutor.binaryMessenger)
        // The AdChannel object is not kept here; it stays reachable as its MethodChannel's handler
        // and replaces the static channel used by sendAdEvent.
        AdChannel(flutterEngine.dartExecutor.binaryMessenger, this)
        // This view type string must match the one the Dart side uses to create the ad platform
        // view.
        flutterEngine.platformViewsController.registry.registerViewFactory("flutter.ad_platform_view", AdPlatformViewFactory(this))

    }

    override fun startActivityForResult(intent: Intent, requestCode: Int, options: Bundle?) {
        // 同步标记本次启动由应用自身发起
        NnPrivacyLockGrace.notifyAppInitiatedLaunch()
        super.startActivityForResult(intent, requestCode, options)
    }

    override fun startIntentSenderForResult(
        intent: IntentSender, requestCode: Int,
        fillInIntent: Intent?, flagsMask: Int, flagsValues: Int, extraFlags: Int, options: Bundle?
    ) {
        // 同样同步标记
        NnPrivacyLockGrace.notifyAppInitiatedLaunch()
        super.startIntentSenderForResult(intent, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags, options)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Installed before super.onCreate, so the widget config is in place before the Flutter
        // activity's own setup runs.
        NnNoteWidget.install(EasyNoteWidget.getConfig())
        super.onCreate(savedInstanceState)
        // A relaunch from recents or a restored state carries the original widget or file intent
        // again. Opening the note or storing the file is skipped so it is not reopened.
        val fromHistory = intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY != 0
        // Widget note intents never reach goOpenOtherFile. Either branch acts only on a fresh
        // launch, meaning no saved state and no FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY; the infix and
        // binds tighter than !=, so the flag test is correct.
        if (DesktopWidgetLaunchStore.isOpenNote(intent)) {
            if (savedInstanceState == null && !fromHistory) {
                startWidgetNote(intent)
            }
        } else if (savedInstanceState == null && !fromHistory) {
            goOpenOtherFile(intent)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (DesktopWidgetLaunchStore.isOpenNote(intent)) {
            // There is no history or saved-state check here, since an intent delivered to the
            // running instance is always a new request.
            startWidgetNote(intent)
        } else {
            goOpenOtherFile(intent)
        }
    }
}
