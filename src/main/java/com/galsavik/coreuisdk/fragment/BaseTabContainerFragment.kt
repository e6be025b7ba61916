package com.galsavik.coreuisdk.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout

/**
 * A screen of tabs over pages (the share, copy and add-to-album containers): the tabs above a
 * pager whose pages come from getAdapter(). The pager opens at currentIndex; selecting a page
 * calls onViewPagerSelected and handleTabSwitch(position), selecting its tab again
 * handleTabSwitch().
 */
abstract class BaseTabContainerFragment : Fragment() {

    lateinit var tabLayout: TabLayout
    lateinit var viewpager: ViewPager
    var currentIndex = 0

    /** The bar under the pages holding the "add here" button; hidden until a screen shows it. */
    var mAddToAlbumParent: FrameLayout? = null
    var mAddToAlbumBtn: Button? = null

    abstract fun getAdapter(): PagerAdapter

    abstract fun handleTabSwitch()

    abstract fun handleTabSwitch(position: Int)

    abstract fun onViewPagerSelected(position: Int)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        tabLayout = TabLayout(context)
        viewpager = ViewPager(context).apply { id = View.generateViewId() }
        mAddToAlbumBtn = Button(context)
        mAddToAlbumParent = FrameLayout(context).apply {
            visibility = View.GONE
            addView(mAddToAlbumBtn, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(tabLayout, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            addView(viewpager, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(mAddToAlbumParent, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewpager.adapter = getAdapter()
        tabLayout.setupWithViewPager(viewpager)
        viewpager.currentItem = currentIndex
        viewpager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                currentIndex = position
                onViewPagerSelected(position)
                handleTabSwitch(position)
            }
        })
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {}
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {
                handleTabSwitch()
            }
        })
    }

    /** Lets the pages use the whole width (the pager keeps no padding of its own). */
    fun removeViewPagerPadding() {
        viewpager.setPadding(0, 0, 0, 0)
        viewpager.clipToPadding = false
    }
}
