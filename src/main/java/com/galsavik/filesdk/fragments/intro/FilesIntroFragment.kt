/*
 * Runs a three-slide intro inside a parent fragment, hiding the host activity's bottom navigation
 * and toolbar and setting the parent's bottom margin to zero while the intro is shown. onCreate
 * hides these options and stores the margin the parent returns. handleFinish and onDestroy both
 * restore them, so after a finish the restore runs twice, and handleFinish also asks the parent to
 * pop this fragment. Whether the intro is single-screen comes from a boolean that newInstance
 * places in the arguments.
 */
package com.galsavik.filesdk.fragments.intro

import android.os.Bundle
import unnamed.ActivityCallback
import unnamed.BottomMarginAware
import unnamed.LayoutIds2
import unnamed.ViewContract

class FilesIntroFragment : BaseIntroFragment() {
    /**
     * Holds the margin returned by setBottomMargin while the options are hidden. It stays 0F if
     * the parent is not BottomMarginAware, and a null return skips the restore.
     */
    var parentBottomMargin: Float? = 0F

    companion object {
        fun newInstance(isSingleScreen: Boolean): FilesIntroFragment {
            val fragment = FilesIntroFragment()
            val bundle = Bundle()
            bundle.putBoolean("IS_SINGLE_SCREEN", isSingleScreen)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Without arguments, or without the key, the answer is false, because Bundle.getBoolean
     * defaults to false.
     */
    override fun isSingleScreen(): Boolean {
        arguments?.let {
            return it.getBoolean("IS_SINGLE_SCREEN")
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hideParentOptions()
    }

    override fun init() {
        showFilesIntroButton()
    }

    override fun handleFinish() {
        showParentOptions()
        ((parentFragment) as ViewContract).apply {
            popFragment()
        }
    }

    fun hideParentOptions() {
        activity?.let { holdingActivity ->
            if (holdingActivity is ActivityCallback) {
                holdingActivity.enableBottomViewNavigation(false)
                holdingActivity.enableToolBar(false)
            }
        }
        if (parentFragment != null && parentFragment is BottomMarginAware) {
            parentBottomMargin = (parentFragment as BottomMarginAware).setBottomMargin(0F, false)
        }
    }

    fun showParentOptions() {
        activity?.let { holdingActivity ->
            if (holdingActivity is ActivityCallback) {
                holdingActivity.enableBottomViewNavigation(true)
                holdingActivity.enableToolBar(true)
            }
        }
        if (parentFragment != null && parentFragment is BottomMarginAware) {
            // Restores the bottom margin saved when the options were hidden.
            parentBottomMargin?.toFloat()?.let {
                (parentFragment as BottomMarginAware).setBottomMargin(
                    it,
                    true
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        showParentOptions()
    }

    /**
     * Slide layouts in the order they are shown.
     */
    override fun getLayout(): IntArray {
        return intArrayOf(
            LayoutIds2.files_intro_slide_one,
            LayoutIds2.files_intro_slide_two,
            LayoutIds2.files_intro_slide_three
        )
    }
}
