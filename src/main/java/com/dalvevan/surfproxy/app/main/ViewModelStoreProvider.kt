/*
 * Supplies a ViewModelStore by calling the producer and casting its result to ViewModelStoreOwner;
 * any other result throws ClassCastException.
 */
package com.dalvevan.surfproxy.app.main

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(
    private val ownerProducer: () -> Any 
) : () -> ViewModelStore {
    
    override fun invoke(): ViewModelStore {
        val owner = ownerProducer() as ViewModelStoreOwner
        return owner.viewModelStore
    }
}
