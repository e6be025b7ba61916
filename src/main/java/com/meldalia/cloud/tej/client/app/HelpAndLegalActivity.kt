/*
 * Shows a list of help and legal entries and opens the chosen one in JioWebViewCacheActivity,
 * passing a numeric item code and the row title. The list comes from one of two string arrays,
 * depending on whether an enterprise user is present. A clicked row's text is compared with
 * localized strings from the settings string provider to choose its code. Deep links stored in
 * App.deeplinkFLow are checked on every resume and then reset to 1.
 */
package com.meldalia.cloud.tej.client.app

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.util.JioUtils
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.amiko.activity.JioWebViewCacheActivity
import com.meldalia.cloud.tej.amiko.customui.AMTextView
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.meldalia.cloud.tej.sdk.helper.FilesHelper
import com.privilix.StringProvider
import com.meldalia.cloud.tej.client.R
import unnamed.HelpAndLegalBinding
import unnamed.ResourceIds
import unnamed.LayoutIds3
import unnamed.ServiceLocator
import unnamed.SdkModule
import unnamed.StringRepository

class HelpAndLegalActivity : BaseCompatActivity() {
    private lateinit var binding: HelpAndLegalBinding

    private var adapter: ArrayAdapter<String>? = null
    private val lastPosition = -1

    /**
     * Lazily injected module providing the settings strings
     */
    private val settingsLazy: Lazy<StringRepository> =
      ServiceLocator.inject(StringRepository::class.java)
    /**
     * Resolved when the activity object is constructed, so ServiceLocator must be able to supply a
     * StringRepository before that point.
     */
    private val stringProvider: StringProvider =
      settingsLazy.value.createStringProvider(SdkModule.SETTINGS_MODULE)

    /**
     * Status hook removed from the files helper on destroy
     */
    private var statusHook: FilesHelper.BackupStatusListener? = null

    private val itemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
        onItemClicked(parent, view, position, id)
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    private fun onItemClicked(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (position != lastPosition) {
            // A code of -1 means the row matched no known entry, and nothing is launched.
            val item_code = resolveItemCode(view, position)
            if (item_code >= 0) {
                val i = Intent(this, JioWebViewCacheActivity::class.java)
                i.putExtra("item_code", item_code)
                i.putExtra("item_title", (view as TextView).text)
                startActivity(i)
            }
        }
    }

    private fun resolveItemCode(view: View?, position: Int): Int {
        val adapter = adapter
        val size = adapter?.count
        // The row text must be non-empty and the adapter must exist; otherwise the method returns
        // -1.
        if (view != null && !TextUtils.isEmpty((view as TextView).text) && size != null) {
            for (i in 0 until size) {
                val item = adapter?.getItem(position)
                // Comparisons ignore case, and the first match logs a screen view and returns its
                // code: terms 100, privacy 101, open source 102, FAQ 103, promotions 105.
                if (stringProvider.getString("terms_of_service")
                    .equals(item, true)
                ) {
                    JioAnalyticUtil.logScreenViewed(App.getInstance(), "Tos", null)
                    return 100
                } else if (stringProvider
                        .getString("privacy_policy").equals(item, true)
                ) {
                    JioAnalyticUtil.logScreenViewed(App.getInstance(), "Privacy_Policy", null)
                    return 101
                } else if (stringProvider.getString("open_source_attributions")
                        .equals(item, true)
                ) {
                    JioAnalyticUtil.logScreenViewed(App.getInstance(), "Open source attribution", null)
                    return 102
                } else if (stringProvider
                        .getString("faq").equals(item, true)
                ) {
                    JioAnalyticUtil.logScreenViewed(App.getInstance(),"FAQ",null)
                    return 103
                }
                else if (stringProvider
                        .getString("promotions").equals(item, true)
                ) {
                    JioAnalyticUtil.logScreenViewed(App.getInstance(),"Promotions",null)
                    return 105
                }
            }
        }
        return -1
    }

    /**
     * Maps flow ids 34 to 38 onto item codes, for example 36 to 101. Any other id throws
     * IllegalArgumentException, so the idle value 1 has to be filtered out before this call.
     */
    private fun flowToItemCode(flowId: Int): Int {
        return when (flowId) {
            34 -> 0
            35 -> 100
            36 -> 101
            37 -> 103
            38 -> 105
            else -> throw IllegalArgumentException()
        }
    }

    /**
     * Flow 34 has no title, so it yields code 0 with an empty title, and takeActionForDeepLinks
     * launches nothing for it.
     */
    private fun flowToTitle(flowId: Int): String {
        var title = ""
        when (flowId) {
            35 -> title = stringProvider.getString("terms_of_service")
            36 -> title = stringProvider.getString("privacy_policy")
            37 -> title = stringProvider.getString("faq")
            38 -> title = stringProvider.getString("promotions")
        }
        return title
    }

    private fun initializeToolBar(toolbarView: View) {
        val headerTextView = toolbarView.findViewById<AMTextView>(ResourceIds.header_text)
        headerTextView.text = stringProvider.getString("help_screen_title")
        val backButton = toolbarView.findViewById<View>(ResourceIds.fragment_backup_preference_back_button)
        backButton.setOnClickListener { view -> onBackClicked(view) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = HelpAndLegalBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        initializeToolBar(binding.toolbar)
        // Enterprise users get a separate list of entries.
        adapter = if (JioUtils.getEnterpriseUser(applicationContext) == null) {
            ArrayAdapter(this, LayoutIds3.help_list_item, resources.getStringArray(R.array.help_list_item))
        } else {
            ArrayAdapter(this, LayoutIds3.help_list_item, resources.getStringArray(R.array.help_list_item_enterprise))
        }
        binding.helpList.adapter = adapter
        binding.helpList.onItemClickListener = itemClickListener
    }

    public override fun onDestroy() {
        super.onDestroy()
        // The hook is removed only if one was set, and the field is then cleared.
        if (statusHook != null) {
            SdkWrapper.getInstance()?.fileHelper?.removeStatusHook(statusHook)
            statusHook = null
        }
    }

    override fun onResume() {
        super.onResume()
        // Checking on resume, and not only in onCreate, picks up a deep link that was set while
        // this activity was already open.
        takeActionForDeepLinks()
    }

    override fun takeActionForDeepLinks() {
        val flowId: Int = App.deeplinkFLow
        // 1 is the idle value, meaning no deep link is pending.
        if (flowId == 1) {
            App.deeplinkFLow = 1
            return
        }
        val itemCode: Int = flowToItemCode(flowId)
        val title = flowToTitle(App.deeplinkFLow)
        if (itemCode >= 0 && !TextUtils.isEmpty(title)) {
            // The flow is reset before launching, so resuming here after the web view closes does
            // not open the page again.
            App.deeplinkFLow = 1
            val i = Intent(this, JioWebViewCacheActivity::class.java)
            i.putExtra("item_code", itemCode)
            i.putExtra("item_title", title)
            startActivity(i)
        }
        // The flow is also reset when nothing was launched, so an unusable deep link is dropped.
        App.deeplinkFLow = 1
    }

}
