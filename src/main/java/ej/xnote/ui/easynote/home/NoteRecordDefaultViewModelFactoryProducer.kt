/*
 * Supplies the activity's default ViewModel factory on demand, as a function object called
 * wherever a factory producer is expected.
 */
package ej.xnote.ui.easynote.home

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

//from lazy
class NoteRecordDefaultViewModelFactoryProducer(private val activity: ComponentActivity):() -> ViewModelProvider.Factory{
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
