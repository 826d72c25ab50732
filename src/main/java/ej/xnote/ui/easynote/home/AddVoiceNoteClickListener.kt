/*
 * Opens the record editor for a new voice-type entry when clicked. The coroutine runs on the IO
 * dispatcher in the fragment's lifecycle scope to read the saved token and look up its user via
 * homeViewModel. It then returns to the main thread to build the Intent and start RecordActivity
 * for a result.
 */
package ej.xnote.ui.easynote.home

import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import ej.xnote.vo.Record
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class AddVoiceNoteClickListener(private val fragment: NoteRecordFragment) : View.OnClickListener {
    override fun onClick(view: View) {

        fragment.lifecycleScope.launch(Dispatchers.IO) {
            // Empty unless a token is stored and its user has a non-null id, in which case the
            // record id is only the time digits; user u1 at time 1700000000000 gives
            // u11700000000000.
            var userId = ""
            val context = fragment.requireContext()
            val preferences = PreferenceManager.getDefaultSharedPreferences(context)
            val token = preferences.getString("note_user_token_key", "")
            // isEmpty returns true for null as well, so token!! is reached only with a real value.
            if (!TextUtils.isEmpty(token)) {
                val user = fragment.homeViewModel.getUserByToken(token!!)
                val id = user?.userId
                if (id != null) {
                    userId = id
                }
            }
            withContext(Dispatchers.Main) {
                val intent = Intent(fragment.activity, RecordActivity::class.java)
                intent.putExtra("is_edit_mode", true)
                // New record of type 2; the id built from user id and time goes into the 26th slot
                val record = Record(
                    null, null, null, null, 2, null, null, null, null, null, null, 0L,
                    0, 0, 0L, null, null, null, null, null,
                    0, 0, null, 0, userId,
                    userId + System.currentTimeMillis().toString(), "", 0L,
                    0, 0L, 0L, 0L,
                    0L, "", null, null, 0L, 0, 0, 0, 2, 0, null, null, 0
                )
                intent.putExtra("record_key", record)
                // Launched on the activity, so the result with request code 10021 lands in the
                // activity's onActivityResult.
                fragment.requireActivity().startActivityForResult(
                    intent,
                    10021
                )
            }
        }
    }

}
