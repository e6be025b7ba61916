/*
 * Collects state block observers of any type parameter in one mutable, publicly reassignable list.
 */
package org.meldevan

import unnamed.StateBlockObserver

class BlockSubscriptions() {
    var blockSubscriberList = ArrayList<StateBlockObserver<*>>()

    fun <T> add(subscriber: StateBlockObserver<T>) {
        blockSubscriberList.add(subscriber)
    }
}
