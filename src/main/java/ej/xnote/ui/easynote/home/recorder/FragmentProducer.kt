/*
 * Wraps an existing fragment as a zero-argument function that always returns that same instance.
 */
package ej.xnote.ui.easynote.home.recorder

import androidx.fragment.app.Fragment

internal class FragmentProducer(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
