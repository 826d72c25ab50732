/*
 * Adapts an owner-producing function into one that yields a ViewModelStore, asking the producer
 * for an owner again on every call.
 */
package ej.xnote.ui.easynote.home.recorder

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreProducer(private val ownerProducer: () -> ViewModelStoreOwner) :
    Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        return ownerProducer().viewModelStore
    }
}
