/*
 * Shows either a promotional or a storage fragment, chosen from intent extras, in a single frame.
 * At the same time, when the device is online, it fetches storage promotion data on the IO
 * dispatcher and pushes the result into PromotionalViewModel's LiveData fields. The fetch runs in
 * GlobalScope, so onDestroy cancelling fetchJob is what stops it. Errors show a toast on the main
 * dispatcher.
 */
package com.meldalia.cloud.tej.amiko.activity

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModelProviders

import com.vallelia.jio.jiosdk.networkRetrofit.model.StoragePromotionResult
import com.vallelia.jio.jiosdk.util.JioUtils
import com.meldalia.cloud.tej.amiko.fragment.PramotionalFragment
import com.meldalia.cloud.tej.amiko.fragment.StorageFragment
import com.meldalia.cloud.tej.client.app.BaseActivity
import com.meldalia.cloud.tej.common.Util

import unnamed.AppDispatchers
import unnamed.AppLocaleHelper
import org.koin.android.ext.android.inject
import unnamed.PromotionalViewModel
import unnamed.ResourceIds
import unnamed.StringRepository
import unnamed.SdkModule

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.LayoutIds3

@StabilityInferred(parameters = 0)
class NewStorageActivity : BaseActivity() {
    lateinit var mStoragePromotionResult: StoragePromotionResult
    lateinit var pramotionalVM: PromotionalViewModel
    private var fetchJob: Job? = null
    private val stringRepository: StringRepository by inject()
    /**
     * Built at construction, so the repository is resolved through Koin before
     * onCreate runs.
     */
    val stringProvider = stringRepository.createStringProvider(SdkModule.AUTH_MODULE)

    override fun takeActionForDeepLinks() {
        /**Do Nothing **/
    }

    override fun attachBaseContext(base: Context?) {
        // Wraps the incoming context with AppLocaleHelper so that resources use the app's locale.
        // A null base is passed through unchanged.
        super.attachBaseContext(base?.let { AppLocaleHelper.wrapContext(it) })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        setContentView(LayoutIds3.storage_layout_container)
        // Must be assigned before the launch below, because the coroutine reads it.
        pramotionalVM = ViewModelProviders.of(this).get(PromotionalViewModel::class.java)
        // Without a connection nothing is fetched and a toast is shown instead, but the fragment
        // below is still attached.
        if (Util.isConnected(this)) {
            fetchJob = GlobalScope.launch(AppDispatchers.io) {
                mStoragePromotionResult = pramotionalVM.fetchStorage()
                // On error only errorDataLiveData receives true. On success five LiveData fields
                // are posted from the background thread via postValue, and the error flag is set
                // to false.
                if (mStoragePromotionResult.errorResponse != null) {
                    pramotionalVM.errorDataLiveData.postValue(true)
                    withContext(AppDispatchers.main) {
                        Util.showCustomToastBlueBaner(
                            this@NewStorageActivity,
                            stringProvider.getString("something_went_wrong_try_again")
                        )
                    }
                } else {
                    pramotionalVM.errorDataLiveData.postValue(false)
                    pramotionalVM.promotionsLiveData.postValue(mStoragePromotionResult.activePromotions)
                    pramotionalVM.secondaryPromotionsLiveData.postValue(mStoragePromotionResult.expiredPromotions)
                    pramotionalVM.storageSizeLiveData.postValue(mStoragePromotionResult.summary.totalPromotionQuota)
                    pramotionalVM.messageLiveData.postValue(mStoragePromotionResult.summary.expiringSoon)
                }
            }

        } else Util.showCustomToastBlueBaner(
            this,
            stringProvider.getString("no_internet_connecton")
        )
        val isPromotion = intent.getBooleanExtra("pramotion_storage", false)
        // A missing extra becomes the literal string "null", because toString is called on a
        // nullable String.
        val screenName = intent.getStringExtra("screen_name").toString()
        val viewPlanNav = intent.getBooleanExtra("view_plans_nav", false)
        val refresh = intent.getBooleanExtra("refresh", false)

        // The promotional fragment is used only when pramotion_storage is true and the enterprise
        // user value is null or empty. The early return then skips StorageFragment.
        if (isPromotion) {

            val enterpriseUser = JioUtils.getEnterpriseUser(applicationContext)
            if (enterpriseUser.isNullOrEmpty()) {
                val mFragment = PramotionalFragment.newInstance(true)
                val mFragmentTransaction = supportFragmentManager.beginTransaction()
                mFragmentTransaction.replace(ResourceIds.frameLayout, mFragment)
                mFragmentTransaction.commit()
                return
            }
        }

        val mFragment = StorageFragment.newInstance(refresh, screenName, viewPlanNav)
        val mFragmentTransaction = supportFragmentManager.beginTransaction()
        mFragmentTransaction.replace(ResourceIds.frameLayout, mFragment)
        mFragmentTransaction.commit()


    }

    override fun onDestroy() {
        // Cancelling here is the only link between the GlobalScope fetch and this activity's
        // lifecycle.
        fetchJob?.cancel()
        fetchJob = null
        super.onDestroy()
    }


}
