/*
 * Hosts a FilesContainerFragment as a picker screen and controls the toolbar's navigation icon and
 * what back does. onCreate passes the intent's "BUNDLE" extra to the fragment as its arguments and
 * reads the container label and screen title from it. Toolbar navigation taps call onBackPressed
 * only while isBackNavigationEnabled is true, and modifyToolbarOnMultiSelect sets that flag
 * together with the icon. A back press goes to the fragment first, and the activity closes only
 * when the fragment does not handle it. Permission and settings results are passed to the fragment
 * through permissionGranted once it exists.
 */
package com.galsavik.filesdk.activity

import jio.cloud.drive.R
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Bundle
import android.os.Environment
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.galsavik.coresdk.service.manager.PermissionManager
import com.galsavik.coresdk.subsystems.state.model.MultiSelectMode
import com.galsavik.coresdk.utils.AppConstants
import com.meldalia.cloud.tej.client.fonticon.FontDrawable
import com.galsavik.filesdk.FilesContainer
import com.galsavik.filesdk.fragments.FilesContainerFragment
import com.galsavik.filesdk.fragments.BrateRiaFilePickerFragment
import com.privilix.StringProvider
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import unnamed.AppDispatchers
import unnamed.AppLocaleHelper
import androidx.annotation.ColorRes
import unnamed.ResourceStrings
import unnamed.SdkModule
import unnamed.StringRepository
import unnamed.ViewIds
import unnamed.LayoutIds2

class BrateRiaFilePickerActivity : AppCompatActivity() {

    val TAG = "JCFilePickerActivity"
    lateinit var fragment : FilesContainerFragment
    var isBackNavigationEnabled: Boolean = false
    var containerKey: String = ""
    lateinit var anim_toolbar: Toolbar

    private val stringRepository: StringRepository by inject()
    /**
     * Built once, when the activity is constructed, from the injected repository, scoped to the
     * file module; every navigation content description below comes from it.
     */
    private val stringProvider: StringProvider = stringRepository.createStringProvider(SdkModule.FILE_MODULE)

    /**
     * Wraps the context for the app locale and pins fontScale to 1.0, so the system font-size
     * setting does not resize this screen's text.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(AppLocaleHelper.wrapContext(newBase))
        val configuration = Configuration(newBase.resources?.configuration)
        configuration.fontScale = 1.0f
        applyOverrideConfiguration(configuration)
    }

    /**
     * Runs the use case in GlobalScope on the IO dispatcher, so the update is not cancelled when
     * this activity is destroyed.
     */
    fun updateNetworkBannerStatus(isNetworkBannerVisible: Boolean) {
        val updateNetworkBannerStateUseCase = FilesContainer.dependencyContainer.makeUpdateNetworkBannerStateUseCase(
                isNetworkBannerVisible
        )
        GlobalScope.launch(AppDispatchers.io) {
            updateNetworkBannerStateUseCase.start()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds2.activity_jc_file_picker)

        anim_toolbar = findViewById(ViewIds.anim_toolbar)
        setSupportActionBar(anim_toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        anim_toolbar.setNavigationOnClickListener {
            // Taps are ignored while multi-select is on, because isBackNavigationEnabled is false
            // then.
            if (isBackNavigationEnabled) onBackPressed()
        }
        // Sets the back icon and turns isBackNavigationEnabled on. showCrossIcon later swaps the
        // icon but leaves the flag true, so the cross still goes back.
        modifyToolbarOnMultiSelect(MultiSelectMode.Off)

        // A missing extra becomes an empty Bundle, so the fragment always gets arguments.
        // containerKey stays "" when there is no label.
        val fragmentBundle = intent.getBundleExtra("BUNDLE") ?: Bundle()
        fragmentBundle.getString(AppConstants.KEY_LABEL)?.let {
            containerKey = it
        }

        val fm = supportFragmentManager
        val transaction = fm.beginTransaction()
        fragment = FilesContainerFragment.newInstance(fragmentBundle)
        transaction.replace(ViewIds.nav_host_fragment, fragment, fragment::class.java.simpleName)
        transaction.addToBackStack(null)
        transaction.commit()

        fragmentBundle.getString("screenTitle")?.let{
            supportActionBar?.setTitle(it)
        }

        showCrossIcon()
    }

    /**
     * Gives a toolbar menu item a font-glyph icon. Nothing happens if the menu has no item with
     * that id.
     */
    private fun setupMenuItem(itemId: Int, resKey: Int, baseColor: Int) {
        val mItem = anim_toolbar.menu.findItem(itemId)
        mItem?.icon = FontDrawable.Builder(applicationContext)
                .iconTextRes(resKey)
                .iconColorRes(baseColor)
                .setPaddingDp(7)
                .build()
                .asActionbarIcon()
    }
    /**
     * Off shows a back arrow with 15dp padding and enables back taps. Any other mode shows a
     * cancel glyph with 20dp padding and disables them.
     */
    fun modifyToolbarOnMultiSelect(multiSelectMode: MultiSelectMode) {
        val resourceTypeFace = if (multiSelectMode == MultiSelectMode.Off) {
            isBackNavigationEnabled = true
            FontDrawable.Builder(applicationContext)
                    .iconTextRes(ResourceStrings.icon_back)
                    .iconColorRes(R.color.black)
                    .setPaddingDp(15)
                    .build()
                    .asActionbarIcon()
        } else {
            isBackNavigationEnabled = false
            FontDrawable.Builder(applicationContext)
                    .iconTextRes(ResourceStrings.icon_cancel)
                    .iconColorRes(R.color.black)
                    .setPaddingDp(20)
                    .build()
                    .asActionbarIcon()
        }
        anim_toolbar.setNavigationIcon(resourceTypeFace)
        anim_toolbar.navigationContentDescription = stringProvider.getString("nav_drawer_hamburger_open_content_desc")
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Request code 2011 with storage granted notifies the fragment. For any other outcome, the
        // fragment is notified only when both camera and storage are granted. The isInitialized
        // checks avoid an UninitializedPropertyAccessException if a result arrives before onCreate
        // assigns the fragment.
        if (requestCode == 2011 &&
                PermissionManager.getPermissionStatus(this@BrateRiaFilePickerActivity, PermissionManager.PermissionCategory.STORAGE) == PackageManager.PERMISSION_GRANTED) {
            if (::fragment.isInitialized) fragment.permissionGranted(requestCode)

        } else
            if (PermissionManager.getPermissionStatus(this@BrateRiaFilePickerActivity, PermissionManager.PermissionCategory.CAMERA) == PackageManager.PERMISSION_GRANTED &&
        PermissionManager.getPermissionStatus(this@BrateRiaFilePickerActivity, PermissionManager.PermissionCategory.STORAGE) == PackageManager.PERMISSION_GRANTED
        ) {
            if (::fragment.isInitialized) fragment.permissionGranted(requestCode)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The SDK check must come first, because isExternalStorageManager exists only from Android
        // R. Returning with code 2011 counts as granted only when all-files access is now held,
        // whatever the resultCode.
        if(requestCode == 2011 &&
                android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R &&
                Environment.isExternalStorageManager()) {
            if (::fragment.isInitialized) {
                fragment.permissionGranted(requestCode)
            }
        }
    }

    override fun onBackPressed() {
        // super is not called, so the fragment back stack is not popped here. The fragment
        // decides, and false closes the screen.
        if (!fragment.handleBackPressed()) {
            closeActivity()
        }
    }

    fun showCrossIcon() {
        val resourceTypeFace = FontDrawable.Builder(applicationContext)
            .iconTextRes(ResourceStrings.icon_cancel)
            .iconColorRes(R.color.black)
            .setPaddingDp(20)
            .build()
            .asActionbarIcon()
        anim_toolbar.setNavigationIcon(resourceTypeFace)
        anim_toolbar.navigationContentDescription = stringProvider.getString("nav_drawer_hamburger_open_content_desc")
    }

    /**
     * Finishes, clears the picker fragment's shared selection so the next picker starts empty,
     * then asks the app router to pop this screen using the fragment.
     */
    fun closeActivity() {
        finish()
        BrateRiaFilePickerFragment.resetSelection()
        FilesContainer.uiDependencyContainer.appRouter.popActivity(fragment)
    }
}
