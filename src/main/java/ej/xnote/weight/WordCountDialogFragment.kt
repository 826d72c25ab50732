/*
 * Shows text statistics for a note: total characters, characters other than spaces, newlines and
 * listed punctuation, paragraphs, punctuation and spaces, plus the combined length of checklist
 * contents. The caller passes the text and checklist through setters before the view is created.
 * onViewCreated then reads the theme preference for the title colour and launches counting on the
 * IO dispatcher within lifecycleScope. Results are written to the binding only after switching
 * back to Main, and the checklist row is hidden when its total is zero.
 */
package ej.xnote.weight

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import ej.easyfone.easynote.Utils.ThemeButtonUtils
import ej.easyjoy.easynote.cn.databinding.FragmentWordCountDialogBinding
import ej.xnote.vo.CheckItem
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WordCountDialogFragment : DialogFragment() {

    private var word: String? = null
    private var checkItems: List<CheckItem>? = null
    private var mTheme = ""
    private var onConfirmListener: OnConfirmListener? = null

    interface OnConfirmListener{
         fun onConfirm(name : String)
    }
    lateinit var binding : FragmentWordCountDialogBinding

    fun setWord(word: String) {
        this.word = word
    }

    fun setTheme(theme: String) {
        mTheme = theme
    }

    fun setCheckItems(checkItems: List<CheckItem>?) {
        this.checkItems = checkItems
    }

    fun setOnConfirmListener(onConfirmListener: OnConfirmListener) {
        this.onConfirmListener = onConfirmListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding = FragmentWordCountDialogBinding.inflate(inflater, container, false)
        return binding.root
    }
    override fun onStart() {
        super.onStart()
        val window = dialog!!.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val params = window.attributes
        val wm = requireActivity().windowManager
        val dm = DisplayMetrics()
        wm.defaultDisplay.getMetrics(dm)
        params.width = dm.widthPixels * 7 / 8
        window.attributes = params

    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val sp = PreferenceManager.getDefaultSharedPreferences(requireContext())
        // The stored preference overwrites any value given through setTheme.
        mTheme = sp.getString("theme_key", "blue_theme_1")?:""
        binding.closeButton.setOnClickListener {
            dismiss()
        }
        //title颜色
        binding.titleView.setTextColor(resources.getColor(ThemeButtonUtils.getThemeColorRes(mTheme)))
        lifecycleScope.launch(Dispatchers.IO){
            var wordCount = 0
            var charCount = 0
            var newlineCount = 0
            var punctuationCount = 0
            var spaceCount = 0
            var checkerWordCount = 0
            if (!TextUtils.isEmpty(word)) {
                val  chars: CharArray = word!!.toCharArray()
                // Each single character is tested against this set of ASCII and full-width
                // punctuation, plus carriage return and tab, which are therefore counted as
                // punctuation.
                val reg = "[_`~！？@#\$%^&*()+=|{}()（）';；，。.《》【】:',\\[\\].<>?~!]|\r|\t"
                val reg1 = "\n"
                val pattern: Pattern = Pattern.compile(reg)
                val pattern1 = Pattern.compile(reg1)
                for (i in chars){
                    val matcher = pattern.matcher(i.toString())
                    val matcher1 = pattern1.matcher(i.toString())
                    // Only U+0020 counts as a space, and the else-if order puts each character in
                    // at most one bucket.
                    if (i.toString() == "\u0020") spaceCount++
                    else if (matcher1.matches()) newlineCount++
                    else if (matcher.matches())  punctuationCount++

                }
                // Size counts UTF-16 units, so a character outside the basic plane adds two. For
                // example, in "a b,\nc" the six units give one space, one newline and one
                // punctuation mark, so charCount is 3. The later increment then makes paragraphs
                // 2, because the last paragraph has no trailing newline. Empty or null text leaves
                // every count, paragraphs included, at 0.
                wordCount = chars.size
                charCount = wordCount - spaceCount- newlineCount- punctuationCount

                //防止最后一段无换行
                newlineCount ++

            }
            // This check passes for a null or non-empty list. A null list makes forEach a no-op,
            // and the total sums the checkContent lengths of non-empty items.
            if (checkItems?.isEmpty() != true) {
                checkItems?.forEach {
                    if (!TextUtils.isEmpty(it.checkContent)) checkerWordCount +=it.checkContent.length
                }
            }

                withContext(Dispatchers.Main){
                    binding.wordView1.text = "$wordCount"    //总字数
                    binding.wordView2.text = "$charCount"    //总字符数
                    binding.wordView3.text = "$newlineCount"      //段落数
                    binding.wordView4.text = "$punctuationCount"            //标点符号
                    binding.wordView5.text = "$spaceCount"             //空格
                    if (checkerWordCount == 0) { //无校对时隐藏
                        binding.checkerWordCountGroup.visibility = View.GONE
                        binding.dividerCheckerView.visibility = View.GONE
                    } else {
                        binding.checkerWordCountGroup.visibility = View.VISIBLE
                        binding.dividerCheckerView.visibility = View.VISIBLE
                        binding.checkerWordCountView.text = "$checkerWordCount"
                    }
                }
        }
    }

}
