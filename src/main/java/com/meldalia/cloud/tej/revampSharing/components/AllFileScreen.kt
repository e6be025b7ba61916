/*
 * Renders a folder's contents screen: subfolders first, then grouped files, with a loader, an
 * empty state, a create-folder popup, a popup driven by isReplacePopupShow and a
 * storage-permission sheet layered on top. AllFileScreen loads folders, files and counts from the
 * Koin-provided UploadFilesViewmodel once on entry. It picks which body to show from whether those
 * flows are still null or empty, and hands the listing to FolderScreen and FilesScreen inside one
 * LazyColumn. Popup visibility lives in remembered boolean states that AllFileScreen owns and
 * passes down, so the top bar, bottom button and sheets switch each other on and off through them.
 * Granting all-files access goes through a settings intent whose result either resumes adding
 * files or calls finishAffinity on the host Activity.
 */
package com.meldalia.cloud.tej.revampSharing.components

import unnamed.StringRepository
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.galsavik.ds.compose.jdsButton.JDSButton
import com.galsavik.ds.compose.jdsButton.JDSButtonKind
import com.galsavik.ds.compose.jdsButton.JDSButtonSize
import com.galsavik.ds.compose.jdsIcon.JDSIcon
import com.galsavik.ds.compose.jdsIcon.JDSIconColor
import com.galsavik.ds.compose.jdsIcon.JDSIconKind
import com.galsavik.ds.compose.jdsIcon.JDSIconSize
import com.galsavik.ds.compose.themes.JdsTheme
import com.brateria.homeui.ui.theme.HSDimens
import com.brateria.homeui.ui.theme.OBDimens
import com.vallelia.jio.jiosdk.cacheimplementation.CountsCache
import com.vallelia.jio.jiosdk.system.JioFile
import com.meldalia.cloud.tej.jdscomponent.image.JioImageNew
import com.meldalia.cloud.tej.jdscomponent.text.JioText
import com.meldalia.cloud.tej.revampSharing.util.RSUtil
import com.meldalia.cloud.tej.revampSharing.viewmodel.UploadFilesViewmodel
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import com.privilix.StringProvider
import unnamed.JDSButtonAttributes
import unnamed.FileData
import unnamed.JdsColors
import unnamed.JDSIconAttributes
import unnamed.R
import unnamed.SdkModule
import unnamed.LocaleFontProvider
import androidx.navigation.NavHostController

/**
 * Two view-model references are used. Lists, counts and folder creation come from the instance
 * koinViewModel returns. The permission check, adding files, the replace-popup flag and the child
 * screens use the viewmodel argument. folderName falls back to its default literal only when the
 * argument is omitted; an explicit null reaches the top bar as an empty string.
 */
@OptIn(ExperimentalMaterial3Api::class)
@SuppressLint("UnusedMaterialScaffoldPaddingParameter", "UnusedMaterial3ScaffoldPaddingParameter")
@RequiresApi(Build.VERSION_CODES.M)
@Composable
fun AllFileScreen(
    folderName: String? = "All Files",
    folderKey: String,
    navController: NavHostController,
    viewmodel: UploadFilesViewmodel,
    @SuppressLint("ModifierParameter") modifier: Modifier = Modifier,
) {
    // Cast to Activity because the permission result handler calls finishAffinity and the create
    // and add actions take it as a context. Hosting this composable in a non-Activity context
    // throws ClassCastException here.
    val context = LocalContext.current as Activity
    val m1 = koinInject<StringRepository>()
    // Strings on this screen are looked up by key from the auth module's provider; each private
    // composable below builds its own provider the same way.
    var stringProvider = m1.createStringProvider(
        SdkModule.AUTH_MODULE,
    )
    val uploadFilesViewmodel = koinViewModel<UploadFilesViewmodel>()

    // Opens the permission ModalBottomSheet at the end of this function. It uses plain remember,
    // so it resets to false if the Activity is recreated, unlike the two rememberSaveable flags.
    val showBottomSheet = remember {
        mutableStateOf(false)
    }
    val sheetStatePopup = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val coroutineScope = rememberCoroutineScope()
    // Controls CreateFilePopup. It is handed to the top bar, and the cancel path sets it back to
    // false only after bottomSheetState finishes hiding.
    val bottomSheetVisibility = rememberSaveable() {
        mutableStateOf(false)
    }
    // Mirrors the viewmodel's isReplacePopupShow flow and decides when ExistPopupContent slides
    // in; the same state object is passed into that popup.
    var m2 = viewmodel.isReplacePopupShow.collectAsState() as MutableState<Boolean>

    // One sheet state shared by the top bar, the create popup's cancel path, ExistPopupContent and
    // the permission ModalBottomSheet, so hiding it from any of them animates the same sheet.
    val bottomSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Together with the folder count and filesCount, this yields the number of files not yet
    // listed; remFiles below computes it.
    val remainFilesCount by uploadFilesViewmodel.remainFilesCount.collectAsState()
    var filesCount = uploadFilesViewmodel.filesCount.collectAsState()
    val isOpenPermissionScreen = rememberSaveable() {
        mutableStateOf(false)
    }

    val fetchedItems by uploadFilesViewmodel.folders.collectAsState()

    // All three effects are keyed on Unit, so folders, files and counts load once when the screen
    // enters composition. A later change of folderKey on the same composed instance does not
    // reload them.
    LaunchedEffect(Unit) {
        uploadFilesViewmodel.fetchFolders(folderKey)
    }

    val currentItems by uploadFilesViewmodel.fileList.collectAsState()

    LaunchedEffect(Unit) {
        uploadFilesViewmodel.fetchFiles(folderKey)
    }
    LaunchedEffect(Unit) {
        uploadFilesViewmodel.updateCount(folderKey)
    }

    val isSeeAllClicked = remember { mutableStateOf(false) }

    // Back from the storage permission screen: continue if granted, otherwise leave the app
    val requestPermissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // The result code from the settings screen is ignored. Only the actual grant state,
        // checked again here, decides between adding files to folderKey and ending the task
        // through finishAffinity.
        if (viewmodel.hasManageExternalStoragePermission(context)) {
            viewmodel.addFilesHere(folderKey, context)
        } else {
            context.finishAffinity()
        }
    }
    // Captured once at first composition and not refreshed by this function afterwards; the bottom
    // button receives this same state object.
    val hasPermission = remember {
        mutableStateOf<Boolean?>(viewmodel.hasManageExternalStoragePermission(context))
    }
    val snackBarHostState = remember { SnackbarHostState() }

    // The bottom bar's AllFileScreenBottomButton call returns a composable lambda that is invoked
    // at once. It receives showBottomSheet as isBottomSheetVisible, along with the launcher,
    // sheetStatePopup and both permission flags.
    Scaffold(
        topBar = {
            AllFileSheetContent(folderName ?: "", navController, coroutineScope, bottomSheetState, bottomSheetVisibility)
        }, snackbarHost = {
            SnackbarHost(snackBarHostState)
        },
        bottomBar = {

            AllFileScreenBottomButton(
                folderKey = folderKey,
                viewmodel = viewmodel,
                stringProvider = stringProvider,
                scope = coroutineScope,
                context = context,
                hasPermission = hasPermission,
                isOpenPermissionScreen = isOpenPermissionScreen,
                sheetStatePopup = sheetStatePopup,
                isBottomSheetVisible = showBottomSheet,
                launcher = requestPermissionLauncher
            ).invoke()
        }
    ) { innerPadding ->
        Box(
            modifier = modifier
                .fillMaxSize()
                .padding(innerPadding),
            contentAlignment = Alignment.Center,
        ) {
            // The loader shows while data is pending: both flows are null, the folders are null
            // and the file list is empty, or the files are null and the folder list is empty. With
            // && binding tighter than ||, folders = null and files = [] shows the loader. Folders
            // = null and files = [one group] falls through to the listing.
            if (fetchedItems == null && currentItems == null || fetchedItems == null && currentItems != null && currentItems?.isEmpty() == true || fetchedItems != null && currentItems == null && fetchedItems?.isEmpty() == true) {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.loader_progress))
                    LottieAnimation(
                        composition = composition,
                        modifier = Modifier.size(OBDimens.dp48),
                        iterations = LottieConstants.IterateForever,
                    )
                }
            } else if (fetchedItems?.isEmpty() == true && currentItems?.isEmpty() == true) {
                // Reached only when both lists have arrived and both are empty. A null on either
                // side was either handled by the loader or goes on to the listing.
                EmptyFileScreen()
            } else {
                // Counts files still unlisted as remainFilesCount minus the folders shown minus
                // filesCount, with a null folder list counting as 0. With remainFilesCount 20, 3
                // folders and filesCount 12 the result is 5, and FilesScreen prints "+5". A result
                // of zero or below prints nothing.
                val remFiles =
                    remainFilesCount - (fetchedItems?.size ?: 0) - filesCount.value


                // Folders and files each sit in a single item of one LazyColumn, so each section
                // composes all of its rows at once rather than lazily row by row.
                LazyColumn(
                    modifier = modifier
                        .background(JdsColors.white)
                        .fillMaxSize(),
                    contentPadding = PaddingValues(
                        top = OBDimens.dp24,
                        bottom = OBDimens.dp24,
                    ),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    item {
                        // A null folder list is passed as empty, which makes FolderScreen render
                        // only its outer column.
                        FolderScreen(
                            list = fetchedItems ?: emptyList(),
                            navController = navController,
                            viewmodel = viewmodel,
                            isSeeAllClicked = isSeeAllClicked
                        )
                    }
                    item {
                        FilesScreen(
                            fileList = currentItems,
                            remaining = remFiles,
                            navController = navController,
                            viewmodel = viewmodel,
                            stringProvider = stringProvider
                        )
                    }
                }

            }

            // Both popups are drawn inside the Box after the body, so they overlay the listing and
            // slide a full height in from the bottom edge and back out.
            AnimatedVisibility(
                visible = bottomSheetVisibility.value,
                enter = slideInVertically(initialOffsetY = { it }), // Slide in from bottom
                exit = slideOutVertically(targetOffsetY = { it })  // Slide out to bottom
            ) {
                // getOnCreateButtonClick returns a function that is called at once with the
                // entered name. Its message callback launches a coroutine because showSnackbar
                // suspends. CreateFilePopup calls onCancel right after onConfirm returns, so the
                // popup starts closing immediately.
                CreateFilePopup(
                    onConfirm = { name ->
                        uploadFilesViewmodel.getOnCreateButtonClick(name, folderKey, context, navController) { message ->
                            coroutineScope.launch { snackBarHostState.showSnackbar(message) }
                        }()
                    },
                    onCancel = {
                        coroutineScope.launch { bottomSheetState.hide() }
                            .invokeOnCompletion { bottomSheetVisibility.value = false }
                    }
                )
            }
            AnimatedVisibility(
                visible = m2.value,
                enter = slideInVertically(initialOffsetY = { it }), // Slide in from bottom
                exit = slideOutVertically(targetOffsetY = { it })  // Slide out to bottom
            ) {
                // Gets the shared sheet state and the same state object that governs its own
                // visibility.
                ExistPopupContent(bottomSheetState, m2)

            }
        }
    }

    // Shown only while showBottomSheet is true. The dismiss path hides the sheet first and clears
    // the flag in invokeOnCompletion, so the ModalBottomSheet leaves composition only after its
    // hide animation ends.
    if (showBottomSheet.value) {
        ModalBottomSheet(
            onDismissRequest = {
                coroutineScope.launch { bottomSheetState.hide() }
                    .invokeOnCompletion { showBottomSheet.value = false }
            },
            sheetState = bottomSheetState,
            shape = RoundedCornerShape(OBDimens.dp24),
            containerColor = JdsColors.white,
            scrimColor = JdsColors.scrim,
            dragHandle = null,
            contentWindowInsets = { WindowInsets(0, 0, 0, 0) },
        ) {
            // The sheet's own window insets are zero, so this column applies navigationBarsPadding
            // itself and adds 48 dp below the content.
            Column(
                modifier = Modifier
                    .navigationBarsPadding()
                    .padding(start = OBDimens.dp24, end = OBDimens.dp24, bottom = OBDimens.dp48)
                    .clip(RoundedCornerShape(OBDimens.dp24))
                    .background(JdsColors.white)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                GivePermissionPopup(
                    {
                        // First callback: once hiding completes, it opens the settings intent only
                        // if permission is still missing; if permission was granted meanwhile, the
                        // sheet just closes. The package URI targets this app's entry on that
                        // settings screen, and the outcome arrives in requestPermissionLauncher.
                        coroutineScope.launch { bottomSheetState.hide() }.invokeOnCompletion {
                            showBottomSheet.value = false
                            if (!viewmodel.hasManageExternalStoragePermission(context)) {
                                // The flag is held in rememberSaveable, so the record that the
                                // settings screen was opened survives Activity recreation while
                                // the user is away.
                                isOpenPermissionScreen.value = true
                                requestPermissionLauncher.launch(
                                    Intent(
                                        Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                                        Uri.parse("package:" + context.packageName)
                                    )
                                )
                            }
                        }
                    },
                    {
                        // The second callback only closes the sheet, in the same hide-then-clear
                        // order.
                        coroutineScope.launch { bottomSheetState.hide() }
                            .invokeOnCompletion { showBottomSheet.value = false }
                    }
                )
            }
        }
    }
}



/**
 * Text entry for a new folder name. Both the Done key and the create button run
 * clearTextAndDismiss, which hands the raw text, spaces included, to onConfirm and then calls
 * onCancel.
 */
@Composable
private fun CreateFilePopup(
    onConfirm: (String) -> Unit,
    onCancel: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The typed name lives only while the popup is composed. Once AnimatedVisibility removes it
    // after the exit slide, the next opening starts from an empty field.
    val textState = remember { mutableStateOf(TextFieldValue("")) }

    // Confirms and closes in one step. The keyboard Done action calls this directly, so it runs
    // even when the create button is disabled, for example with an empty name.
    val clearTextAndDismiss = {
        onConfirm(textState.value.text)
        onCancel()
    }

    val m1 = koinInject<StringRepository>()
    var stringProvider = m1.createStringProvider(
        SdkModule.AUTH_MODULE,
    )

    Column(
        modifier =
        Modifier
            .clip(RoundedCornerShape(OBDimens.dp24))
            .background(JdsColors.white),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            modifier = Modifier
                .padding(OBDimens.dp24),

            ) {

            JioText(
                text = stringProvider.getString("create_new_folder"),
                style = LocaleFontProvider.font.headingXs.textStyle,
                color = JdsTheme.colors.primaryGrey100.color
            )
            Spacer(modifier.height(OBDimens.dp16))
            Column(
                modifier = modifier
                    .height(OBDimens.dp56)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(modifier.weight(1f))

                // A single-line field with transparent containers. The grey indicator is identical
                // whether focused or not, and the Divider below draws a separate silver rule.
                TextField(
                    value = textState.value,
                    onValueChange = {
                        textState.value = it
                    },
                    modifier = Modifier.height(OBDimens.dp56),
                    textStyle = LocaleFontProvider.font.bodyM.textStyle,
                    placeholder = {
                        JioText(
                            text = stringProvider.getString("folder_name"),
                            style = LocaleFontProvider.font.bodyM.textStyle,
                            color = JdsTheme.colors.primaryGrey100.color
                        )
                    },
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(onDone = { clearTextAndDismiss() }),
                    maxLines = 1,
                    colors = TextFieldDefaults.colors(
                        focusedContainerColor = JdsTheme.colors.transparent.color,
                        unfocusedContainerColor = JdsTheme.colors.transparent.color,
                        focusedIndicatorColor = JdsTheme.colors.primaryGrey100.color,
                        unfocusedIndicatorColor = JdsTheme.colors.primaryGrey100.color,
                    ),

                    )
                Spacer(modifier.height(OBDimens.dp16))
                Divider(thickness = HSDimens.dp2, color = JdsColors.silver)
            }
            Spacer(modifier.height(OBDimens.dp24))

            // Buttons
            Column(
                modifier = modifier
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The value is passed as disabled, so true turns the create button off. That
                // happens when the text is empty or ends with a space: "docs" enables it, while
                // "docs " and "" disable it. A leading space alone does not disable it.
                val isButtonEnabled = textState.value.text.length == 0 || textState.value.text.endsWith(" ")
                JDSButton(
                    JDSButtonAttributes(
                        modifier = Modifier.fillMaxWidth(),
                        label = stringProvider.getString("create"),
                        onClick = clearTextAndDismiss,
                        kind = JDSButtonKind.Primary,
                        size = JDSButtonSize.Large,
                        disabled = isButtonEnabled,
                    )
                )

                Spacer(modifier.height(OBDimens.dp16))

                // Cancel calls onCancel alone, so the typed text never reaches onConfirm.
                JDSButton(
                    JDSButtonAttributes(
                        modifier = Modifier.fillMaxWidth(),
                        label = stringProvider.getString("cancel_new"),
                        onClick = onCancel,
                        kind = JDSButtonKind.Secondary,
                        size = JDSButtonSize.Large,
                    )
                )
            }
        }

    }

}

/**
 * Placeholder shown when a folder has neither subfolders nor files: an illustration above two
 * lines of text from the auth string provider.
 */
@Composable
private fun EmptyFileScreen(
    modifier: Modifier = Modifier
) {
    val m1 = koinInject<StringRepository>()
    var stringProvider = m1.createStringProvider(
        SdkModule.AUTH_MODULE,
    )
    Column(
        modifier = modifier.fillMaxSize().height(OBDimens.dp208),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        JioImageNew(
            modifier = modifier
                .height(OBDimens.dp144)
                .width(OBDimens.dp130),
            model = R.drawable.emptyfilescreen.toString()
        )
        Spacer(modifier.height(OBDimens.dp16))
        JioText(
            text = stringProvider.getString("this_folder_is_waiting"),
            style = LocaleFontProvider.font.bodyM.textStyle,
            color = JdsTheme.colors.primaryGrey80.color
        )
        JioText(
            text = stringProvider.getString("add_some_to_start"),
            style = LocaleFontProvider.font.bodyM.textStyle,
            color = JdsTheme.colors.primaryGrey80.color
        )
    }


}

/**
 * One tappable folder row: the whole row opens the folder through viewmodel.openFolderScreen with
 * the displayed name and its key. count defaults to 900 only when omitted; FolderScreen always
 * passes the cached child count.
 */
@Composable
private fun FolderRowView(
    navController: NavHostController,
    name: String,
    count: Int = 900,
    folderKey: String,
    viewmodel: UploadFilesViewmodel,
    modifier: Modifier = Modifier
) {
    val m1 = koinInject<StringRepository>()
    var stringProvider = m1.createStringProvider(
        SdkModule.AUTH_MODULE,
    )


    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = OBDimens.dp4)
            .clickable {
                viewmodel.openFolderScreen(navController, name, folderKey)
            },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        JDSIcon(
            JDSIconAttributes(
                kind = JDSIconKind.Background,
                size = JDSIconSize.Large,
                ic = R.drawable.ic_other_folderfilled.toString(),
                color = JDSIconColor.PrimaryGrey80,
            )
        )
        Column(
            modifier = modifier.padding(start = OBDimens.dp12),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            JioText(
                text = name,
                style = LocaleFontProvider.font.bodyM.textStyle,
                color = JdsTheme.colors.primaryGrey100.color,
                maxLines = 1
            )
            // Shows the number followed by the string for key items. A count of 4 renders as "4 "
            // plus that string, with no separate singular form for 1.
            JioText(
                text = "$count ${
                    stringProvider.getString("items")
                }",
                style = LocaleFontProvider.font.bodyS.textStyle,
                color = JdsTheme.colors.primaryGrey80.color
            )
        }

    }

}


/**
 * Folder section. It shows nothing visible when the list is empty. Otherwise it shows a heading,
 * at most three rows until see-all is tapped, and every row after that. isSeeAllClicked is owned
 * by AllFileScreen, so expansion survives recomposition of this item but not the screen leaving
 * composition.
 */
@Composable
private fun FolderScreen(
    list: List<JioFile>,
    navController: NavHostController,
    viewmodel: UploadFilesViewmodel,
    isSeeAllClicked: MutableState<Boolean>,
    modifier: Modifier = Modifier,
) {
    val m1 = koinInject<StringRepository>()
    var stringProvider = m1.createStringProvider(
        SdkModule.AUTH_MODULE,
    )
    Column(
        modifier = modifier
            .fillMaxSize().padding(horizontal = OBDimens.dp24),
        verticalArrangement = Arrangement.spacedBy(OBDimens.dp8),
        horizontalAlignment = Alignment.Start
    ) {
        if (list.size > 0) {
            JioText(
                text = stringProvider.getString("folders"),
                style = LocaleFontProvider.font.bodyMBold.textStyle,
                color = JdsTheme.colors.primaryGrey100.color
            )
            // With 5 folders and see-all not yet tapped, the first 3 are shown. With 3 or fewer
            // folders, or after expanding, the whole list is used.
            val tempList = if (!isSeeAllClicked.value && list.size > 3) list.subList(
                0,
                3
            ) else list
            Column(
                modifier = modifier
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(OBDimens.dp8),
                horizontalAlignment = Alignment.Start
            ) {

                tempList.forEach { file ->
                    // FolderName
                    val folderName = file.filePath
                    // Entries whose filePath is null are skipped, so fewer than three rows can
                    // appear even when more than three folders exist.
                    if (folderName != null) {
                        // The count is remembered per position in this loop and filled from
                        // CountsCache by fileKey. The lookup is issued on each composition of the
                        // row, and a null result is shown as 0. Until the callback writes a value,
                        // the row shows 0.
                        var count = remember { mutableStateOf(0) }
                        CountsCache.getChildCountInFolder(file.fileKey) {
                            count.value = it ?: 0
                        }
                        FolderRowView(navController, name = folderName, count = count.value, file.fileKey, viewmodel)
                    }
                }
            }
            // The link appears only while collapsed with more than three folders. Its text fills
            // the see_all_folders placeholder with the total folder count, for example 7 for seven
            // folders, counting any with a null filePath. Tapping only ever expands the list;
            // nothing here collapses it again.
            if (!isSeeAllClicked.value && list.size > 3) {
                JioText(
                    modifier = modifier.clickable {
                        if (!isSeeAllClicked.value) isSeeAllClicked.value = true
                    },
                    text = RSUtil.fillPlaceholder(
                        stringProvider.getString("see_all_folders"),
                        list.size.toString()
                    ),
                    style = LocaleFontProvider.font.bodySLink.textStyle,
                    color = JdsColors.blue
                )
            }
            // Trailing gap before the file section, present only when folders exist.
            Spacer(Modifier.height(OBDimens.dp24))
        }
    }
}

/**
 * File section of the listing: one grid per group of files, then "+N files more" when files of the
 * folder are still unlisted.
 */
@Composable
private fun FilesScreen(
    fileList: List<Pair<String, List<FileData>>>?,
    remaining: Int,
    navController: NavHostController,
    viewmodel: UploadFilesViewmodel,
    stringProvider: StringProvider,
) {
    Column {
        // Each pair goes to FilesGridView as its string and its file list, in list order; a null
        // list draws no grids.
        fileList?.forEach {
            FilesGridView(
                it.first,
                it.second,
            )
        }
        // The more-files line needs a non-null list and a positive remaining count from
        // AllFileScreen. For example, remaining 5 prints "+5" followed by the files_more string.
        if (fileList != null && remaining > 0) {
            JioText(
                text = "+${remaining} ${stringProvider.getString("files_more")}",
                style = LocaleFontProvider.font.bodyS.textStyle,
                color = JdsTheme.colors.primaryGrey100.color
            )
        }
    }
}
