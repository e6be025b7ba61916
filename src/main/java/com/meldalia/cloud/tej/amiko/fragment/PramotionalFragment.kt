/*
 * Shows the user's storage promotions in two lists, current and expired, under a title that
 * carries the total promotional quota, and shows a refer-and-earn prompt when there is nothing to
 * list. onViewCreated binds the views and sets localized texts from stringProvider, then observes
 * three LiveData streams of pramotionalVM. Each list observer installs a fresh adapter and shows
 * or hides its container, while the size observer rewrites the title. When both lists are empty
 * and the quota is below 1, the size observer calls fetchReferralData, whose callback fills in the
 * refer-and-earn quota text. The fragment should be created through newInstance so onCreate can
 * read the deep-link flag that controls the back button.
 */
package com.meldalia.cloud.tej.amiko.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.networkRetrofit.model.StoragePromotion
import com.vallelia.jio.jiosdk.referral.JioReferral
import com.meldalia.cloud.tej.amiko.adapter.CurrentPramotionalAdapter
import com.meldalia.cloud.tej.amiko.adapter.ExpiredPramotionalAdapter
import com.meldalia.cloud.tej.client.app.ReferAndEarnBonusActivity
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton
import com.meldalia.cloud.tej.common.Util
import com.privilix.StringProvider
import java.text.DecimalFormat
import kotlin.math.log10
import kotlin.math.pow
import kotlin.math.roundToInt
import org.koin.android.ext.android.inject
import unnamed.ReferralService
import unnamed.StringRepository
import unnamed.hideViewGone
import unnamed.showView
import unnamed.SdkModule

/**
 * Every lateinit view field is bound in onViewCreated, so no code may touch these fields before
 * that method runs.
 */
class PramotionalFragment : PromotionalShareFragment() {

    lateinit var mBack: ShapeFontButton
    /**
     * Each promotionsLiveData emission replaces this reference rather than copying into it, and it
     * starts empty, so the size observer's referral check sees no promotions until the first
     * emission.
     */
    var mActivePramotionalList = ArrayList<StoragePromotion>()
    var mExpiredPramotionalList = ArrayList<StoragePromotion>()

    lateinit var mExpiredPromotions: TextView
    lateinit var mExpiredContainer: LinearLayout
    lateinit var mCurrentContainer: LinearLayout
    lateinit var mExpireRecylerview: RecyclerView
    lateinit var mActiveRecylerview: RecyclerView
    lateinit var mTitle: TextView
    lateinit var mSpaceConsumedText: TextView
    lateinit var mReferNEarn: TextView
    lateinit var mrefer_and_earn_deeplinkText: TextView
    lateinit var mReferEarnLayout: LinearLayout
    lateinit var mReferEarnQuota: TextView
    lateinit var linearLayoutManager: LinearLayoutManager
    lateinit var expiredLinearLayoutManager: LinearLayoutManager
    lateinit var mNoPromotionText: TextView
    var currentPramotionsAdapter: CurrentPramotionalAdapter? = null
    var expiredPramotionsAdapter: ExpiredPramotionalAdapter? = null
    /**
     * Byte count passed to getFileSize; it stays 0 until storageSizeLiveData emits, and as a
     * fragment field it keeps its last value when the view is recreated.
     */
    var mPramotionsQuota: Long = 0
    /**
     * Set in onCreate from the arguments; when true, the back button finishes the activity instead
     * of popping the back stack.
     */
    var isFromDeepLink = false


    companion object {
        /**
         * Stores the flag under the key that onCreate reads; a fragment built without this has
         * null arguments, and the flag stays false.
         */
        fun newInstance(isFromDeepLink: Boolean): PramotionalFragment {
            val frag = PramotionalFragment()
            val args = Bundle()
            args.putBoolean("isFromDeepLink", isFromDeepLink)
            frag.arguments = args
            return frag
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { isFromDeepLink = it.getBoolean("isFromDeepLink") }
    }

    private val stringRepository: StringRepository by inject()
    /**
     * Runs at construction, after stringRepository is declared so that its delegate already
     * exists; reading it here resolves the injected repository before onCreate.
     */
    private val stringProvider: StringProvider = stringRepository.createStringProvider(SdkModule.FILE_MODULE)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(com.meldalia.cloud.tej.client.R.layout.pramotional_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mBack = view.findViewById(com.meldalia.cloud.tej.client.R.id.fragment_backup_preference_back_button)
        mActiveRecylerview = view.findViewById(com.meldalia.cloud.tej.client.R.id.active_pramotions_rv)
        mExpireRecylerview = view.findViewById(com.meldalia.cloud.tej.client.R.id.expired_pramotions_rv)
        mExpiredContainer = view.findViewById(com.meldalia.cloud.tej.client.R.id.expiredContainer)
        mCurrentContainer = view.findViewById(com.meldalia.cloud.tej.client.R.id.currentContainer)
        mTitle = view.findViewById(com.meldalia.cloud.tej.client.R.id.header_text)
        mNoPromotionText = view.findViewById(com.meldalia.cloud.tej.client.R.id.no_promotion_text)
        mReferNEarn = view.findViewById(com.meldalia.cloud.tej.client.R.id.refer_and_earn_promotion)
        mSpaceConsumedText = view.findViewById(com.meldalia.cloud.tej.client.R.id.space_consumed_text)
        mExpiredPromotions = view.findViewById(com.meldalia.cloud.tej.client.R.id.expired_pramotions)
        mrefer_and_earn_deeplinkText = view.findViewById(com.meldalia.cloud.tej.client.R.id.refer_earn_deeplink)
        mReferEarnLayout = view.findViewById(com.meldalia.cloud.tej.client.R.id.empty_refer_earn_text)
        mReferEarnQuota = view.findViewById(com.meldalia.cloud.tej.client.R.id.refer_earn_quota)
        mNoPromotionText.text = stringProvider.getString("No_pramotion_text")
        mReferNEarn.text = stringProvider.getString("refer_and_earn_promotion")
        mrefer_and_earn_deeplinkText.text = stringProvider.getString("refer_and_earn")
        mSpaceConsumedText.text = stringProvider.getString("current_pramotions")
        mExpiredPromotions.text = stringProvider.getString("expired_pramotions")
        mBack.setOnClickListener {
            if (isFromDeepLink) {
                activity?.finish()
            } else {
                fragmentManager?.popBackStack()
            }
        }
        // Layout managers are attached here, before the observers below can set any adapter.
        initRecyclerView()

        JioAnalyticUtil.logScreenViewEvent("Promotional storage", context)

        mrefer_and_earn_deeplinkText.setOnClickListener {
            requireActivity().startActivity(Intent(requireActivity(), ReferAndEarnBonusActivity::class.java))
            // Finishing this activity means back from the bonus screen does not return here.
            requireActivity().finish()
        }

        val activity2 = activity
        // When offline or detached, the title is written with the current quota, which on first
        // creation is 0 and so renders as "(0)". Both containers are hidden, and the observers
        // below may show them again when data arrives.
        if (activity2 == null || !Util.isConnected(activity2)) {
            mTitle.text = stringProvider.getString("pramotion_title") + " (" + getFileSize(mPramotionsQuota) + ")"
            hideViewGone(mCurrentContainer)
            hideViewGone(mExpiredContainer)
        }

        pramotionalVM.promotionsLiveData.observe(viewLifecycleOwner, object : Observer<ArrayList<StoragePromotion>> {
            override fun onChanged(storagePromotions: ArrayList<StoragePromotion>) {
                mActivePramotionalList = storagePromotions
                // An empty list hides only the current section; the expired section is driven by
                // its own observer.
                if (mActivePramotionalList.size == 0) {
                    hideViewGone(mCurrentContainer)
                } else {
                    showView(mCurrentContainer)
                }
                try {
                    // A new adapter is built on every emission, and a null activity gives a null
                    // adapter, which clears the list. Any exception while building or attaching is
                    // swallowed, and the previous adapter stays in place.
                    currentPramotionsAdapter = activity?.let { CurrentPramotionalAdapter(it, mActivePramotionalList) }

                    if (mActiveRecylerview != null) {
                        mActiveRecylerview.adapter = currentPramotionsAdapter
                    }
                } catch (ignore: java.lang.Exception) {
                }
            }
        })

        pramotionalVM.secondaryPromotionsLiveData.observe(viewLifecycleOwner, object : Observer<ArrayList<StoragePromotion>> {
            override fun onChanged(storagePromotions: ArrayList<StoragePromotion>) {
                mExpiredPramotionalList = storagePromotions
                if (mExpiredPramotionalList.size == 0) {
                    hideViewGone(mExpiredContainer)
                } else {
                    showView(mExpiredContainer)
                }
                try {
                    // Follows the same path as the current-promotions observer, applied to the
                    // expired list and its container.
                    expiredPramotionsAdapter = activity?.let { ExpiredPramotionalAdapter(it, mExpiredPramotionalList) }

                    if (mExpireRecylerview != null) {
                        mExpireRecylerview.adapter = expiredPramotionsAdapter
                    }
                } catch (ignore: java.lang.Exception) {
                }
            }
        })

        pramotionalVM.storageSizeLiveData.observe(viewLifecycleOwner, object : Observer<Long> {
            override fun onChanged(size: Long) {
                mPramotionsQuota = size
                // A zero quota gives the bare title; for example, 1536 bytes gives the title
                // followed by "(1.5 KB)".
                if (mPramotionsQuota == 0.toLong()) {
                    mTitle.text = stringProvider.getString("pramotion_title")
                } else {
                    mTitle.text = stringProvider.getString("pramotion_title") + " (" + getFileSize(mPramotionsQuota) + ")"
                }
                // Both lists are read as last set by the observers above, so if the size arrives
                // first they are still empty and the referral fetch runs. A quota below 1 means
                // zero or negative.
                if (mActivePramotionalList.size == 0 && mExpiredPramotionalList.size == 0 && mPramotionsQuota < 1) {
                    fetchReferralData()
                }
            }
        })
    }

    private fun fetchReferralData() {
        // Callbacks may arrive after the fragment has left its activity, so the activity and
        // context checks come before any view is touched.
        JioDriveAPI.fetchReferralCode(activity, object : ReferralService.ReferralListener {
            override fun onReferralResult(referral: JioReferral?) {
                if (activity != null) {
                    // A null referral leaves the refer-and-earn views in their current state.
                    if (referral != null) {
                        mReferEarnLayout.visibility = View.VISIBLE
                        mReferEarnQuota.visibility = View.VISIBLE
                        val startTime = referral.startTime
                        // bytes to whole gigabytes
                        val giBtemp = (startTime / 1024 / 1024 / 1024).toFloat().roundToInt()
                        // For example, a startTime of 3221225472 gives giBtemp 3; Long division
                        // has already truncated, so the rounding changes nothing. With lastUpdated
                        // minus expiry equal to 2, referQuota is 6, which is then passed to
                        // String.format with the refer_and_earn_promotion string as its pattern.
                        val referQuota = (referral.lastUpdated - referral.expiry) * giBtemp
                        val message = stringProvider.getString("refer_and_earn_promotion")
                        // A zero or negative result shows the generic new-user text instead of a
                        // number.
                        if (referQuota <= 0) {
                            mReferEarnQuota.text = stringProvider.getString("refer_and_earn_promotion_new")
                        } else {
                            mReferEarnQuota.text = String.format(message, referQuota)
                        }

                    }
                }
            }

            // On failure, the same generic text is shown as in the non-positive quota case.
            override fun onFault(jioTejException: JioTejException?) {
                if (context != null) {
                    mReferEarnLayout.visibility = View.VISIBLE
                    mReferEarnQuota.visibility = View.VISIBLE
                    mReferEarnQuota.text = stringProvider.getString("refer_and_earn_promotion_new")
                }
            }

            // Countdown ticks are ignored; only a result or a fault changes the screen.
            override fun onTimeoutTick(millisUntilFinished: Long) {}
        }
        )
    }


    /**
     * Picks the unit from the base-1024 logarithm: 1536 gives a ratio of about 1.06, which
     * truncates to 1, so 1536/1024 = 1.5 and the result is "1.5 KB". Zero or negative sizes return
     * "0" with no unit, and the units array runs from B to TB.
     */
    private fun getFileSize(size: Long): String? {
        if (size <= 0) return "0"
        val units = arrayOf("B", "KB", "MB", "GB", "TB")
        val digitGroups = (log10(size.toDouble()) / log10(1024.0)).toInt()
        // The pattern "#,##0.#" keeps at most one decimal and groups thousands, so 1023 has
        // digitGroups 0 and formats as "1,023 B".
        return DecimalFormat("#,##0.#").format(size / 1024.0.pow(digitGroups.toDouble())) + " " + units[digitGroups]
    }

    /**
     * Each RecyclerView gets its own LinearLayoutManager because a RecyclerView layout manager
     * cannot be attached to two views at once.
     */
    private fun initRecyclerView() {
        linearLayoutManager = LinearLayoutManager(activity)
        expiredLinearLayoutManager = LinearLayoutManager(activity)
        if (mActiveRecylerview != null) {
            mActiveRecylerview.layoutManager = linearLayoutManager
        }
        if (mExpireRecylerview != null) {
            mExpireRecylerview.layoutManager = expiredLinearLayoutManager
        }
    }
}
