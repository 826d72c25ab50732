package ej.xnote.ui.settings

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import androidx.core.os.CancellationSignal
import ej.xnote.ui.base.BaseThemeActivity

/**
 * The fingerprint lock screen. Started with "check_finger_print" (the lock asks again), or with
 * "open_finger_print" / "close_finger_print" (the settings switch). It answers RESULT_OK only after
 * the platform's fingerprint check succeeds; the switch is told the new state in its two extras.
 */
class FingerPrintPasswordActivity : BaseThemeActivity() {
    private var cancellationSignal: CancellationSignal? = null
    private lateinit var messageView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        messageView = TextView(this).apply {
            gravity = Gravity.CENTER
            textSize = 18f
            text = "请验证指纹"
        }
        setContentView(messageView)
    }

    override fun onResume() {
        super.onResume()
        val signal = CancellationSignal()
        cancellationSignal = signal
        FingerprintManagerCompat.from(this).authenticate(null, 0, signal,
            object : FingerprintManagerCompat.AuthenticationCallback() {
                override fun onAuthenticationSucceeded(result: FingerprintManagerCompat.AuthenticationResult?) {
                    answer(RESULT_OK, true)
                }

                override fun onAuthenticationFailed() {
                    messageView.text = "指纹不匹配，请重试"
                }

                override fun onAuthenticationError(errMsgId: Int, errString: CharSequence?) {
                    messageView.text = errString
                }
            }, null)
    }

    override fun onPause() {
        cancellationSignal?.cancel()
        cancellationSignal = null
        super.onPause()
    }

    /** The switch keeps its old state when the user leaves; the lock check cannot be left back into the app. */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (intent.getBooleanExtra("check_finger_print", false)) {
            moveTaskToBack(true)
        } else {
            answer(RESULT_CANCELED, false)
        }
    }

    private fun answer(resultCode: Int, verified: Boolean) {
        val data = Intent()
        if (intent.getBooleanExtra("open_finger_print", false)) {
            data.putExtra("open_finger_print", if (verified) "ON" else "OFF")
            data.putExtra("close_finger_print", "not_this_fun")
        } else if (intent.getBooleanExtra("close_finger_print", false)) {
            data.putExtra("close_finger_print", if (verified) "OFF" else "ON")
            data.putExtra("open_finger_print", "not_this_fun")
        }
        setResult(resultCode, data)
        finish()
    }
}
