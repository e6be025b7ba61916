package com.galsavik.filesdk.dependencies.containers.scopes

import android.text.TextUtils
import androidx.fragment.app.DialogFragment
import com.galsavik.coresdk.subsystems.state.model.ActionItemModel
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.subsystems.state.model.ComponentModel
import com.galsavik.coresdk.subsystems.state.model.HeaderKind
import com.galsavik.coresdk.subsystems.state.model.MultiSelectMode
import com.galsavik.coresdk.subsystems.state.model.RoutingModel
import com.galsavik.filesdk.components.header.HeaderCellModel
import com.galsavik.filesdk.fragments.ComponentAlertFragment
import com.galsavik.filesdk.fragments.ComponentDialogFragment
import com.galsavik.filesdk.fragments.ComponentFragment
import com.galsavik.filesdk.fragments.FilterFragment
import com.galsavik.filesdk.fragments.MyFileFragment
import com.galsavik.filesdk.fragments.OptionMenuFragment
import com.galsavik.filesdk.fragments.SearchFragment
import com.galsavik.filesdk.fragments.UIAlertFragmentWithTextBox
import com.galsavik.filesdk.navigation.AppRouter
import com.galsavik.filesdk.navigation.RoutingDestination
import com.privilix.StringProvider
import unnamed.CellItem
import unnamed.FilesContainerDelegateProvider
import unnamed.FooterCellModel
import unnamed.FooterModel
import unnamed.HeaderModel
import unnamed.LogUtils
import unnamed.NavigationController
import unnamed.Navigator2
import unnamed.PageRoute
import unnamed.ThemeStateFactory
import unnamed.UIAlertAction

internal class UIDependencyContainer :
    FilesContainerDelegateProvider {

    private val themeDependencyProvider: ThemeStateFactory
    private val stringProvider: StringProvider
    private var navigator: Navigator2

    fun makeAlertFragmentWithTextbox(routingModel: RoutingModel): UIAlertFragmentWithTextBox {
        // This is the only field left nullable. The other string fields fall back to an empty
        // string.
        val msgParam1 = routingModel.itemAdditionalInformation?.get("ALERT_MSG_PARAM1") as? String
        val titleType =
            (routingModel.itemAdditionalInformation?.get("ALERT_TITLE_TYPE") as? String) ?: ""
        val msgType = (routingModel.itemAdditionalInformation?.get("ALERT_MSG_TYPE") as? String) ?: ""
        val title = (routingModel.itemAdditionalInformation?.get("kAlertTitle") as? String) ?: ""
        val screenName = (routingModel.itemAdditionalInformation?.get("kScreenName") as? String) ?: ""
        val message = (routingModel.itemAdditionalInformation?.get("kAlertMessage") as? String) ?: ""
        val info = (routingModel.itemAdditionalInformation?.get("kAlertInfo") as? String) ?: ""
        val showCheckBox =
            routingModel.itemAdditionalInformation?.get("showCheckBox") as? Boolean ?: false
        val alertForHorizontalButton = routingModel.itemAdditionalInformation?.get(
            "HORIZONTAL_BUTTON_REQUIRED"
        ) as? Boolean ?: false
        val isPrivateSpace =
            routingModel.itemAdditionalInformation?.get(AdditionalInfo.isPrivateFolderObject()) as? Boolean
                ?: false
        val isFolder =
            routingModel.itemAdditionalInformation?.get(AdditionalInfo.isFolder()) as? Boolean
                ?: false

        val alert = UIAlertFragmentWithTextBox.newInstance(
            title,
            message,
            showCheckBox,
            info,
            titleType,
            msgType,
            msgParam1,
            alertForHorizontalButton,
            isFolder
        )
        // The theme is assigned before any actions are attached to the alert.
        alert.themeStateFactory = themeDependencyProvider
        // The rename branch runs only when no screen name is given and the info map has more than
        // four entries. In that case the map must hold a list under "kActionTypes", because the
        // cast is unchecked.
        if (screenName.isEmpty() && routingModel.itemAdditionalInformation != null && (routingModel.itemAdditionalInformation!!.size > 4)) {
            val listTypes =
                routingModel.itemAdditionalInformation?.get("kActionTypes") as List<ActionTypes>
            // Without onRenameValidated in the list, the alert falls through to addOkButton like
            // any other alert.
            if (listTypes.contains(ActionTypes.onRenameValidated)) {
                val topfolderName =
                    routingModel.itemAdditionalInformation?.get(AdditionalInfo.getTfKey()) as? String ?: ""
                val share_key = routingModel.itemAdditionalInformation?.get(AdditionalInfo.getShareKey()) as? String
                    ?: ""
                // Each matching entry overwrites the earlier action, so a duplicate type keeps the
                // last one. A cancel button appears only when cancelAlertView is listed.
                for (actionTypes in listTypes) {
                    if (actionTypes == ActionTypes.cancelAlertView) {
                        alert.cancelAction = UIAlertAction(
                            title = stringProvider.getString("cancel"),
                            actionType = null,
                            callback = AlertDismissCallback(alertFragment = alert)
                        )
                    }
                    if (actionTypes == ActionTypes.onRenameValidated) {
                        alert.okAction = UIAlertAction(
                            title = stringProvider.getString("rename_file"),
                            actionType = actionTypes,
                            callback = RenameFolderCallback(
                                top_folder_key = topfolderName,
                                share_key,
                                isPrivateSpace = isPrivateSpace,
                                provider = this,
                                alertFragment = alert
                            )
                        )
                    }
                }

                // The early return skips addOkButton, so a rename alert gets only the cancel and
                // rename actions set above.
                return alert
            }
        }
        // All non-rename alerts get their buttons from the message and screen fields.
        addOkButton(message, titleType, screenName, alert, msgParam1, msgType)
        return alert
    }

    override fun makeAppRouter(navigationController: NavigationController): AppRouter {
        val routingStateObservable = filesDependencyProvider.makeRoutingStateObservable()
        return AppRouter(routingStateObservable, this, navigationController)
    }

    override fun makeCellModelList(
        sourceFragment: ComponentFragment,
        components: ArrayList<ComponentModel>,
        navigator: Navigator2?
    ): ArrayList<CellItem> {
        val cellblocks: ArrayList<CellItem> = ArrayList()
        // A component that fails twice adds nothing and does not stop the rest. Cells keep the
        // order of the components.
        components.forEach { component ->
            try {
                val cellModels = convertComponentToCellModelList(sourceFragment, component)
                cellblocks.addAll(cellModels)
            } catch (e: Exception) {
                e.printStackTrace()
                // Retries the conversion once after a failure.
                try {
                    val cellModels = convertComponentToCellModelList(sourceFragment, component)
                    cellblocks.addAll(cellModels)
                } catch (m: Exception) {
                }
            }
        }
        return cellblocks
    }

    fun makeDialogFragment(routingModel: RoutingModel): DialogFragment? {
        if (!TextUtils.isEmpty(routingModel.key)) {
            // The key must equal the name of a PageRoute constant. An empty, null or unknown key
            // yields null.
            val list = listOf(*PageRoute.values()).map { it.name }
            if (list.contains(routingModel.key)) {
                // Only actionIntermediateScreen gets an alert fragment. Every other PageRoute name
                // opens an option menu.
                if (routingModel.key == RoutingDestination.actionIntermediateScreen.destination) {
                    val pageRoute2 = routingModel.key as String?
                    val componentAlertFragment: ComponentAlertFragment
                    componentAlertFragment = ComponentAlertFragment.newInstance(pageRoute2, null)
                    componentAlertFragment.navigator = navigator
                    componentAlertFragment.loadPersistedStateUseCaseFactory = dependencyProvider
                    componentAlertFragment.loadbackendContainerUseCaseFactory = dependencyProvider
                    componentAlertFragment.loadPersistedFilesDataStateUseCaseFactory =
                        filesDependencyProvider
                    componentAlertFragment.filesUIFactory = this
                    componentAlertFragment.themeStateFactory = themeDependencyProvider

                    // The flag is set only when the key is present, and its value must then be a
                    // non-null Boolean.
                    if (routingModel.itemAdditionalInformation != null && routingModel.itemAdditionalInformation!!.containsKey(
                            "cancelMoveOperation"
                        )
                    ) {
                        componentAlertFragment.cancelMoveOperation =
                            routingModel.itemAdditionalInformation?.get("cancelMoveOperation") as Boolean
                    }
                    return componentAlertFragment
                } else {
                    val pageRoute2 = routingModel.key as String?
                    val optionMenuFragment: ComponentDialogFragment
                    optionMenuFragment =
                        OptionMenuFragment.newInstance(pageRoute2, routingModel)
                    optionMenuFragment.routingModel = routingModel
                    optionMenuFragment.navigator = navigator
                    optionMenuFragment.loadPersistedStateUseCaseFactory = dependencyProvider
                    optionMenuFragment.loadbackendContainerUseCaseFactory = dependencyProvider
                    optionMenuFragment.loadPersistedFilesDataStateUseCaseFactory =
                        filesDependencyProvider
                    optionMenuFragment.filesUIFactory = this
                    optionMenuFragment.themeStateFactory = themeDependencyProvider
                    return optionMenuFragment

                }
            }
        }
        return null
    }

    companion object {
        /**
         * This is shared by every container instance. Each makeFragment call replaces it, so it
         * holds only the most recently built fragment.
         */
        private var filterFragment: ComponentFragment? = null
    }

    fun makeFragment(key: String): ComponentFragment? {
        // A MyFileFragment is always built here, whatever the key is.
        filterFragment = MyFileFragment.newInstance(key)
        return filterFragment
    }

    override fun makeFooter(
        component: ComponentModel,
        sourceFragment: ComponentFragment
    ): CellItem? {
        var cell: CellItem? = null
        val actionItemModel = ActionItemModel()
        val actionTypes = arrayListOf<ActionTypes>()
        // A footer always carries exactly one right action, showAllFolder.
        actionTypes.add(ActionTypes.showAllFolder)
        actionItemModel.rightItems = actionTypes
        val footerModel = FooterModel(
            title = component.footer?.text,
            subtitle = component.footer?.subtext,
            actions = actionItemModel
        )
        // A footer cell is produced only when the footer has non-empty text. Otherwise the result
        // is null.
        if (component.footer != null && !TextUtils.isEmpty(component.footer?.text)) {
            val fooetr = FooterCellModel(
                model = footerModel,
                themeModel = themeDependencyProvider.initialThemeState?.themeModel,
                stringProvider = stringProvider
            )
            val callback = ShowAllCallback(sourceFragment, this)
            fooetr.clickHandler = callback
            cell = fooetr
        }
        return cell
    }

    override fun makeHeader(
        component: ComponentModel,
        sourceFragment: ComponentFragment?
    ): CellItem? {
        var cell: CellItem? = null
        // With no source fragment, the header keeps the actions declared on the component. Clicks
        // are routed through processOnClick.
        if (sourceFragment == null) {
            if (component.header != null && !TextUtils.isEmpty(component.header?.text)) {
                LogUtils.info("makeHeader", "actions: ${component.header?.actions}")
                val actionItemModel = ActionItemModel()
                if (component.header?.actions?.rightItems != null) {
                    // The declared items must be an ArrayList at runtime, or this cast throws.
                    actionItemModel.rightItems =
                        component.header?.actions?.rightItems as ArrayList<ActionTypes?>
                }
                if (component.header?.actions?.leftItems != null) {
                    actionItemModel.leftItems =
                        component.header?.actions?.leftItems as ArrayList<ActionTypes?>
                }
                if (component.header?.actions?.selectionItem != null) {
                    actionItemModel.selectionItem = component.header?.actions?.selectionItem
                }
                val headerModel = HeaderCellModel(
                    model = HeaderModel(component.header, actionItemModel),
                    themeModel = themeDependencyProvider.initialThemeState?.themeModel,
                    stringProvider = stringProvider,
                    margins = component.margin,
                    paddings = component.padding
                )
                headerModel.clickHandler = { uiHandler, key ->
                    if (key != null) {
                        processOnClick(key, null)
                    }
                }
                cell = headerModel
            }
        } else {
            // This applies to a filter screen in multi-select mode. The "suggestions" section is
            // excluded, and the comparison is case-sensitive.
            if (sourceFragment is FilterFragment && sourceFragment.multiSelectMode == MultiSelectMode.On && !component.header?.text.equals(
                    "suggestions"
                )
            ) {
                if (component.header != null && !TextUtils.isEmpty(component.header?.text)) {
                    val actionItemModel = ActionItemModel()
                    // The "Uploading" section gets no section-level select action.
                    if (component.id != "Uploading") {
                        val actions =
                            arrayListOf<ActionTypes>()
                        actions.add(ActionTypes.multiSelectStateChangeOnSection)
                        actionItemModel.rightItems = actions
                    }
                    val headerModel = HeaderCellModel(
                        model = HeaderModel(component.header, actionItemModel, component.items),
                        themeModel = themeDependencyProvider.initialThemeState?.themeModel,
                        stringProvider = stringProvider,
                        margins = component.margin,
                        paddings = component.padding
                    )
                    cell = headerModel
                    headerModel.clickHandler = HeaderSelectCallback(component, sourceFragment, this)
                }
            } else if (sourceFragment !is SearchFragment && component.header != null) {
                if (!TextUtils.isEmpty(component.header?.text) && !component.header?.text.equals(
                        "suggestions"
                    )
                ) {
                    val headerModel = HeaderCellModel(
                        model = HeaderModel(component.header, ActionItemModel()),
                        themeModel = themeDependencyProvider.initialThemeState?.themeModel,
                        stringProvider = stringProvider,
                        margins = component.margin,
                        paddings = component.padding
                    )
                    // An "Upload" section turns its header into a sort-option header by changing
                    // the header held by the model.
                    if (headerModel.getSectionName() == "Upload") {
                        val header = headerModel.model.header
                        header?.kind = HeaderKind.sortOptionHeader
                    }
                    val callback = ComponentClickHandler(component, this)
                    headerModel.clickHandler = callback
                    cell = headerModel
                }
            }
        }
        return cell
    }
}
