/*
 * Handles the confirm click of TagCreateDialogFragment by reading and writing that fragment's
 * state directly: it validates the entered name and copies it and the chosen colour into mTag. It
 * then blocks further clicks, shows a wait dialog and, on the IO dispatcher, loads the user's tags
 * to reject a name or colour already used by another tag. A tag that passes is inserted or
 * updated, and the work returns to the main thread to restore the UI and either report the tag and
 * close the dialog or show a toast.
 */
package ej.xnote.ui.settings

import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import ej.xnote.db.NoteDatabase
import ej.xnote.utils.ToastUtils
import ej.xnote.vo.Tag
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TagCreateClickListener(
    private val fragment: TagCreateDialogFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        //非空校验
        if (TextUtils.isEmpty(fragment.binding.tagNameView.text)) {
            Toast.makeText(fragment.requireContext(), "请输入标签名称", Toast.LENGTH_SHORT).show()
            return
        }
        // mTag and chooseColor must already be set on the fragment before a click, or the !!
        // operators throw a NullPointerException.
        fragment.mTag!!.name=fragment.binding.tagNameView.text.toString()
        fragment.mTag!!.color=fragment.chooseColor!!

        // Blocks repeat clicks from starting a second save while this one runs; the button is
        // clickable again once the main-thread block below runs.
        fragment.binding.confirmButton.isClickable=false
        fragment.showWaitDialog()

        // The lifecycleScope is cancelled when the fragment is destroyed, and in that case the
        // main-thread block below never runs.
        fragment.lifecycleScope.launch(Dispatchers.IO) {
            val dao = NoteDatabase.get().tagDao()
            val listTag: List<Tag> = dao.getTags(fragment.mTag!!.userId)

            // Example: editing tag 5 named A in red, with stored tags 5 (A, red) and 7 (B, blue),
            // skips tag 5, finds no clash with tag 7 and goes on to update.
            var containSameTag=false
            listTag.forEach {
                //非编辑状态，查找相同名称标签
                if ((fragment.mTag!!.id!=0L)&&(fragment.mTag!!.id==it.id)){
                    // the tag being edited is not compared with itself
                    return@forEach
                }else if (it.name==fragment.mTag!!.name){
                    containSameTag=true
                    return@forEach
                }

                //查找相同颜色标签
                if (it.color==fragment.mTag!!.color){
                    containSameTag=true
                    return@forEach
                }

            }

            if (!containSameTag){
                // An id of 0 marks a new tag, which gets the current time in milliseconds as its
                // id; updateTime comes from a second clock read, so the two values can differ.
                if (fragment.mTag!!.id==0L){
                    fragment.mTag!!.id= System.currentTimeMillis()
                    fragment.mTag!!.updateTime= System.currentTimeMillis()
                    var dao= NoteDatabase.get().tagDao()
                    dao.insert(fragment.mTag!!)
                }else{
                    fragment.mTag!!.updateTime= System.currentTimeMillis()
                    var dao= NoteDatabase.get().tagDao()
                    dao.update(fragment.mTag!!)
                }
            }

            // The dialog and button are views, so they are changed only after switching back to
            // the main thread.
            withContext(Dispatchers.Main){
                fragment.dismissWaitDialog()
                fragment.binding.confirmButton.isClickable = true
                if (!containSameTag){
                    // The listener is optional, and when it is null the dialog still closes.
                    fragment.onTagCreateListener?.onCreate(fragment.mTag!!)
                    fragment.dismiss()
                }else{
                    ToastUtils.showToastCenter(fragment.requireContext(),"已有相同标签",Toast.LENGTH_SHORT)
                }
            }
        }
    }
}
