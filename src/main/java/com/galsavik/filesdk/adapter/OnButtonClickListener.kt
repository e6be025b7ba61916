/*
 * A callback reporting a clicked row's data item and its position.
 */
package com.galsavik.filesdk.adapter

interface OnButtonClickListener<T> { fun onRowClicked(data: T, pos: Int) }
