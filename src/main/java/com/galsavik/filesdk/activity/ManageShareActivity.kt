/*
 * Reads share parameters from the intent's "BUNDLE" extra into fields and shows one of two
 * fragments in frameLayout. When actionName is "manageShare" it shows ManageShareFragment; any
 * other value shows CreateLinkFragment. Missing string keys leave each field at its default. The
 * locale wrapping and fixed font scale in attachBaseContext match the picker activity.
 */
package com.galsavik.filesdk.activity

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.utils.AppConstants
import com.meldalia.cloud.tej.client.fonticon.FontHolder
import com.galsavik.filesdk.fragments.CreateLinkFragment
import com.galsavik.filesdk.fragments.ManageShareFragment
import unnamed.AppLocaleHelper
import unnamed.ViewIds
import unnamed.LayoutIds2

class ManageShareActivity : AppCompatActivity() {
    private var itemId: String = ""
    private var shareKey: String = ""
    private var mimeType: String = ""
    private var shareLink: String = ""
    private var tfKey: String = ""
    var isModify: Boolean = false
    private var actionName: String = ""
    private var sortType: String = ""
    /**
     * Kept as a string, defaulting to "true" rather than "", and passed as-is to
     * ManageShareFragment.
     */
    private var isAllowExtSharing = "true"

    private var expiryDate: String = ""
    private var fileName: String = ""
    private var isPassProtected: String = ""
    private var isShareWithJC: Boolean = false
    private var isModifyFlag: String = ""
    private var objectIds: ArrayList<String> = ArrayList()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds2.activity_manage_share)


        val fragmentBundle = intent.getBundleExtra("BUNDLE") ?: Bundle()

        fragmentBundle.getString("mimeType")?.let {
            mimeType = it
        }
        fragmentBundle.getString("shareLink")?.let {
            shareLink = it
        }
        fragmentBundle.getString("shareKey")?.let {
            shareKey = it
        }
        fragmentBundle.getString("actionName")?.let {
            actionName = it
        }
        fragmentBundle.getString("kIsModify")?.let {
            isModifyFlag = it
        }
        fragmentBundle.getString("kFileName")?.let {
            fileName = it
        }
        fragmentBundle.getString("expiryDate")?.let {
            expiryDate = it
        }
        fragmentBundle.getString("isPassProtected")?.let {
            isPassProtected = it
        }
        // getBoolean returns false when the key is absent.
        isShareWithJC = fragmentBundle.getBoolean("isShareWithJC")

        fragmentBundle.getString("tfKey")?.let {
            tfKey = it
        }
        fragmentBundle.getString("kSortType")?.let {
            sortType = it
        }
        fragmentBundle.getString(AdditionalInfo.isAllowExtSharing)?.let {
            isAllowExtSharing = it
        }
        // Only "createLink" reads the object ID list; every other action reads a single item ID.
        // An action that is neither value still reaches CreateLinkFragment below, but with an
        // empty objectIds list.
        if (actionName == "createLink") {
            fragmentBundle.getStringArrayList("kObjectIDs")?.let {
                objectIds = it
            }
        } else {
            fragmentBundle.getString("kItemID")?.let {
                itemId = it
            }
        }

        // This is separate from isModifyFlag, which comes from "kIsModify". Only
        // CreateLinkFragment receives it.
        isModify = fragmentBundle.getBoolean(AppConstants.IS_FROM_SPOTLIGHT_KEY)

        if(isShareWithJC)
            // The icon font asset is loaded only for share-with-JC flows.
            FontHolder.loadFont(applicationContext.assets, "fonts/tej_icofont.ttf")

        if (actionName == "manageShare") {
            val fragment = ManageShareFragment.newInstance(
                itemId,
                shareKey,
                mimeType,
                shareLink,
                tfKey,
                sortType,
                isAllowExtSharing
            )
            supportFragmentManager.beginTransaction().apply {
                // Nothing is added to the back stack, so a back press finishes the activity
                // instead of leaving an empty frame.
                replace(ViewIds.frameLayout, fragment)
                commit()
            }
        } else {
            val fragment = CreateLinkFragment.newInstance(objectIds, shareKey, mimeType,
                shareLink, isModifyFlag, fileName, expiryDate, isPassProtected, tfKey, isModify)
            supportFragmentManager.beginTransaction().apply {
                replace(ViewIds.frameLayout, fragment)
                commit()
            }
        }
    }
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(AppLocaleHelper.wrapContext(newBase))
        val configuration = Configuration(newBase.resources?.configuration)
        configuration.fontScale = 1.0f
        applyOverrideConfiguration(configuration)
    }

    companion object
}
