/*
 * Generic callback that reports a tapped row's data and its list position.
 */
package com.meldalia.cloud.tej.amiko.fragment

interface OnButtonClickListener<T> {

    fun onRowClicked(data: T, postion: Int)
}
