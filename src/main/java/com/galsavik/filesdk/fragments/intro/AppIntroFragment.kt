/*
 * Shows a four-slide app intro on top of BaseIntroFragment and hides its close button on init.
 * When the intro finishes, it logs a sign-in analytics event, marks the intro as complete in login
 * preferences and swaps the login container over to the OTP fetch screen.
 */
package com.galsavik.filesdk.fragments.intro

import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.meldalia.cloud.tej.client.frag.FragmentFetchOTP
import unnamed.LayoutIds3
import unnamed.ResourceIds

class AppIntroFragment : BaseIntroFragment() {

    /**
     * The preference write is skipped when no context is attached, and the fragment swap is
     * skipped when there is no activity. The analytics call runs in either case.
     */
    override fun handleFinish() {
        JioAnalyticUtil.logReactEventWithoutProperty(context, "User_App_SignIn")
        context?.let {
            LoginPrefManager
                .getInstance(it)
                ?.putBoolean("IS_APP_INTRO_COMPLETE", true)
        }
        activity?.supportFragmentManager?.let {
            val reFragment = it.beginTransaction()
            reFragment.replace(ResourceIds.login_fragment_container, FragmentFetchOTP.createInstance())
            reFragment.commit()
        }
    }

    override fun init() {
        JioAnalyticUtil.logScreenViewed(context, "App_intro", "")
        hideCloseButton()
    }

    override fun getLayout(): IntArray {
        return  intArrayOf(LayoutIds3.app_intro_slide_one, LayoutIds3.app_intro_slide_two,
            LayoutIds3.app_intro_slide_three, LayoutIds3.app_intro_slide_four)
    }

    override fun isSingleScreen(): Boolean {
        return false
    }
}
