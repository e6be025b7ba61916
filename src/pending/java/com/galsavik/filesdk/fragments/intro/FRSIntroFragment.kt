/*
 * Shows the intro as a bottom sheet dialog whose ViewPager advances on its own through four
 * slides. A Timer thread fires every PERIOD_MS after DELAY_MS and posts an update to a main-thread
 * Handler, which moves the pager. The page-change listener and the timer share currentPage, so a
 * manual swipe changes where auto-advance continues from. onViewCreated wires the views, localized
 * texts and the select-content button, which forwards clicks to the hosting WelcomeActivity. The
 * timer is cancelled in onDestroyView.
 */
package com.galsavik.filesdk.fragments.intro

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.meldalia.cloud.tej.client.app.WelcomeActivity
import com.privilix.StringProvider
import java.util.Timer
import org.koin.android.ext.android.inject
import unnamed.ContentPickerListener
import unnamed.LayoutIds3
import unnamed.ResourceIds
import unnamed.SdkModule
import unnamed.StringRepository
import unnamed.StringResourceIds2
import jio.cloud.drive.R

class FRSIntroFragment : BottomSheetDialogFragment() {

    // variables
    private lateinit var view_pager: ViewPager
    private var myViewPagerAdapter: IntroPagerAdapter? = null
    private lateinit var btn_select_content: TextView
    private lateinit var make_sure_your: TextView
    private lateinit var brateria_keep_your: TextView
    private lateinit var take_your_content: TextView
    private var communicator: ContentPickerListener? = null
    /**
     * Holds the next page the timer will show. It is written by both the timer runnable and
     * onPageSelected.
     */
    var currentPage = 0
    var timer: Timer? = null
    val DELAY_MS: Long = 500

    val PERIOD_MS: Long = 2000
    private var layouts: IntArray? = null

    /**
     * The string provider is built from the injected repository for the auth module when the
     * fragment object is constructed.
     */
    private val stringRepository: StringRepository by inject()

    private val stringProvider: StringProvider =
        stringRepository.createStringProvider(SdkModule.AUTH_MODULE)

    private var viewPagerPageChangeListener: ViewPager.OnPageChangeListener = object : ViewPager.OnPageChangeListener{
        // Keeps the timer in step with swipes: after a swipe to page 2, the next tick shows page 2
        // and then moves on to page 3.
        override fun onPageSelected(position: Int) {
            currentPage = position
        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
        }

        override fun onPageScrollStateChanged(state: Int) {

        }

    }

    private fun getItem(i: Int): Int {
        return view_pager.currentItem + i
    }

    /**
     * The listener runs when the dialog is shown, because the bottom sheet view only exists by
     * then. It re-lays out the sheet's grandparent and then configures the sheet's
     * BottomSheetBehavior.
     */
    private fun initBottomDialog() {
        dialog?.setOnShowListener { di ->
            val bottomSheetDialog = di as BottomSheetDialog
            val bottomSheet = bottomSheetDialog.findViewById<View>(
                R.id.design_bottom_sheet
            )
            if (bottomSheet != null) {
                bottomSheet.parent.parent.requestLayout()
                val behavior = BottomSheetBehavior.from(
                    bottomSheet
                )
                behavior.E0(true)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(LayoutIds3.fragment_frs_intro, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        timer?.cancel()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        initBottomDialog()

        // layouts must be set before the adapter is attached, since getCount and instantiateItem
        // read it.
        layouts = intArrayOf(
            LayoutIds3.frs_intro_slide_one, LayoutIds3.frs_intro_slide_two,
            LayoutIds3.frs_intro_slide_three, LayoutIds3.frs_intro_slide_four
        )
        view_pager = view.findViewById(ResourceIds.view_pager)
        btn_select_content = view.findViewById(ResourceIds.btn_select_content)
        make_sure_your = view.findViewById(ResourceIds.make_sure_your)
        brateria_keep_your = view.findViewById(ResourceIds.brateria_keep_your)
        take_your_content = view.findViewById(ResourceIds.take_your_content)
        myViewPagerAdapter = IntroPagerAdapter()
        view_pager.adapter = myViewPagerAdapter;
        view_pager.addOnPageChangeListener(viewPagerPageChangeListener);
        // The host activity must be a WelcomeActivity, or this cast throws ClassCastException.
        communicator = activity as WelcomeActivity
        btn_select_content.text = stringProvider.getString("select_content")
        make_sure_your.text = stringProvider.getString("make_sure_your")
        brateria_keep_your.text = stringProvider.getString("brateria_keep_your")
        take_your_content.text = stringProvider.getString("take_your_content")
        btn_select_content.setOnClickListener {
             communicator?.onClickSelectContentButton()
        }
        var preference =
            context?.let { it1 ->
                LoginPrefManager
                    .getInstance(
                        it1
                    )
            }
        // The is_show_frs_intro flag is cleared each time the view is created. The write only
        // happens when a context is attached.
        preference?.putBoolean(
            "is_show_frs_intro",
            false
        )

        startTimer()
        JioAnalyticUtil.logScreenViewed(context, "FRS_intro", "")
    }

    /**
     * Handler() binds to the looper of the calling thread, which is the main thread here because
     * onViewCreated calls this. The first tick comes after 500 ms and the rest follow every 2000
     * ms. With four layouts, currentPage steps 0, 1, 2, 3 and reaches 4, and the next tick resets
     * it to 0, so the pager wraps back to the first slide with an animated scroll.
     */
    fun startTimer(){
        val handler = Handler()
        val update = Runnable {
            // If layouts is null, the wrap limit falls back to 1.
            if (currentPage == layouts?.size ?: 1) {
                currentPage = 0
            }
            view_pager.setCurrentItem(currentPage, true)
            currentPage++

        }

        timer = Timer() // This will create a new Thread
        // Each call starts a new Timer, and only the one held in timer is cancelled in
        // onDestroyView.
        timer!!.schedule(PostingTimerTask(handler, update), DELAY_MS, PERIOD_MS)

    }

    /**
     * The dialog uses the style returned by getTheme.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {

        return BottomSheetDialog(requireContext(), theme)
    }

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }

    /**
     * Each page is inflated from layouts by position. The first TextView whose tag equals the
     * heading_txt_one string resource gets a localized heading chosen by position: positions 0 to
     * 3 map to the four keys, which covers every slide in layouts. findViewWithTag throws if a
     * slide has no view with that tag.
     */
    inner class IntroPagerAdapter : PagerAdapter() {

        var layoutInflater: LayoutInflater? = null
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            layoutInflater = activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // This throws if there is no activity or layouts is null.
            val view: View = layoutInflater!!.inflate(layouts?.get(position)!!, container, false);
            var key = when (position) {
                0 -> "to_the_park"
                1 -> "to_work"
                2 -> "on_an_airoplane"
                3 -> "even_to_moon"
                else -> null
            }
            if(key != null){
                val heading_one: String?= context?.resources?.getString(StringResourceIds2.heading_txt_one)
                val heading_oneTV: TextView = view.findViewWithTag(heading_one)
                heading_oneTV.text = stringProvider.getString(key)
            }
            container.addView(view);
            return view;
        }

        override fun getCount(): Int {
            return layouts!!.size;
        }

        /**
         * Identity comparison works because instantiateItem returns the page view itself as the
         * key object.
         */
        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view === obj;
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            val view = obj as View;
            container.removeView(view);
        }
    }
}
