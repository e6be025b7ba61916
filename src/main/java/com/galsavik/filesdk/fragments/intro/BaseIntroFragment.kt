/*
 * Shows an intro carousel inside a bottom-sheet dialog: a ViewPager whose page layouts come from
 * the subclass, a row of dot indicators and buttons that close the sheet. onViewCreated binds the
 * views, fills their texts, runs the subclass init hook, reads the layouts and only then builds
 * the adapter and the dots. Subclasses pick a mode: hideCloseButton starts a timer that scrolls
 * pages on its own, showFilesIntroButton turns on a step-by-step button flow, and isSingleScreen
 * swaps in a fixed last screen. The page change listener, the next button and the timer all share
 * currentPage.
 */
package com.galsavik.filesdk.fragments.intro

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.galsavik.coreuisdk.customui.ShapeFontButton
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil

import java.util.Timer
import java.util.TimerTask

import org.koin.android.ext.android.inject

import unnamed.SdkModule
import unnamed.ResourceStrings
import unnamed.StringRepository
import unnamed.ViewIds
import unnamed.StringResourceIds2
import unnamed.LayoutIds2
import jio.cloud.drive.R

/**
 * Subclasses supply the page layout ids, the single-screen flag, an init hook and the action run
 * when the sheet is closed by any button.
 */
abstract class BaseIntroFragment : BottomSheetDialogFragment() {

    /**
     * All views below are bound in onViewCreated; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var view_pager: ViewPager
    lateinit var ic_cloud: ImageView
    lateinit var close: ShapeFontButton
    lateinit var swipe_layout: RelativeLayout
    lateinit var we_have_made_text: TextView
    lateinit var main_layout: RelativeLayout
    lateinit var btn_sign_in: TextView
    lateinit var btn_files_intro: TextView
    lateinit var layoutDots: LinearLayout
    lateinit var files_intro_last_screen: RelativeLayout
    lateinit var icon_cloud: ShapeFontButton
    lateinit var txt_cloud: TextView
    lateinit var icon_offline: ShapeFontButton
    lateinit var text_offline: TextView
    lateinit var btn_ok: TextView
    lateinit var subhead_txt: TextView
    lateinit var lay_username: LinearLayout
    /**
     * Stays null until onViewCreated stores getLayout(); the adapter's getCount uses !! on it, so
     * the adapter must not be queried before then.
     */
    private var layouts: IntArray? = null
    /**
     * Set by addBottomDots to the page count; selectedDot resets only this many dots.
     */
    var dotscount = 0
    /**
     * Set by showFilesIntroButton; while true, each page change also updates the button label and
     * the greeting row.
     */
    var isFilesIntro = false

    private val stringRepository by inject<StringRepository>()
    /**
     * Runs during construction and reads the injected provider right away, so Koin must be able to
     * resolve StringRepository before this fragment is instantiated.
     */
    private val stringProvider = stringRepository.createStringProvider(SdkModule.FILE_MODULE)
    /**
     * Auth-module strings supply the sign-in label and the page headings and subheadings.
     */
    private val authStringProvider = stringRepository.createStringProvider(SdkModule.AUTH_MODULE)

    private var myViewPagerAdapter: IntroPagerAdapter? = null
    /**
     * Index of the page in view. When the timer runnable finds it equal to the page count (for
     * example 4 with four layouts), it resets it to 0 first.
     */
    var currentPage = 0
    /**
     * Ten fixed slots; addBottomDots fills the first dotscount of them.
     */
    var dots = arrayOfNulls<ImageView>(10)
    /**
     * The first timer tick comes 500 ms after startTimer, then one every 2000 ms.
     */
    val DELAY_MS: Long = 500
    val PERIOD_MS: Long = 2000
    /**
     * Created by startTimer; cancelled on the last page, in showFilesIntroLastScreen,
     * onDestroyView and onDestroy.
     */
    var timer: Timer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment machinery adds the returned view to its
        // container.
        var rootView: View? = null
        rootView = inflater.inflate(
            LayoutIds2.fragment_base_intro,
            container,
            false
        )

        return rootView
    }

    // Posts the runnable on the handler's thread at every timer tick.
    class HandlerPostTask(private val handler: Handler, private val runnable: Runnable) :
        TimerTask() {
        public override fun run() {
            handler.post(runnable)
        }
    }


    /**
     * Cancels the timer and drops the reference, so no Timer thread outlives the fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        timer?.cancel()
        timer = null
    }

    /**
     * Stops further ticks once the views the runnable drives are gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        timer?.cancel()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view_pager = view.findViewById(ViewIds.view_pager)
        ic_cloud = view.findViewById(ViewIds.ic_cloud)
        close = view.findViewById(ViewIds.close)
        swipe_layout = view.findViewById(ViewIds.swipe_layout)
        btn_sign_in = view.findViewById(ViewIds.btn_sign_in)
        btn_files_intro = view.findViewById(ViewIds.btn_files_intro)
        layoutDots = view.findViewById(ViewIds.layoutDots)
        files_intro_last_screen = view.findViewById(ViewIds.files_intro_last_screen)
        icon_cloud = view.findViewById(ViewIds.icon_cloud)
        txt_cloud = view.findViewById(ViewIds.txt_cloud)
        icon_offline = view.findViewById(ViewIds.icon_offline)
        text_offline = view.findViewById(ViewIds.text_offline)
        btn_ok = view.findViewById(ViewIds.btn_ok)
        lay_username = view.findViewById(ViewIds.lay_username)
        subhead_txt = view.findViewById(ViewIds.subhead_txt)
        we_have_made_text = view.findViewById(ViewIds.we_have_made_text)
        main_layout = view.findViewById(ViewIds.main_layout)
        // Order matters: views are bound first, init runs before layouts is read, and layouts must
        // be set before the adapter and dots are built, since both call getCount.
        setTextOnUi()
        init()
        initBottomDialog()
        layouts = getLayout()
        // this string is in auth
        btn_sign_in.text = authStringProvider.getString("sign_in")

        // A single-screen subclass hides the carousel and shows the static last screen instead.
        if (isSingleScreen()) {
            showFilesIntroLastScreen()
        }

        myViewPagerAdapter = IntroPagerAdapter()
        view_pager.adapter = myViewPagerAdapter
        view_pager.addOnPageChangeListener(viewPagerPageChangeListener)

        close.setOnClickListener {
            dismiss()
            handleFinish()
        }
        // Must follow setting the adapter, because the dot count is read from it.
        addBottomDots(0)
        btn_sign_in.setOnClickListener {
            dismiss()
            handleFinish()
        }

        btn_files_intro.setOnClickListener {
            // The finish step is detected by comparing the label with the localized finish string,
            // which changeFileIntroButtonText sets on page 2.
            if (btn_files_intro.text == stringProvider.getString("finish")) {
                dismiss()
                handleFinish()
            } else {
                // Scrolls forward by one page with animation; the page change listener then
                // updates the dots and the label.
                if (currentPage < layouts!!.size) {
                    view_pager.setCurrentItem(++currentPage, true)
                }
            }
        }

        btn_ok.setOnClickListener {
            dismiss()
            handleFinish()
        }
    }

    private fun initBottomDialog() {
        // Runs on show because the sheet container view exists only once the dialog is displayed.
        dialog?.setOnShowListener {

            val dialog = it as BottomSheetDialog
            val bottomSheet =
                dialog?.findViewById<View>(R.id.design_bottom_sheet)

            if (bottomSheet != null) {
                // Forces a new layout pass, and skipCollapsed makes the sheet go from expanded
                // straight to hidden when dragged down, with no collapsed stop.
                bottomSheet.parent.parent.requestLayout()
                BottomSheetBehavior.from(bottomSheet).skipCollapsed = true
            }
        }
    }

    /**
     * The dialog uses the theme returned by getTheme.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog =
        BottomSheetDialog(requireContext(), theme)

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }

    private fun setTextOnUi() {
        btn_sign_in.text = authStringProvider.getString("sign_in")
        btn_files_intro.text = stringProvider.getString("yay")
        txt_cloud.text = stringProvider.getString("denotes_file_that")
        text_offline.text = stringProvider.getString("denote_mark_offline")
        btn_ok.text = stringProvider.getString("ok_understood")
        we_have_made_text.text = stringProvider.getString("we_have_made")
    }

    /**
     * Maps the page to the label: 0 gives yay, 1 gives next, 2 gives finish; any other position
     * leaves the text as it is.
     */
    fun changeFileIntroButtonText(position: Int) {
        when (position) {
            0 -> {
                btn_files_intro.text = stringProvider.getString("yay")
            }
            1 -> {
                btn_files_intro.text = stringProvider.getString("next")
            }
            2 -> {
                btn_files_intro.text = stringProvider.getString("finish")
            }
        }
    }

    private var viewPagerPageChangeListener: ViewPager.OnPageChangeListener =
        object : ViewPager.OnPageChangeListener {
            // Records the page, moves the active dot, and in files-intro mode updates the label
            // and the greeting row.
            override fun onPageSelected(position: Int) {
                currentPage = position
                selectedDot(position)
                if (isFilesIntro) {
                    changeFileIntroButtonText(position)
                    showUserNameConatiner()
                }
                // On the last page, for example position 3 of four layouts, the timer is cancelled
                // so auto-scrolling stops there.
                if (layouts != null && position == layouts!!.size - 1) {
                    timer?.cancel()
                }
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // Not used.
            }

            override fun onPageScrollStateChanged(state: Int) {
                // Not used.
            }
        }

    /**
     * Creates one ImageView per page with the default dot and a 10 px left margin, adds each to
     * layoutDots, then marks dot 0 as active.
     */
    private fun addBottomDots(position: Int) {
        dotscount = myViewPagerAdapter?.getCount()!!
        (0 until dotscount).forEach { i ->
            dots[i] = ImageView(context)
            dots?.get(i)?.setImageResource(R.drawable.deafult_dot);
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(10, 0, 0, 0)
            }
            dots?.get(i)?.layoutParams = params
            layoutDots.addView(dots?.get(i), params)
        }
        dots?.get(0)?.setImageResource(R.drawable.active_dot);
    }

    /**
     * Resets every created dot to the default drawable, then marks the one at position as active.
     */
    fun selectedDot(position: Int) {
        for (i in 0 until dotscount) {
            dots?.get(i)?.setImageResource(R.drawable.deafult_dot);
        }
        dots?.get(position)?.setImageResource(R.drawable.active_dot);
    }

    abstract fun getLayout(): IntArray;

    abstract fun isSingleScreen(): Boolean;

    abstract fun init()

    abstract fun handleFinish()

    /**
     * Inner class, so it reads the fragment's layouts and string providers directly.
     */
    inner class IntroPagerAdapter : PagerAdapter() {

        var inflater: LayoutInflater? = null

        override fun getCount(): Int {
            return layouts!!.size
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }

        // Inflates layouts[position] and finds its TextViews by tag, where the tag values come
        // from string resources. Pages 0 to 3 get their heading and subheading texts; page 0, 2
        // and 3 also log a screen view. The view itself is returned as the page key, which matches
        // the identity check in isViewFromObject.
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            inflater = activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view: View = inflater!!.inflate(layouts!![position], container, false)

            when (position) {
                0 -> {
                    view.findViewWithTag<TextView>(context?.resources?.getString(StringResourceIds2.heading_txt_one))?.text =
                        authStringProvider.getString("secure_cloud_storage")
                    view.findViewWithTag<TextView>(context?.resources?.getString(StringResourceIds2.subheading_txt_one))?.text =
                        authStringProvider.getString("safe_backup_photo")

                    JioAnalyticUtil.logScreenViewed(context, "Secure like no other ","")
                }
                1 -> {
                    view.findViewWithTag<TextView>(context?.resources?.getString(StringResourceIds2.heading_txt_one))?.text =
                        authStringProvider.getString("access_on_any_device")
                    view.findViewWithTag<TextView>(context?.resources?.getString(StringResourceIds2.subheading_txt_one))?.text =
                        authStringProvider.getString("mobile_web_computer")
                    view.findViewWithTag<TextView>(context?.resources?.getString(ResourceStrings.all_your_upload))?.text =
                        stringProvider.getString("all_your_upload")
                }
                2 -> {
                    view.findViewWithTag<TextView>(context?.resources?.getString(StringResourceIds2.heading_txt_one))?.text =
                        authStringProvider.getString("share_and_collaborate")
                    view.findViewWithTag<TextView>(context?.resources?.getString(StringResourceIds2.subheading_txt_one))?.text =
                       authStringProvider.getString("easy_search_simple_sharing")
                    view.findViewWithTag<TextView>(context?.resources?.getString(ResourceStrings.filter_section_will))?.text =
                        stringProvider.getString("filter_section_will")

                    JioAnalyticUtil.logScreenViewed(context, "Share and Collaborate","")
                }
                3 -> {
                   view.findViewWithTag<TextView>(context?.resources?.getString(StringResourceIds2.heading_txt_one))?.text =
                        authStringProvider.getString("and_do_much_more")
                    view.findViewWithTag<TextView>(context?.resources?.getString(StringResourceIds2.subheading_txt_one))?.text =
                        authStringProvider.getString("access_file_offline")

                    JioAnalyticUtil.logScreenViewed(context, "Share your Memories","")
                }
            }
            container.addView(view)
            return view
        }

        // The key is the page view, so removing it from the container is enough.
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            val view: View = `object` as View
            container.removeView(view)
        }
    }

    /**
     * Stops auto-scrolling and swaps the carousel for the final info screen.
     */
    fun showFilesIntroLastScreen() {
        timer?.cancel()
        main_layout.visibility = View.GONE
        files_intro_last_screen.visibility = View.VISIBLE
    }

    /**
     * Handler() binds to the calling thread's looper, so when started from the main thread, the
     * Timer's background ticks are handed to the UI thread before they touch the pager.
     */
    fun startTimer() {
        val handler = Handler()
        // Advances the pager one page per tick, wrapping back to the first page.
        val Update = Runnable {
            if (activity != null) {
                // If layouts is still null, it is treated as one page.
                val pageSize = layouts?.size ?: 1
                if (currentPage == pageSize) {
                    currentPage = 0
                }
                view_pager.setCurrentItem(currentPage++, true)
            }
        }
        timer = Timer()
        timer?.schedule(HandlerPostTask(handler, Update), DELAY_MS, PERIOD_MS)
    }

    /**
     * Returns the index i pages away from the current item.
     */
    private fun getItem(i: Int): Int {
        return view_pager.currentItem + i
    }

    /**
     * Auto-play mode: starts the timer, hides the next and close buttons and shows the cloud icon.
     */
    fun hideCloseButton() {
        startTimer()
        btn_files_intro.visibility = View.GONE
        close.visibility = View.GONE
        ic_cloud.visibility = View.VISIBLE
    }

    /**
     * Files-intro mode: swaps the sign-in button for the step button, starting at the yay label,
     * and lets page changes drive the label.
     */
    fun showFilesIntroButton() {
        showUserNameConatiner()
        isFilesIntro = true
        btn_sign_in.visibility = View.GONE
        btn_files_intro.visibility = View.VISIBLE
        btn_files_intro.text = stringProvider.getString("yay")
    }

    /**
     * Only on page 0, a greeting is built from the user's first name; if no user info comes back,
     * the subheading keeps its text. On a single screen the row is left hidden, and any other page
     * hides it.
     */
    fun showUserNameConatiner() {
        if (currentPage == 0) {
            var userInfo = JioDriveAPI.getUserInformation(context)
            if (userInfo != null) {
                subhead_txt.text = "Hello ".plus(userInfo.firstName)
            }
            if (!isSingleScreen()) {
                lay_username.visibility = View.VISIBLE
            }
        } else {
            lay_username.visibility = View.GONE
        }
    }

}
