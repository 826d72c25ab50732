package ej.xnote.ui.base

import android.content.Context
import androidx.fragment.app.Fragment

/** A fragment of a note screen; it shares its activity's theme. */
abstract class BaseFragment : Fragment() {
    var mTheme: String? = ""

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mTheme = activity?.intent?.getStringExtra("theme_key") ?: ""
    }
}
