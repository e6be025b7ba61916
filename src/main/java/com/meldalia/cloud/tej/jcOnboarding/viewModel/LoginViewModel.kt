/*
 * Builds the list of login tabs and exposes it as Compose state, together with the selected tab
 * index, the login type and a loading flag. Construction calls initialise, which clears the
 * loading flag and launches a coroutine on the injected dispatcher. That coroutine builds two
 * CommonBean tabs, then switches to the main dispatcher to create one FocusRequester per tab and
 * publish the list. Until that main-thread step runs, tabFragmentListState is empty and
 * focusRequesters has no entries, so code that indexes focusRequesters by tab position needs the
 * list to be published first.
 */
package com.meldalia.cloud.tej.jcOnboarding.viewModel

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.focus.FocusRequester
import com.meldalia.cloud.tej.App
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AppDispatchers
import unnamed.AppLogger
import unnamed.CommonBean
import unnamed.CoroutineDispatcherOwner
import unnamed.DispatcherProvider
import unnamed.ExceptionLogger
import unnamed.LoginKeys
import unnamed.StringResourceIds2
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.ViewModel

class LoginViewModel(
    val dispatcherProvider: CoroutineDispatcherOwner = DispatcherProvider(),
) : ViewModel() {

    private val tabFragmentState =
        mutableStateOf<List<CommonBean>>(
            emptyList()
        )
    /**
     * Read-only view of the state; only setUpTabUI replaces the list.
     */
    val tabFragmentListState: List<CommonBean>
        get() = tabFragmentState.value
    private val loginTypeStateHolder =
        mutableStateOf<LoginTypeState>(LoginTypeState.DefaultLoginTypeState)
    var loginTypeState: LoginTypeState
        get() = loginTypeStateHolder.value
        set(value) {
            loginTypeStateHolder.value = value
        }

    private val selectedTabStateHolder = mutableStateOf(0)
    var selectedTabState: Int
        get() = selectedTabStateHolder.value
        set(value) {
            selectedTabStateHolder.value = value
        }

    private val shimmerStateHolder = mutableStateOf(false)
    var shimmerState: Boolean
        get() = shimmerStateHolder.value
        set(value) {
            shimmerStateHolder.value = value
        }

    /**
     * A plain property rather than Compose state, so reassigning it does not trigger recomposition
     * by itself.
     */
    var focusRequesters: List<FocusRequester> = emptyList()


    init {
        initialise()
    }

    /*
    * Create a dummy array for the initial tab
    * */
    private fun createDummyFragmentArray() {
        // This catch only covers launching the coroutine; failures inside it are caught by the try
        // in getFileData.
        try {
            getFileData()

        } catch (e: Exception) {
            ExceptionLogger.log(e)
        }
    }

    private fun getFileData() {

        viewModelScope.launch(dispatcherProvider.dispatcher) {

            try {
                // Runs on dispatcherProvider.dispatcher and reads string resources through
                // App.context, so App.context must be set before this view model is built.
                val tabFragmentList = setDummyTabList()

                AppLogger.d(
                    "tabFragmentList",
                    "tabFragmentList :" + tabFragmentList.size
                )

                // The requesters are assigned before the list is published, so recomposition
                // caused by the new list already finds one requester per tab; with the two tabs
                // built here, that is two requesters.
                withContext(AppDispatchers.main) {
                    focusRequesters = tabFragmentList.map { FocusRequester() }
                    AppLogger.d(
                        "tabFragmentList",
                        "focusRequesters :" + focusRequesters.size
                    )

                    setUpTabUI(tabFragmentList)

                    // initialise has already set this to false, so this assignment writes the same
                    // value again after the list is published.
                    shimmerState = false

                }
            } catch (e: Exception) {
                ExceptionLogger.log(e)
            }
        }



    }

    internal fun setUpTabUI(tabFragmentList: List<CommonBean>) {
        try {
            tabFragmentState.value = (tabFragmentList)
        } catch (e: Exception) {
            ExceptionLogger.log(e)
        }
    }


    fun initialise() {
        shimmerState = false
        createDummyFragmentArray()

    }

    /*Added Dummy Values*/
    fun setDummyTabList(): List<CommonBean> {
        val commonBeanList = ArrayList<CommonBean>()

        val tabData1 = CommonBean()
        // Both tabs share position 0, the category id, the icon names and the link; they differ in
        // title, tab id and login type, and only the second tab has a subtitle.
        tabData1!!.title = (App.context.resources.getString(StringResourceIds2.personal))
        tabData1!!.tabId = ("10013")
        tabData1!!.categoryId = ("10106")
        tabData1!!.iconName = ("ic_jds_info")
        tabData1!!.selectedIconName = ("ic_jds_info")
        tabData1!!.loginType = (LoginKeys.personalLoginKey)
        tabData1!!.position = (0)
        tabData1!!.link =
            ("https://www.homedelivery.example/en-in/home-delivery-book-appointment.html?utm_source=app&utm_medium=app&utm_campaign=GSULLD&header=no&source=app")
        commonBeanList.add(tabData1)

        val tabData2 = CommonBean()
        // A literal title, unlike the first tab, which reads its title from resources.
        tabData2!!.title = ("Enterprise")
        tabData2!!.tabId = ("10127")
        tabData2!!.subtitle = (App.context.resources.getString(StringResourceIds2.get_jio_sim))
        tabData2!!.categoryId = ("10106")
        tabData2!!.iconName = ("ic_jds_info")
        tabData2!!.selectedIconName = ("ic_jds_info")
        tabData2!!.loginType = (LoginKeys.enterpriseLoginKey)
        tabData2!!.position = (0)
        tabData2!!.link =
            ("https://www.homedelivery.example/en-in/home-delivery-book-appointment.html?utm_source=app&utm_medium=app&utm_campaign=GSULLD&header=no&source=app")
        commonBeanList.add(tabData2)

        return commonBeanList
    }


    /*
    * save the currently selected tab
    * */
    fun setTabState(selected: Int) {
        try {
            // Any index is stored without a range check, and an exception from this assignment is
            // ignored without being logged.
            selectedTabState = selected
        } catch (e: Exception) {
        }
    }

}
