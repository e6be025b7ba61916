/*
 * Hosts one FilesContainerFragment under a toolbar and picks back, toolbar and menu behaviour from
 * a route key read from the launching intent's "BUNDLE" extra. onCreate must run first: it binds
 * the toolbar, reads containerKey and creates the fragment that back presses, permission results
 * and closeActivity later call into. The isBackNavigationEnabled flag, switched by
 * modifyToolbarOnMultiSelect and showCrossIcon, decides whether the navigation button and back key
 * leave the screen or only end multi-select in the current FilterFragment. Permission outcomes
 * reach the fragment only once it exists.
 */
package com.galsavik.filesdk.activity

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Environment
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.galsavik.coresdk.service.manager.PermissionManager
import com.galsavik.coresdk.subsystems.state.model.MultiSelectMode
import com.galsavik.coresdk.utils.AppConstants
import com.meldalia.cloud.tej.client.fonticon.FontDrawable
import com.galsavik.filesdk.FilesContainer
import com.galsavik.filesdk.dependencies.containers.scopes.UIDependencyContainer
import com.galsavik.filesdk.fragments.FilesContainerFragment
import com.galsavik.filesdk.fragments.FilterFragment
import com.galsavik.filesdk.utils.getTitleForFilter
import com.privilix.StringProvider
import org.koin.android.ext.android.inject
import unnamed.AppLocaleHelper
import androidx.annotation.ColorRes
import unnamed.Colors2
import unnamed.PageRoute
import unnamed.ResourceStrings
import unnamed.SdkModule
import unnamed.StringRepository
import unnamed.ViewIds
import jio.cloud.drive.R
import unnamed.LayoutIds2

class ContainerActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate, so methods that touch it earlier throw; only setupMenu checks first.
     */
    lateinit var anim_toolbar: Toolbar
    lateinit var fragment: FilesContainerFragment
    /**
     * True shows a back arrow and lets taps leave the screen; false shows a cancel icon and taps
     * end multi-select instead. onCreate sets it to true through modifyToolbarOnMultiSelect(Off).
     */
    var isBackNavigationEnabled = false
    val TAG = "ContainerActivity"
    /**
     * Page name from the bundle's KEY_LABEL; stays empty when absent, which sends back presses to
     * the default branch of onBackPressed.
     */
    var containerKey = ""

    private val stringRepository: StringRepository by inject()
    /**
     * Built during construction, so reading stringRepository here resolves the Koin injection
     * before onCreate; Koin must already be started when the activity is created.
     */
    private val stringProvider: StringProvider = stringRepository.createStringProvider(
        SdkModule.FILE_MODULE
    )

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(AppLocaleHelper.wrapContext(newBase))
        val overrideConfiguration = Configuration(newBase.resources?.configuration)
        // Forcing scale 1 keeps layouts at default size whatever the system font size setting is.
        overrideConfiguration.fontScale = 1f // Sets the font scale to default size
        applyOverrideConfiguration(overrideConfiguration)
    }

    fun closeActivity() {
        // Only these two routes reset the fragment's data before leaving; fragment must already be
        // initialized.
        if (containerKey == PageRoute.tabContainer.page || containerKey == PageRoute.sharedLink.page) {
            fragment.handleDataReset()
        }
        finish()
        // The router entry for this fragment is popped after finish() has been requested.
        FilesContainer.uiDependencyContainer.appRouter.popActivity(fragment)
    }

    /**
     * Off gives a back icon and enables back navigation; any other mode gives a cancel icon and
     * disables it, so the next tap ends selection rather than leaving.
     */
    fun modifyToolbarOnMultiSelect(multiSelectMode: MultiSelectMode) {
        val navIcon: FontDrawable
        if (multiSelectMode == MultiSelectMode.Off) {
            navIcon = FontDrawable.Builder(applicationContext)
                .iconTextRes(ResourceStrings.icon_back)
                .iconColorRes(R.color.black)
                .setPaddingDp(15)
                .build()
                .asActionbarIcon()
            isBackNavigationEnabled = true
        } else {
            navIcon = FontDrawable.Builder(applicationContext)
                .iconTextRes(ResourceStrings.icon_cancel)
                .iconColorRes(R.color.black)
                .setPaddingDp(20)
                .build()
                .asActionbarIcon()
            isBackNavigationEnabled = false
        }
        anim_toolbar.setNavigationIcon(navIcon)
        anim_toolbar.setNavigationContentDescription(stringProvider.getString("nav_drawer_hamburger_open_content_desc"))
    }

    /**
     * Same cancel icon and disabled back navigation as multi-select, set without a mode argument.
     */
    fun showCrossIcon() {
        val navIcon = FontDrawable.Builder(applicationContext)
            .iconTextRes(ResourceStrings.icon_cancel)
            .iconColorRes(R.color.black)
            .setPaddingDp(20)
            .build()
            .asActionbarIcon()

        isBackNavigationEnabled = false
        anim_toolbar.setNavigationIcon(navIcon)
        anim_toolbar.setNavigationContentDescription(stringProvider.getString("nav_drawer_hamburger_open_content_desc"))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 2011 is also checked in onRequestPermissionsResult; here, on Android R and
        // later, the fragment is told only when the app now holds external storage manager access
        // and the fragment exists.
        if (requestCode == 2011) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (Environment.isExternalStorageManager() && this@ContainerActivity::fragment.isInitialized) {
                    fragment.permissionGranted(requestCode)
                }
            }
        }
    }

    override fun onBackPressed() {
        // For these routes the flag decides: when enabled, the fragment may consume the press
        // (handleBackPressed returns true) and otherwise the activity closes; when disabled, the
        // press only ends multi-select.
        if (containerKey == PageRoute.tabContainer.page || containerKey == PageRoute.shareFolder.page || containerKey == PageRoute.sharedLink.page) {
            if (isBackNavigationEnabled) {
                if (fragment.handleBackPressed()) return
                this.closeActivity()
            } else {
                val currentFragment = UIDependencyContainer.getFilterFragment()
                if (currentFragment is FilterFragment) {
                    currentFragment.exitMultiSelectMode()
                }
            }
        } else if (containerKey == PageRoute.copyTabContainer.page || containerKey == PageRoute.teamfolder.page) {
            if (fragment.handleBackPressed()) return
            this.closeActivity()
        } else if (containerKey == PageRoute.addToAlbumTabContainer.page) {
            if (fragment.handleBackPressed()) return
            this.closeActivity()
        } else {
            // A screen's own back callback goes first; popping the container fragment, the only
            // entry, would leave a blank screen.
            super.onBackPressed()
            if (supportFragmentManager.backStackEntryCount == 0) finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds2.activity_container)
        anim_toolbar = findViewById(ViewIds.anim_toolbar)

        // A missing extra becomes an empty Bundle, so containerKey stays empty and the fragment
        // receives no arguments.
        val arguments = intent.getBundleExtra("BUNDLE") ?: Bundle()
        arguments.getString(AppConstants.KEY_LABEL)?.let {
            containerKey = it
        }

        // Only add-to-album leaves the toolbar out of the action bar; whatever supportActionBar
        // the theme gives there is hidden.
        if (containerKey != PageRoute.addToAlbumTabContainer.page) {
            setSupportActionBar(anim_toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        } else {
            supportActionBar?.hide()
        }
        // A navigation tap differs from the back key: tab container and shared link close
        // directly, skipping handleBackPressed, while other routes go through onBackPressed. With
        // back disabled, copy and add-to-album close and others end multi-select.
        anim_toolbar.setNavigationOnClickListener {
            if (isBackNavigationEnabled) {
                if (containerKey == PageRoute.tabContainer.page || containerKey == PageRoute.sharedLink.page) {
                    this.closeActivity()
                } else {
                    onBackPressed()
                }
            } else {
                if (containerKey == PageRoute.copyTabContainer.page || containerKey == PageRoute.addToAlbumTabContainer.page) {
                    this.closeActivity()
                } else {
                    val currentFragment = UIDependencyContainer.getFilterFragment()
                    if (currentFragment is FilterFragment) {
                        currentFragment.exitMultiSelectMode()
                    }
                }
            }
        }
        // Sets the initial back icon and enables back navigation before the fragment exists.
        modifyToolbarOnMultiSelect(MultiSelectMode.Off)

        supportFragmentManager.beginTransaction().apply {
            // The field is assigned at once, but commit is asynchronous, so the fragment attaches
            // later.
            fragment = FilesContainerFragment.newInstance(arguments)
            add(ViewIds.nav_host_fragment, fragment, fragment::class.java.simpleName)
            // Being on the back stack is why the default back branch checks for a count of zero.
            addToBackStack(null)
            commit()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (FilesContainer.uiDependencyContainer.isRouterInitialized()) {
            // Only a key equal to "shareFolder" pops the router here, and only when the router is
            // initialized; other routes pop in closeActivity.
            if (containerKey == "shareFolder")
                FilesContainer.uiDependencyContainer.appRouter.popActivity()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A status of 0 is the value that lets the storage check pass for request 2011.
        if (requestCode == 2011 && PermissionManager.getPermissionStatus(
                this,
                PermissionManager.PermissionCategory.STORAGE
            ) == 0
        ) {
            if (this@ContainerActivity::fragment.isInitialized)
                fragment.permissionGranted(requestCode)
        } else {
            // Any other case forwards when both camera and storage report 0, passing the request
            // code through so the fragment can tell requests apart.
            if (PermissionManager.getPermissionStatus(
                    this,
                    PermissionManager.PermissionCategory.CAMERA
                ) == 0 &&
                PermissionManager.getPermissionStatus(
                    this,
                    PermissionManager.PermissionCategory.STORAGE
                ) == 0 && this@ContainerActivity::fragment.isInitialized
            ) {
                fragment.permissionGranted(requestCode)
            }
        }
    }

    fun updateNetworkBannerStatus(isOnline: Boolean) {
    }

    fun updateToolbarOnFolderNavigation(title: String, isOptimized: Boolean) {
        val modifiedFolderName = getTitleForFilter(title, stringProvider)
        supportActionBar?.setTitle(modifiedFolderName)
        // Tab container and shared link keep their menu; other routes rebuild it on every folder
        // change.
        if(containerKey != PageRoute.tabContainer.page && containerKey != AppConstants.SHARED_LINK_KEY){
            setupMenu(isOptimized)
        }
    }

    private fun setupMenu(isOptimized: Boolean) {
        // The menu lives on the toolbar, so nothing can be set up before it exists
        if (!::anim_toolbar.isInitialized) return
        // inflateMenu adds to the existing menu, so without clearing, repeated folder navigation
        // would duplicate items.
        anim_toolbar.menu.clear()
        // Optimized inflates the filter menu and also styles the create-folder item; both branches
        // title the search item with the "search" string.
        val menuType = if (isOptimized) {
            anim_toolbar.inflateMenu(R.menu.menu_filter)
            setupMenuItem(
                ViewIds.action_create_folder,
                ResourceStrings.icon_add_folder_filled,
                Colors2.iconColor,
                "create_folder"
            )
            "search"
        } else {
            anim_toolbar.inflateMenu(R.menu.menu_search)
            "search"
        }
        setupMenuItem(ViewIds.action_search_item, ResourceStrings.icon_search, Colors2.iconColor, menuType)
    }

    private fun setupMenuItem(menuItemId: Int, iconRes: Int, colorRes: Int, menuType: String) {
        // An id absent from the inflated menu is skipped without error; menuType is a string key
        // looked up for the title.
        anim_toolbar.menu.findItem(menuItemId)?.let {
            it.title = stringProvider.getString(menuType)
            it.icon = FontDrawable.Builder(applicationContext)
                .iconTextRes(iconRes)
                .iconColorRes(colorRes)
                .setPaddingDp(7)
                .build()
                .asActionbarIcon()
        }
    }
}
