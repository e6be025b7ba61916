/*
 * Keeps the state behind popups of several kinds, with one observable Compose list per kind, each
 * holding at most one current item. Setters clear a list before adding, so a getter's firstOrNull
 * returns the latest item or null. Three setters add only when the item's open flag is set, so
 * passing a closed item hides the previous one. Because the lists are snapshot state, composables
 * that read them recompose when they change. hasItems and clearAllItems cover the same seven lists
 * and leave optionItems and extraItems aside.
 */
package com.galsavik.ds.compose.popup

import unnamed.JDSSearchResultsAttributes

import androidx.annotation.MainThread
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import unnamed.DatePickerAttributes
import unnamed.ExtraItem
import unnamed.JDSFABAttributes
import unnamed.JDSMenuBlockAttributes
import unnamed.JDSMobileBottomSheetAttributes
import unnamed.JDSSidePanelAttributes
import unnamed.SdlMenuAttributes
import unnamed.PopupItem
import androidx.lifecycle.ViewModel

@HiltViewModel
internal class PopupViewModel @Inject constructor() : ViewModel() {

    companion object {

        /**
         * Holds the shared instance built by getOrCreateInstance; it is a separate object from any
         * instance Hilt creates through the injected constructor, so state set on one is not seen
         * by the other.
         */
        private lateinit var instance: PopupViewModel

        // Reuses the existing instance or creates one on first use.
        @MainThread
        fun getOrCreateInstance(): PopupViewModel {
            // The check and the assignment are not synchronized, so callers must stay on the main
            // thread, as the annotation requires, or two instances could be created.
            instance = if (::instance.isInitialized) instance else PopupViewModel()
            return instance
        }
    }

    var items: SnapshotStateList<JDSMobileBottomSheetAttributes> = mutableStateListOf()
    /**
     * optionItems and labelItems are only read or cleared here, never filled by this class.
     */
    var optionItems: SnapshotStateList<JDSFABAttributes> = mutableStateListOf()
    var selectedItems: SnapshotStateList<PopupItem> = mutableStateListOf()
    var groupItems: SnapshotStateList<JDSSidePanelAttributes> = mutableStateListOf()
    var checkItems: SnapshotStateList<JDSMenuBlockAttributes> = mutableStateListOf()
    var labelItems: SnapshotStateList<SdlMenuAttributes> = mutableStateListOf()
    var extraItems: SnapshotStateList<ExtraItem> = mutableStateListOf()
    var bannerItems: SnapshotStateList<JDSSearchResultsAttributes> = mutableStateListOf()
    var feedbackItems: SnapshotStateList<DatePickerAttributes> = mutableStateListOf()

    fun clearGroupItems() {
        groupItems.clear()
    }

    /**
     * Reads only the seven lists that clearAllItems empties, so an item held only in optionItems
     * or extraItems still gives false.
     */
    fun hasItems(): Boolean {
        return items.isNotEmpty() || selectedItems.isNotEmpty() || groupItems.isNotEmpty() || checkItems.isNotEmpty() || bannerItems.isNotEmpty() || feedbackItems.isNotEmpty() || labelItems.isNotEmpty()
    }

    fun clearAllItems() {
        items.clear()
        selectedItems.clear()
        groupItems.clear()
        checkItems.clear()
        bannerItems.clear()
        feedbackItems.clear()
        labelItems.clear()
    }

    fun setItem(item: JDSMobileBottomSheetAttributes) {
        items.clear()
        items.add(item)
    }

    /**
     * Clearing first means a closed item removes whatever was shown; with isOpen true the list
     * ends with exactly that one item.
     */
    fun setFeedbackItem(item: DatePickerAttributes) {
        feedbackItems.clear()
        if (item.isOpen) {
            feedbackItems.add(item)
        }
    }

    /**
     * Appends without clearing, unlike the setters; getExtraItem returns the oldest item, so later
     * ones stay hidden from it until clearExtraItems runs.
     */
    fun addExtraItem(item: ExtraItem) {
        extraItems.add(item)
    }

    fun setCheckItem(item: JDSMenuBlockAttributes) {
        checkItems.clear()
        if (item.open) {
            checkItems.add(item)
        }
    }


    fun setSelectedItem(item: PopupItem) {
        selectedItems.clear()
        selectedItems.add(item)
    }

    fun setBannerItem(item: JDSSearchResultsAttributes) {
        bannerItems.clear()
        if (item.open) {
            bannerItems.add(item)
        }
    }

    fun setGroupItem(item: JDSSidePanelAttributes) {
        groupItems.clear()
        groupItems.add(item)
    }

    fun getItem(): JDSMobileBottomSheetAttributes? {
        return items.firstOrNull()
    }

    fun getFeedbackItem(): DatePickerAttributes? {
        return feedbackItems.firstOrNull()
    }

    fun getLabelItem(): SdlMenuAttributes? {
        return labelItems.firstOrNull()
    }

    fun getExtraItem(): ExtraItem? {
        return extraItems.firstOrNull()
    }

    fun getOptionItem(): JDSFABAttributes? {
        return optionItems.firstOrNull()
    }


    fun getCheckItem(): JDSMenuBlockAttributes? {
        return checkItems.firstOrNull()
    }

    fun getSelectedItem(): PopupItem? {
        return selectedItems.firstOrNull()
    }

    fun getBannerItem(): JDSSearchResultsAttributes? {
        return bannerItems.firstOrNull()
    }

    fun getGroupItem(): JDSSidePanelAttributes? {
        return groupItems.firstOrNull()
    }

    fun clearItem() {
        items.clear()
    }

    fun clearFeedbackItems() {
        feedbackItems.clear()
    }

    fun clearLabelItems() {
        labelItems.clear()
    }

    fun clearExtraItems() {
        extraItems.clear()
    }

    fun clearCheckItems() {
        checkItems.clear()
    }

    fun clearSelectedItems() {
        selectedItems.clear()
    }

    fun clearBannerItems() {
        bannerItems.clear()
    }
}
