/*
 * Lets the user choose between English and Hindi on a settings screen. The stored choice is read
 * from LoginPrefManager to set mSelectedLanguage and the radio buttons when the view is created
 * and on every resume. A tap changes only the in-memory choice and logs an analytics event. The
 * choice is committed only on back, through either the arrow or onBackPressed, by setLocale. If
 * the choice differs from the stored one, setLocale saves it, marks a restart as pending and
 * relaunches the app in a fresh task. Otherwise it clears the restart flag and swaps back to
 * JioDriveSettingFragment.
 */
package com.meldalia.cloud.tej.client.frag

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.amiko.activity.AppSettingActivity
import com.meldalia.cloud.tej.amiko.fragment.JioDriveSettingFragment
import com.meldalia.cloud.tej.client.app.AppStartActivity
import com.privilix.StringProvider
import unnamed.AppPreferences
import unnamed.SdkModule
import unnamed.LanguageSelectionBinding
import unnamed.ServiceLocator
import unnamed.StringRepository

class LanguageSelectionFragment : BaseFragment()  {
    var binding: LanguageSelectionBinding? = null
    private var mSelectedLanguage: DriveConstants.Language? = null
    private val stringRepository: Lazy<StringRepository> = ServiceLocator.inject(StringRepository::class.java)
    /**
     * Reading stringRepository.value here resolves the lazy repository as soon as the fragment is
     * constructed.
     */
    private val stringProvider: StringProvider =
        stringRepository.value.createStringProvider(SdkModule.SETTINGS_MODULE)

    companion object{
        fun newInstance(): LanguageSelectionFragment {
            val frag = LanguageSelectionFragment()
            return frag
        }
    }

    override fun setToolbarTitle() {

    }
    /**
     * The system back press goes through the same commit path as the on-screen back arrow.
     */
    override fun onBackPressed(): Boolean {
        setLocale()
        return true
    }

    /**
     * Falls back to the English code when the key is absent or the fragment has no activity, and
     * gives null if App.context is null.
     */
    private fun getSelectedLanguage():String?{
         if(activity!=null){
             return App.context?.let { LoginPrefManager.getInstance(it) }?.getString(
                 "com.meldalia.cloud.tej.client.SHARED_PREF_APP_LANG_SELECTED",DriveConstants.Language.ENGLISH.code)
         }else{
             return DriveConstants.Language.ENGLISH.code
         }

    }


    /**
     * For example, if the stored value is the English code and the user tapped Hindi, this is
     * true, and a null selection is always false.
     */
    private fun isLangSlectionChanged():Boolean{
        if(mSelectedLanguage!=null && getSelectedLanguage()!=mSelectedLanguage?.code)
            return true
        return false
    }

    fun onClickBackArrow(view: View?) {
       setLocale()
    }

    /**
     * Both radios are set by hand so that exactly one of them stays checked.
     */
    private fun manageRadioButtonState(isEnglish:Boolean){
        binding?.englishRadio?.isChecked=isEnglish
        binding?.hindiRadio?.isChecked= !isEnglish
    }

    private fun sendLanguageSelectedEvents(){
        var langValue:String? = null
        // Logs nothing when no language is selected or when the fragment is detached.
        if (mSelectedLanguage != null && mSelectedLanguage!!.langValue == DriveConstants.Language.HINDI.langValue) {
            langValue =stringProvider.getString("lang_hindi_analytic")
        }
        else if(mSelectedLanguage != null && mSelectedLanguage!!.langValue == DriveConstants.Language.ENGLISH.langValue){
            langValue= stringProvider.getString("lang_english")
        }
        if (langValue != null && activity != null) {
            JioAnalyticUtil.logSelectedLanguageEvent(activity, langValue, "Setting")
        }
    }
    fun onClickEnglishSelection(view: View?) {
        mSelectedLanguage= DriveConstants.Language.ENGLISH
        manageRadioButtonState(true)
        sendLanguageSelectedEvents()
    }
    fun onClickHindiSelection(view: View?) {
        mSelectedLanguage= DriveConstants.Language.HINDI
        manageRadioButtonState(false)
        sendLanguageSelectedEvents()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding=LanguageSelectionBinding.inflate(inflater,container,false);

        return binding?.getRoot()
    }
    private fun setupUI(){
        // A stored code that matches neither language leaves the selection and the radios
        // unchanged.
        val selecteLang=getSelectedLanguage()
        if( selecteLang== DriveConstants.Language.ENGLISH.code){
            mSelectedLanguage=DriveConstants.Language.ENGLISH
            manageRadioButtonState(true)
        }
        else if(selecteLang== DriveConstants.Language.HINDI.code){
            mSelectedLanguage=DriveConstants.Language.HINDI
            manageRadioButtonState(false)
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-reading the stored language here drops a tap that was not yet saved, for example
        // after the screen was paused.
        setupUI()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The labels come from the settings-module string provider instead of layout resources.
        binding?.header?.title?.text=stringProvider.getString("app_setting_language")
        binding?.englishLabel?.text=stringProvider.getString("lang_english")
        binding?.hindiLabel?.text=stringProvider.getString("lang_hindi_hindi")
        setupUI()
        JioAnalyticUtil.logScreenViewedEvent(context, "Languge")

        binding?.englishOption?.setOnClickListener {
            onClickEnglishSelection(it)
        }
        binding?.hindiOption?.setOnClickListener {
            onClickHindiSelection(it)
        }
        binding?.header?.backArrow?.setOnClickListener {
            onClickBackArrow(it)
        }
    }

    public fun setLocale() {
        val appPreferences: AppPreferences? =
            App.context?.let { AppPreferences.getInstance(it) }
        // The stored language is compared before the new one is written, so the check still sees
        // the old value.
        if (isLangSlectionChanged()) {
            appPreferences?.setLanguage(mSelectedLanguage?.code)
            appPreferences?.setRestartPending(true)
            val intentStartApp = Intent(
                App.context, AppStartActivity::class.java
            )
            // Together these flags clear the existing task so AppStartActivity becomes its only
            // root.
            intentStartApp.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intentStartApp)
            // restart the process so the new language is applied
            Runtime.getRuntime().exit(0)
        } else {
            // When nothing changed, no restart is needed, so the flag is cleared and the screen
            // returns to the settings list.
            appPreferences?.setRestartPending(false)
            val mJioDriveSettingFragment: JioDriveSettingFragment =
                JioDriveSettingFragment.newInstance()
            // The fragment is swapped only when hosted by AppSettingActivity, and in any other
            // host nothing happens.
            if (activity is AppSettingActivity) {
               (activity as AppSettingActivity?)?.replaceFragment(
                   this@LanguageSelectionFragment,
                    mJioDriveSettingFragment, R.id.fragment_app_setting_container,
                    LanguageSelectionFragment::class.java.canonicalName, false
                )
            }

        }
    }
}
