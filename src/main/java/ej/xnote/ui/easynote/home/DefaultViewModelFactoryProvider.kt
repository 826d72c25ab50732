/*
 * Returns the given activity's default ViewModel factory each time it is invoked as a function.
 */
package ej.xnote.ui.easynote.home

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryProvider(private val context: ComponentActivity): ()-> ViewModelProvider.Factory {
    override fun invoke() = context.defaultViewModelProviderFactory
}
