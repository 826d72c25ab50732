/*
 * Builds the CMCC SDK's one-tap login theme as a bottom sheet. buildTheme configures the SDK's
 * number, agreement and login button, and hands it a RelativeLayout from buildContent that holds
 * the close and "other methods" buttons. Once that layout is attached, it finds the SDK's own
 * views by their text and restyles them. On every global layout it moves the "other methods"
 * button under the login button and resizes the sheet to end below the agreement. Both cancel
 * paths report through onCancel: true for the close or back button, false for "other methods".
 */
package ej.easyjoy.nmcarriercmcc

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.cmic.gen.sdk.auth.GenAuthnHelper
import com.cmic.gen.sdk.view.GenAuthThemeConfig
import kotlin.math.roundToInt

/**
 * Builds the CMCC SDK's authorization page theme: a bottom sheet with its own
 * close button and "other methods" button over the SDK's page.
 */
class CmccAuthPage(
    private val context: Context,
    private val helper: GenAuthnHelper,
    private val page: Map<String, Any?>,
    private val style: Map<String, Any?>?,
    private val onCancel: (closeButton: Boolean) -> Unit,
) {
    /**
     * Only a Boolean true turns on dark mode; a missing key or any other value gives the light
     * colors.
     */
    private val dark = page["darkMode"] == true
    private val sheetColor = if (dark) 0xFF2C2C2E.toInt() else Color.WHITE
    private val primaryText = if (dark) 0xFFEDEDED.toInt() else 0xFF222222.toInt()
    private val secondaryText = if (dark) 0xFF9E9E9E.toInt() else Color.GRAY
    /**
     * Any Number is accepted; a Long such as an ARGB value above Int.MAX_VALUE keeps its low 32
     * bits through toInt, which are the color bits.
     */
    private val primaryColor = (style?.get("primaryColor") as? Number)?.toInt() ?: DEFAULT_PRIMARY
    private val buttonTextColor = (style?.get("buttonTextColor") as? Number)?.toInt() ?: Color.WHITE
    private val linkColor = (style?.get("linkColor") as? Number)?.toInt() ?: DEFAULT_LINK
    private val displayMetrics = context.resources.displayMetrics
    // System font scale; the sheet's text is capped at MAX_FONT_SCALE.
    private val fontScale: Float = context.resources.configuration.fontScale.let { if (it > 0) it else 1f }
    private val textScale: Float = minOf(fontScale, MAX_FONT_SCALE)

    /**
     * Set by buildContent; until then showBusy and anchor return early.
     */
    private var content: RelativeLayout? = null
    /**
     * Makes fitOneLine shrink the login text at most once per instance, even though anchor runs on
     * every layout.
     */
    private var buttonFitted = false
    private var otherView: TextView? = null

    /**
     * Must run before showBusy can do anything, since it is what creates and stores the sheet
     * view.
     */
    fun buildTheme(): GenAuthThemeConfig {
        val agreement = agreementText(carrierTermsName())

        val builder = GenAuthThemeConfig.Builder()
            // === Page ===
            .setStatusBar(Color.TRANSPARENT, !dark)
            .setAuthContentView(buildContent())
            .setFitsSystemWindows(false)
            .setAuthPageWindowMode(
                ViewGroup.LayoutParams.MATCH_PARENT,
                CmccSheet.estimateHeightDp(
                    context,
                    agreement.shown,
                    scaledSize(12),
                    screenWidthDp() - 72,
                    Rows.PRIVACY + Rows.BOTTOM,
                ),
            )
            .setWindowBottom(1)
            .setThemeId(R.style.NmCarrierCmccSheet)
            // === Number ===
            .setNumberSize(scaledSize(24), true)
            .setNumberColor(primaryText)
            .setNumFieldOffsetY(Rows.NUMBER)
            // === Agreement ===
            .setPrivacyAlignment(
                agreement.template,
                arrayOf(str("privacyTitle"), str("termsTitle")),
                arrayOf(str("privacyUrl"), str("termsUrl")),
            )
            .setPrivacyText(scaledSize(12), secondaryText, linkColor, false, false)
            .setClauseColor(secondaryText, linkColor)
            .setPrivacyBookSymbol(false)
            .setPrivacyMargin(Rows.SIDE, Rows.SIDE)
            .setCheckBoxImgPath("nm_carrier_cmcc_check_on", "nm_carrier_cmcc_check_off", Rows.CHECKBOX, Rows.CHECKBOX)
            .setCheckBoxLocation(0)
            .setPrivacyOffsetY(Rows.PRIVACY)
            .setPrivacyState(false)
            // === Button ===
            .setLogBtnImgPath("nm_carrier_cmcc_login_btn")
            .setLogBtnText(str("loginButtonText"), buttonTextColor, scaledSize(17), false)
            // Screen width minus the left and right margins below.
            .setLogBtn(screenWidthDp() - 2 * Rows.SIDE, Rows.BUTTON_HEIGHT)
            .setLogBtnMargin(Rows.SIDE, Rows.SIDE)
            .setLogBtnOffsetY(Rows.BUTTON)
            // === Behavior ===
            .setAppLanguageType(languageType())
            .setBackButton(true)
            .setGenBackPressedListener { onCancel(true) }

        // Any non-Map value under "confirm" is treated as absent, so the SDK's own unchecked tip
        // text is used.
        val confirm = style?.get("confirm") as? Map<String, Any?>
        if (confirm != null) {
            // With a confirm style, an unchecked agreement opens our own dialog
            // instead of the SDK's tip text.
            builder.setGenAuthLoginListener { dialogContext, back ->
                CmccConfirmDialog(
                    dialogContext, confirm, page, operatorType(dialogContext), dark, linkColor,
                    primaryText,
                ).show {
                    // The lambda given to show reports true to the SDK's login callback.
                    back.onAuthLoginCallBack(true)
                }
            }
        } else {
            builder.setCheckTipText(str("uncheckedTipText"))
        }

        return builder.build()
    }

    /** Shows the busy state on the login button. */
    fun showBusy() {
        // rootView reaches the window root, so the SDK's own views are searched as well as the
        // sheet.
        val root = content?.rootView as? ViewGroup ?: return
        CmccViews.showBusy(root, CmccViews.findText(root, str("loginButtonText"), content), str("busyText"), buttonTextColor)
    }

    /**
     * The sheet drawn over the SDK's page: rounded background, close button and
     * the "other methods" button.
     */
    private fun buildContent(): View {
        // 16 dp becomes 48 px at density 3.
        val corner = dpToPx(Rows.CORNER).toFloat()
        val sheet = RelativeLayout(context).apply {
            layoutParams = RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
            // Rounded above only.
            background = GradientDrawable().apply {
                setColor(sheetColor)
                // Values come in x/y pairs for top-left, top-right, bottom-right, bottom-left, so
                // only the first four are non-zero.
                cornerRadii = floatArrayOf(corner, corner, corner, corner, 0f, 0f, 0f, 0f)
            }
        }

        sheet.addView(
            ImageView(context).apply {
                setImageResource(R.drawable.nm_carrier_cmcc_close)
                setColorFilter(secondaryText)
                scaleType = ImageView.ScaleType.CENTER
                contentDescription = null
                // true marks the close button; the "other methods" button below passes false.
                setOnClickListener { onCancel(true) }
            },
            RelativeLayout.LayoutParams(dpToPx(Rows.CLOSE), dpToPx(Rows.CLOSE)).apply {
                addRule(RelativeLayout.ALIGN_PARENT_END)
                rightMargin = dpToPx(4)
                topMargin = dpToPx(4)
            },
        )

        val other = TextView(context).apply {
            this.text = str("otherMethodsText")
            setTextColor(if (dark) primaryText else primaryColor)
            // Sized in dip rather than sp so the system font scale is not applied twice: at font
            // scale 2.0, textScale is 1.3 and the text is 20.8 dp.
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f * textScale)
            gravity = Gravity.CENTER
            maxLines = 1
            // Outlined, fully rounded button.
            background = GradientDrawable().apply {
                setColor(Color.TRANSPARENT)
                // In light mode the primary color's alpha becomes 0x66; the default primary
                // 0xFF2F7DD1 gives a stroke of 0x662F7DD1.
                setStroke(dpToPx(1), if (dark) 0xFF5A5A5E.toInt() else (primaryColor and 0x00FFFFFF) or 0x66000000)
                // Half the button height makes the ends fully round.
                cornerRadius = dpToPx(Rows.BUTTON_HEIGHT) / 2f
            }
            setOnClickListener { onCancel(false) }
        }
        sheet.addView(
            other,
            RelativeLayout.LayoutParams(MATCH_PARENT, dpToPx(Rows.BUTTON_HEIGHT)).apply {
                leftMargin = dpToPx(Rows.SIDE)
                rightMargin = dpToPx(Rows.SIDE)
                // Starting position only; anchor replaces topMargin once the login button has been
                // laid out.
                topMargin = dpToPx(Rows.OTHER)
            },
        )

        sheet.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Posted instead of run inline, so the restyling runs after the attach callback
                // has returned.
                v.post { tintLoginButton(v.rootView); tintCheckBox(v.rootView) }
                // Re-anchor on every layout of the window.
                v.viewTreeObserver.addOnGlobalLayoutListener { anchor(v.rootView) }
            }
            override fun onViewDetachedFromWindow(v: View) {}
        })
        content = sheet
        otherView = other
        return sheet
    }

    /**
     * Places the "other methods" button below the login button and resizes the
     * sheet to end below the agreement text.
     */
    private fun anchor(root: View) {
        val sheet = content ?: return
        // anchorTop and anchorBottom subtract this, so positions become offsets inside the sheet.
        val sheetTop = CmccViews.location(sheet)[1]

        val login = CmccViews.findText(root, str("loginButtonText"), content)
        // A zero width means the button has not been measured yet, so its position would not be
        // final.
        if (login != null && login.width > 0) {
            fitOneLine(login)
            val button = CmccViews.clickableAncestor(login, root)
            // With the button's bottom at 240 px in the sheet and density 3, GAP adds 36 px, so
            // the top margin is 276.
            otherView?.let { setTop(it, anchorBottom(sheetTop, button) + dpToPx(Rows.GAP)) }
        }
        val privacy = CmccViews.findTextContaining(root, str("privacyTitle"), content)
        if (privacy != null && privacy.height != 0) {
            // The sheet ends BOTTOM dp below the agreement text's bottom edge.
            CmccSheet.resize(sheet, anchorBottom(sheetTop, privacy) + dpToPx(Rows.BOTTOM))
        }
    }

    /** A view's bottom, in the sheet's own coordinates. */
    private fun anchorBottom(sheetTop: Int, view: View) = anchorTop(sheetTop, view) + view.height

    /** A view's top, in the sheet's own coordinates. */
    private fun anchorTop(sheetTop: Int, view: View): Int = CmccViews.location(view)[1] - sheetTop

    /** Shrinks the login button's text once so it fits on one line. */
    private fun fitOneLine(view: TextView) {
        if (buttonFitted) return
        buttonFitted = true
        view.maxLines = 1
        // Screen width less 80 dp, in pixels: 360 dp at density 3 gives 840 px. Text measuring
        // 1000 px is scaled to 0.84 of its size.
        val available = (screenWidthDp() - 80) * displayMetrics.density
        val width = view.paint.measureText(view.text.toString())
        if (width > available) view.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.textSize * available / width)
    }

    /** Tints the SDK's checkbox with the theme colors. */
    private fun tintCheckBox(root: View) {
        val box = CmccViews.findCheckBox(root) ?: return
        // The empty state array matches every state, so it must come after state_checked, or
        // checked boxes would also take the unchecked gray.
        box.backgroundTintList = ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf()),
            intArrayOf(primaryColor, if (dark) 0xFF666666.toInt() else 0xFFBBBBBB.toInt()),
        )
    }

    private fun tintLoginButton(root: View) {
        val login = CmccViews.findText(root, str("loginButtonText"), content) ?: return
        val button = CmccViews.clickableAncestor(login, root)
        button.background = GradientDrawable().apply {
            setColor(primaryColor)
            cornerRadius = dpToPx(Rows.BUTTON_HEIGHT) / 2f
        }
    }

    /** The privacy template handed to the SDK and the agreement text as shown. */
    private class Agreement(val template: String, val shown: String)

    /** On Chinese pages the carrier name is put in book-title marks. */
    private fun agreementText(carrier: String): Agreement {
        val chinese = str("languageCode").startsWith("zh")

        /**
         * The template handed to the SDK holds a fixed marker where the carrier name goes, while
         * shown holds the real name for the height estimate. Both pass through fillAgreement, so
         * they differ only in that part.
         */
        val template = fillAgreement(chinese, "\$\$运营商条款\$\$")
        val shown = fillAgreement(chinese, carrier)
        return Agreement(template, shown)
    }

    /**
     * Fills the {carrier}, {terms} and {privacy} placeholders. An empty or missing template gives
     * an empty string.
     */
    private fun fillAgreement(chinese: Boolean, carrier: String): String = str("privacyTemplate")
        .replace("{carrier}", if (chinese) "《$carrier》" else carrier)
        .replace("{terms}", str("termsTitle"))
        .replace("{privacy}", str("privacyTitle"))

    /**
     * Any other code, including an empty one, maps to 0.
     */
    private fun languageType(): Int = when (str("languageCode")) {
        "zh-Hant" -> 1
        "en" -> 2
        else -> 0
    }

    /** The carrier terms name for the current operator, falling back to operator "1". */
    private fun carrierTermsName(): String {
        // Returns "" unless style holds a "confirm" map that contains a "carrierTerms" map.
        val byCarrier = style?.get("confirm")?.let { (it as? Map<*, *>) }
            ?.get("carrierTerms")?.let { (it as? Map<*, *>) } ?: return ""
        val type = operatorType(context).toString()
        // Book-title marks and quotes are trimmed from both ends, so agreementText never doubles
        // them: "《X》" becomes X before it is wrapped again.
        return (byCarrier[type] as? String ?: byCarrier["1"] as? String).orEmpty()
            .trim('《', '》', '"')
    }

    /** The SDK's "operatortype" of the current network, or 0. */
    private fun operatorType(context: Context): Int = try {
        // A null result, a missing or non-numeric "operatortype", or any thrown error all give 0.
        helper.getNetworkType(context)?.optString("operatortype")?.toIntOrNull() ?: 0
    } catch (@Suppress("TooGenericExceptionCaught") throwable: Throwable) {
        0
    }

    /**
     * 1080 px at density 3.0 gives 360 dp; the fraction is truncated.
     */
    private fun screenWidthDp(): Int = (displayMetrics.widthPixels / displayMetrics.density).toInt()

    /**
     * Missing or non-String values give "", so every lookup yields a string.
     */
    private fun str(key: String): String = page[key] as? String ?: ""

    /**
     * Truncates rather than rounds: 1 dp at density 1.5 gives 1 px.
     */
    private fun dpToPx(dp: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), displayMetrics).toInt()

    /**
     * Divides by fontScale so that, if the SDK applies the font scale again, the text ends at dp ×
     * textScale. At font scale 1.5, 12 becomes 10 (12 × 1.3 / 1.5 = 10.4). The result is never
     * below 1.
     */
    private fun scaledSize(dp: Int): Int = (dp * textScale / fontScale).roundToInt().coerceAtLeast(1)

    /** Writes a new `topMargin` only when it changes, so a layout pass does not
     *  request another one. */
    private fun setTop(view: View, topMargin: Int) {
        val params = view.layoutParams as? RelativeLayout.LayoutParams ?: return
        if (params.topMargin != topMargin) {
            params.topMargin = topMargin
            view.layoutParams = params
        }
    }

    /** Sheet geometry, in dp. */
    private object Rows {
        /**
         * OTHER is BUTTON + BUTTON_HEIGHT + GAP (96 + 48 + 12 = 156), the same spot anchor
         * computes. PRIVACY starts 16 dp below that button's bottom (156 + 48 + 16 = 220).
         */
        const val BOTTOM = 24
        const val BUTTON = 96
        const val BUTTON_HEIGHT = 48
        const val CHECKBOX = 16
        const val CLOSE = 44
        const val CORNER = 16
        const val GAP = 12
        const val NUMBER = 40
        const val OTHER = 156
        const val PRIVACY = 220
        const val SIDE = 24
    }

    private companion object {
        const val DEFAULT_LINK = 0xFF2196F3.toInt()
        const val DEFAULT_PRIMARY = 0xFF2F7DD1.toInt()
        const val MAX_FONT_SCALE = 1.3f
    }
}
