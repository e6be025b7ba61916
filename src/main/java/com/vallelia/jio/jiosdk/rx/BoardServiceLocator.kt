package com.vallelia.jio.jiosdk.rx

/**
 * Base of the items held in an observable list (boards, board files, members, comments,
 * messages): each is found in the list by its key.
 */
abstract class BoardServiceLocator<K> {
    abstract fun getKey(): K?

    abstract fun setKey(key: K?)
}
