/*
 * Ends the first-run setup by marking its flags done in login preferences, then picks the next
 * screen from the user's details, a remote config value and an enterprise-user check. Two outcomes
 * open EmailVerifyActivity with the verification extra set true or false, and store the file id
 * and network choice in PreferencesManager for that screen. The third opens MainActivity and
 * passes them as intent extras instead. Every path finishes the calling activity.
 */
package com.meldalia.cloud.tej.frs

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager
import com.vallelia.jio.jiosdk.sync.JioFileCache
import com.vallelia.jio.jiosdk.system.JioUser
import com.vallelia.jio.jiosdk.util.JioUtils
import com.meldalia.cloud.tej.client.app.EmailVerifyActivity
import com.meldalia.cloud.tej.client.app.MainActivity
import unnamed.LogUtils
import unnamed.PreferencesManager

open class FrsFlowFragment : Fragment() {

    fun completeFRSFlow(activity: Activity, pref: Int) {
        LoginPrefManager.getInstance(activity)?.putBoolean("is_new_user_referral", false)
        LoginPrefManager.getInstance(activity)
            ?.putBoolean("is_network_preference_agreed", true)
        LoginPrefManager.getInstance(activity)?.putBoolean("is_welcome_back_shown", true)
        LoginPrefManager.getInstance(activity)?.putBoolean("is_frs_completed", true)
        LoginPrefManager.getInstance(activity)
            ?.putBoolean("is_notofocation_popup_show", true)
        // Read before the same key is overwritten below, so the check sees the value stored by the
        // previous call; on a first call the default true applies.
        val isRecomndEmailVerfiRequested =
            LoginPrefManager.getInstance(activity)?.getBoolean("is_recomended_email_verify", true)

        var user : JioUser? = null
        var isPrepaid : Boolean = false
        var isUnverifiedUser : Boolean = false
        val externalSDKDetails =
            JioUtils.fetchUserDetails(activity)
        if(null != externalSDKDetails) {
             user = externalSDKDetails

            // Both flags stay false when no user details exist or title is null; isUnverifiedUser
            // is copied from the active field.
            if(null != user.title) {
                isPrepaid = user.prepaid
                isUnverifiedUser = user.active
            }
        }


        // Stays null when the file cache or its remote config is absent, which makes both the
        // stored flag and the first branch's test false.
        var isFRSEmailVisible :String? = null
        JioFileCache.getOrCreateInstance()?.remoteConfig?.let { it->
            isFRSEmailVisible = it.getString("Is_Display_FRS_Email_Verify_True")
        }


        // Example: a call with "No" stores false, so the next call with "Yes" reads false, skips
        // the first branch and stores true; only the call after that takes the first branch.
        LoginPrefManager.getInstance(activity)?.putBoolean("is_recomended_email_verify",(isFRSEmailVisible == "Yes"))

        if(isFRSEmailVisible == "Yes" && !isPrepaid && isRecomndEmailVerfiRequested == true){
            if(activity.intent.hasExtra("JIOSYSTEM_FILE_ID"))
                PreferencesManager.getOrCreate(activity)?.putString("JIOSYSTEM_FILE_ID",activity.intent.getStringExtra("JIOSYSTEM_FILE_ID"))
            PreferencesManager.getOrCreate(activity)?.putInt("user_network_selection_pref", pref)
            val emailVerificationIntent =
                Intent(activity, EmailVerifyActivity::class.java)
            emailVerificationIntent.putExtra("From","Frs")
            emailVerificationIntent.putExtra("is_email_verification_req",true)
            emailVerificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.startActivity(emailVerificationIntent)
            activity.finish()
        }
        else if (!isUnverifiedUser && JioUtils.getEnterpriseUser(context) == null) {
            if(activity.intent.hasExtra("JIOSYSTEM_FILE_ID"))
                PreferencesManager.getOrCreate(activity)?.putString("JIOSYSTEM_FILE_ID",activity.intent.getStringExtra("JIOSYSTEM_FILE_ID"))
            PreferencesManager.getOrCreate(activity)?.putInt("user_network_selection_pref", pref)
            val emailVerificationIntent =
                Intent(activity, EmailVerifyActivity::class.java)
            emailVerificationIntent.putExtra("From","Frs")
            emailVerificationIntent.putExtra("is_email_verification_req",false)
            emailVerificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.startActivity(emailVerificationIntent)
            activity.finish()
        } else {
            // Here the file id and network choice travel as extras, and the launching intent's
            // data URI is forwarded too.
            val gotoMainScreenIntent =
            Intent(Intent(activity, MainActivity::class.java))
            gotoMainScreenIntent.data = activity.intent.data
            gotoMainScreenIntent.putExtra("user_network_selection_pref", pref)
            LogUtils.verbose("RCTOnBoardingScreen","completeFRSFlow ")
            if(activity.intent.hasExtra("JIOSYSTEM_FILE_ID"))
                gotoMainScreenIntent.putExtra("JIOSYSTEM_FILE_ID",activity.intent.getStringExtra("JIOSYSTEM_FILE_ID"))
            activity.startActivity(gotoMainScreenIntent)
            activity.finish()
        }
    }
}
