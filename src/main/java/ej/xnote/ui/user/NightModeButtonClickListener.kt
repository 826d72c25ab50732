/*
 * Opens a NightModePopup for the night-mode button and compares the picked item (close, open or
 * system) with the stored "night_mode_state_1" value. Only a change reaches
 * activity.showDarkModeTipsView: 0 for close, 1 for open and 2 for system. Picking the current
 * mode does nothing.
 */
package ej.xnote.ui.user

import android.view.View
import androidx.preference.PreferenceManager
import ej.easyjoy.easynote.cn.R
import ej.easyjoy.easynote.cn.databinding.ActivityUserBinding
import ej.xnote.weight.NightModePopup

internal class NightModeButtonClickListener(private val binding: ActivityUserBinding, private val activity: UserActivity): View.OnClickListener {
    override fun onClick(view: View?) {
        val popup = NightModePopup(activity)
        popup.setOnItemMenuClickListener(object : NightModePopup.OnItemMenuClickListener {
            override fun onClick(viewId: Int) {
                // Any other view ID is ignored.
                when(viewId) {
                    R.id.close_menu -> {
                        // A missing preference reads as 0, so close counts as already selected
                        // when nothing is stored.
                        if (PreferenceManager.getDefaultSharedPreferences(activity).getInt("night_mode_state_1", 0) != 0) {
                            activity.showDarkModeTipsView(0)
                        }
                    }
                    R.id.open_menu -> {
                        if (PreferenceManager.getDefaultSharedPreferences(activity).getInt("night_mode_state_1", 0) != 1) {
                            activity.showDarkModeTipsView(1)
                        }
                    }
                    R.id.system_menu -> {
                        if (PreferenceManager.getDefaultSharedPreferences(activity).getInt("night_mode_state_1", 0) != 2) {
                            activity.showDarkModeTipsView(2)
                        }
                    }
                }
            }

        })
        // The button view is what gets passed to show.
        binding.nightModeButton.let {
            popup.show(it)
        }
    }
}
