/*
 * Supplies the given activity's ViewModelStore on demand, as a function value.
 */
package ej.xnote.ui.easynote.home

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStore(private val activity : ComponentActivity) : () -> ViewModelStore {

    override fun invoke() = activity.viewModelStore
}
