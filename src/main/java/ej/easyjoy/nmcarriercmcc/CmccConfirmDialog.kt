/*
 * Builds a plain Dialog from code, with no layout file: a rounded box holding a bold title, the
 * agreement text and a row of two buttons. Texts come from two maps, confirm for the title, button
 * labels and carrier names, and page for the language, template, titles and URLs. A missing or
 * non-string entry becomes an empty string. Cancel only dismisses; confirm dismisses and then runs
 * the callback. Each call to show builds a new dialog.
 */
package ej.easyjoy.nmcarriercmcc

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView

/**
 * Asks to accept the agreement when login is tapped with it unchecked: the confirm style's title, the page's
 * agreement text with its links, and cancel / confirm buttons. Confirm closes the dialog and calls back.
 */
class CmccConfirmDialog(
    private val context: Context,
    private val confirm: Map<String, Any?>,
    private val page: Map<String, Any?>,
    private val operatorType: Int,
    private val dark: Boolean,
    private val linkColor: Int,
    private val primaryText: Int,
) {
    /**
     * Pixels per dp for dp(); at density 3, dp(24) gives 72 pixels.
     */
    private val density = context.resources.displayMetrics.density

    fun show(onConfirm: () -> Unit) {
        val dialog = Dialog(context)
        // Requested before setContentView, since Android accepts window features only before
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val box = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            val pad = dp(24)
            setPadding(pad, pad, pad, dp(8))
            background = GradientDrawable().apply {
                setColor(if (dark) 0xFF2C2C2E.toInt() else Color.WHITE)
                cornerRadius = dp(16).toFloat()
            }
        }
        // A missing title still adds an empty text view, keeping the layout the same.
        box.addView(text(confirm["title"] as? String ?: "", 17f, primaryText).apply {
            setTypeface(typeface, Typeface.BOLD)
            gravity = Gravity.CENTER
        })
        box.addView(text(agreement(), 14f, primaryText).apply {
            setLinkTextColor(linkColor)
            movementMethod = LinkMovementMethod.getInstance()
            setPadding(0, dp(12), 0, dp(12))
        })
        val buttons = LinearLayout(context)
        // Cancel is added first and confirm second. Both take weight 1 from button(), so each gets
        // half the row.
        buttons.addView(button(confirm["cancelText"] as? String ?: "", if (dark) 0xFF9E9E9E.toInt() else Color.GRAY) {
            dialog.dismiss()
        })
        buttons.addView(button(confirm["confirmText"] as? String ?: "", linkColor) {
            // The dialog is gone before onConfirm runs.
            dialog.dismiss()
            onConfirm()
        })
        box.addView(buttons)
        dialog.setContentView(box)
        // The transparent window lets the rounded corners of the GradientDrawable show instead of
        // a square window background.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

    /** The page's agreement template with the carrier's terms for [operatorType] and the linked terms and privacy. */
    private fun agreement(): CharSequence {
        // Any code starting with "zh", such as "zh-CN", counts as Chinese; a missing code gives ""
        // and counts as not Chinese.
        val chinese = str("languageCode").startsWith("zh")
        val byCarrier = confirm["carrierTerms"] as? Map<*, *>
        // Looks up the carrier name by operatorType as a string key, so 2 reads key "2", and falls
        // back to key "1", then to empty. Book-title brackets and quotes are trimmed from both
        // ends, so a name given with or without brackets ends up the same.
        val name = (byCarrier?.get(operatorType.toString()) as? String ?: byCarrier?.get("1") as? String).orEmpty()
            .trim('《', '》', '"')
        // Only Chinese text gets the name wrapped back in book-title brackets.
        val carrier = if (chinese) "《$name》" else name
        // Fills the {carrier}, {terms} and {privacy} placeholders; a placeholder the template
        // lacks is simply not inserted.
        val text = str("privacyTemplate")
            .replace("{carrier}", carrier)
            .replace("{terms}", str("termsTitle"))
            .replace("{privacy}", str("privacyTitle"))
        val spans = SpannableString(text)
        // The carrier name is colored but not linked. It is skipped when the name is empty, where
        // the search would otherwise match bare brackets or position 0.
        text.indexOf(carrier).takeIf { name.isNotEmpty() && it >= 0 }?.let {
            spans.setSpan(ForegroundColorSpan(linkColor), it, it + carrier.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        for ((title, url) in listOf(str("termsTitle") to str("termsUrl"), str("privacyTitle") to str("privacyUrl"))) {
            // An empty title would match at 0, so it is skipped. Otherwise only the first
            // occurrence gets a URLSpan, which the text view's link movement method opens on tap.
            val at = if (title.isEmpty()) -1 else text.indexOf(title)
            if (at >= 0) spans.setSpan(URLSpan(url), at, at + title.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spans
    }

    private fun text(value: CharSequence, sizeDp: Float, color: Int) = TextView(context).apply {
        text = value
        setTextColor(color)
        // Sizes are in dip, so the system font scale does not change them.
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp)
    }

    private fun button(label: String, color: Int, onClick: () -> Unit) = text(label, 16f, color).apply {
        gravity = Gravity.CENTER
        minHeight = dp(44)
        setOnClickListener { onClick() }
        // Zero width with weight 1 makes the two buttons split the row equally.
        layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
    }

    private fun str(key: String): String = page[key] as? String ?: ""

    /**
     * Truncates toward zero; 16 dp at density 2.625 gives 42 pixels.
     */
    private fun dp(dp: Int): Int = (dp * density).toInt()
}
