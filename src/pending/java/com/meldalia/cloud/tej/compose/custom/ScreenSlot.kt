/*
 * Provides Compose screen scaffolding and a few shared helpers. ScreenSlot places a
 * ModalBottomSheetLayout inside a Material Scaffold's padded content, while ScreenSlotV2 builds a
 * CustomScaffold under right-to-left layout direction and composes sheet or dialog content
 * according to boolean flags. ScreenSlotV2's default drawer state copies every panel change into
 * burgerMenuState, and its default drawer navigation closes the menu through that same state.
 * Rebugger logs which tracked values changed between recompositions, and the remaining helpers
 * resolve the host Activity, scroll direction and dark mode, alongside top-level state such as the
 * global toast holder.
 */
package com.meldalia.cloud.tej.compose.custom

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FabPosition
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import com.galsavik.ds.compose.themes.JdsTheme
import com.meldalia.cloud.tej.compose.custom.scaffold.CustomScaffold
import com.meldalia.cloud.tej.compose.custom.scaffold.FloatingButtonPosition
import com.meldalia.cloud.tej.compose.custom.scaffold.rememberDrawerState
import com.meldalia.cloud.tej.compose.custom.scaffold.rememberScaffoldState as rememberCustomScaffoldState
import com.meldalia.cloud.tej.compose.navigation.NavigationAction
import com.meldalia.cloud.tej.compose.navigation.UserLoginType
import com.meldalia.cloud.tej.jcOnboarding.activity.MainActivity
import com.meldalia.cloud.tej.jdscomponent.header.JCJDSHeader
import com.meldalia.cloud.tej.jdscomponent.toastNotification.ToastState
import unnamed.DrawerSnackbarState
import unnamed.IconLink
import unnamed.Logger
import unnamed.MutableRef
import unnamed.NavigationBean
import unnamed.PanelState
import unnamed.RootViewModel
import unnamed.ThemeMode
import unnamed.NavigationController
import unnamed.SystemDarkMode
import unnamed.ComposeThemeState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Tag attached to every Rebugger log message.
 */
private const val TAG = "Rebugger"

/**
 * Default drawer body used by ScreenSlotV2, which passes a navigate lambda that closes the burger
 * menu; whatever is placed inside its provider is laid out left-to-right.
 */
@Composable
fun ColumnScope.BurgerMenuDrawerContent(
    navBean: NavigationBean,
    rootViewModel: RootViewModel,
    navigate: (action: NavigationAction<NavigationBean>, launchSingleTop: Boolean) -> Unit,
    scaffoldState: DrawerSnackbarState
) {
    val coroutineScope = rememberCoroutineScope()
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
    }
}


/**
 * Logs which trackMap entries changed since the previous check; the default methodName is read
 * from a fixed frame index of the current thread's stack trace, so the reported name depends on
 * how deep the call sits.
 */
@Composable
fun Rebugger(
    trackMap: Map<String, Any?>,
    methodName: String = Thread.currentThread().stackTrace[3].methodName,
) {

    // Keyed on Unit, so the activation message is logged once per entry into composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        Logger.debug(TAG, "? Rebugger activated on `$methodName`")
    }

    // Survives recompositions through remember; because it is incremented in SideEffect after each
    // successful composition, it still reads 0 during the first composition.
    val recompositionCount = remember {
        MutableRef(0)
    }

    SideEffect {
        recompositionCount.value++
    }

    val isRecompositionTriggeredByAParameter = remember {
        MutableRef(false)
    }

    // Rebuilt on every composition, so the logged reasons cover only changes detected in this
    // pass.
    val reasonStringBuilder = StringBuilder()
    // The remember calls inside this loop are matched by call order, so trackMap must keep the
    // same keys in the same order across recompositions or remembered values attach to the wrong
    // entries.
    trackMap.forEach { (key, any) ->
        val didVariableChangeTrigger = remember {
            mutableStateOf(false)
        }

        // Refreshed only when the toggle flips; e.g. value 1 is remembered, then 2 arrives: 1 != 2
        // is logged, the toggle flips, and the resulting recomposition re-remembers 2, so the same
        // change is not reported twice.
        val previousValue = remember(didVariableChangeTrigger.value) {
            any
        }

        if (previousValue != any) {
            reasonStringBuilder.append(
                "\n\t `$key` changed from `$previousValue` to `$any`, ",
            )
            isRecompositionTriggeredByAParameter.value = true
            // Writing state during composition schedules a further recomposition, in which the
            // re-keyed remember above captures the new value.
            didVariableChangeTrigger.value = !didVariableChangeTrigger.value
        }
    }

    // A message is logged only when at least one tracked entry differed.
    if (reasonStringBuilder.isNotEmpty()) {
        Logger.debug(
            TAG,
            "?$methodName recomposed because $reasonStringBuilder"
        )
    } else if (recompositionCount.value < 1 || isRecompositionTriggeredByAParameter.value) {
        // On a pass with no changes, the flag is cleared when it was set, or on the first
        // composition.
        isRecompositionTriggeredByAParameter.value = false
    }

}


/**
 * Renders a Material Design [Scaffold] and manages a state of [ModalBottomSheetLayout]
 *
 * An ideal screen consists of a BottomSheet and a regular content
 *
 * @param modifier [Modifier] to be applied to this scaffold
 * @param scaffoldState the state of the scaffold
 * @param drawerGesturesEnabled whether the drawer shape spans the full display width
 * @param sheetGesturesEnabled whether the drawer can be interacted by gestures
 * @param sheetContent content of the bottom sheet
 * @param sheetState the state of the bottom sheet
 * @param backgroundColor the background color of the scaffold
 * @param content content of the screen
 *
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ScreenSlot(
    modifier: Modifier = Modifier,
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    navController: NavigationController? = null,
    drawerGesturesEnabled: Boolean = true,
    drawerContent: (@Composable ColumnScope.() -> Unit)? = null,
    sheetGesturesEnabled: Boolean = true,
    sheetContent: @Composable () -> Unit = {},
    floatingActionButton: @Composable () -> Unit = {},
    sheetState: ModalBottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden
    ),
    backgroundColor: Color = JdsTheme.colors.colorPrimaryBackground.color,

    content: @Composable () -> Unit
) {
    // Read inside the drawer shape to get the display width in pixels.
    val context = LocalContext.current
    val drawerBackgroundColor = JdsTheme.colors.colorPrimaryBackground.color

    // Rectangle used as the Scaffold drawer shape; on a 1080 px wide display with a drawer
    // measured at 300 px, the right edge is 1080 when drawerGesturesEnabled is true and 300
    // otherwise.
    val sheetShape = object : Shape {
        override fun createOutline(
            size: Size,
            layoutDirection: LayoutDirection,
            density: Density,
        ): Outline {
            return Outline.Rectangle(
                Rect(
                    left = 0f,
                    top = 0f,
                    right = if (drawerGesturesEnabled) context.resources.displayMetrics.widthPixels.toFloat() else size.width,
                    bottom = size.height
                )
            )
        }
    }
    // The scaffold padding goes to the bottom sheet layout, so both the sheet and the screen
    // content sit inside the scaffold's insets; Scaffold drawer gestures follow
    // sheetGesturesEnabled, not drawerGesturesEnabled.
    Scaffold(
        modifier = modifier.fillMaxSize(),
        scaffoldState = scaffoldState,
        floatingActionButton = floatingActionButton,
        floatingActionButtonPosition = FabPosition.End,
        drawerContent = drawerContent,
        drawerGesturesEnabled = sheetGesturesEnabled,
        drawerShape = sheetShape,
        drawerBackgroundColor = drawerBackgroundColor,
        backgroundColor = backgroundColor
    ) { padding ->
        ModalBottomSheetLayout(
            sheetContent = {
                sheetContent.invoke()
            },
            modifier = Modifier
                .padding(padding)
                .fillMaxSize(),
            sheetState = sheetState,
            sheetShape = RoundedCornerShape(
                topStart = 24.dp,
                topEnd = 24.dp,
                bottomEnd = 0.dp,
                bottomStart = 0.dp
            ),
            sheetBackgroundColor = JdsTheme.colors.colorPrimaryBackground.color,
            scrimColor = Color(0xCC000000),

            content = {
                content.invoke()
            },
        )
    }

}


/**
 * Screen wrapper on CustomScaffold; the default scaffoldState's drawer callback writes each new
 * PanelState into burgerMenuState, so callers can observe drawer openings and closings through
 * that state.
 */
@SuppressLint("RememberReturnType")
@Composable
fun ScreenSlotV2(
    modifier: Modifier = Modifier,
    scope: CoroutineScope? = rememberCoroutineScope(),
    burgerMenuState: MutableState<PanelState> = remember { mutableStateOf(PanelState.Closed) },
    selectedNavBean: NavigationBean? = null,
    onNavigate: ((action: NavigationAction<NavigationBean>) -> Unit)? = {},
    scaffoldState: DrawerSnackbarState = rememberCustomScaffoldState(
        rememberDrawerState(PanelState.Closed) {
            // Mirrors the drawer's new panel state into burgerMenuState; the lambda returns true
            // for every state.
            burgerMenuState.value = it
            true
        }
    ),
    backgroundColor: String? = "colorPrimaryBackground",
    navBean: NavigationBean,
    rootViewModel: RootViewModel,
    list: List<IconLink>? = emptyList(),
    menuDrawerClick: (() -> Unit)? = {},
    onNavBeanEvent: (NavigationBean) -> Unit = {},
    onSecondaryNavBeanEvent: (NavigationBean) -> Unit = {},
    useFullWidthDrawer: Boolean = true,
    drawerContent: (@Composable ColumnScope.() -> Unit)? = {
        val coroutineScope = rememberCoroutineScope()
        BurgerMenuDrawerContent(
            navBean = navBean,
            rootViewModel = rootViewModel,
            navigate = { _, _ ->
                coroutineScope.launch {
                    // Closing goes through burgerMenuState, the same state the drawer callback
                    // writes.
                    burgerMenuState.value = PanelState.Closed
                }
            },
            scaffoldState = scaffoldState
        )
    },
    useImePadding: Boolean = true,
    drawerGesturesEnabled: Boolean = true,
    floatingActionButton: @Composable () -> Unit = {},
    sheetContent: @Composable () -> Unit = {},
    dialogContent: @Composable () -> Unit = {},
    sheetState: Boolean = false,
    delayBnBClick: Boolean = false,
    dialogState: Boolean = false,
    onDismissRequestBottomSheet: () -> Unit = {},
    onDismissRequestDialogSheet: () -> Unit = {},
    onBackPress: (() -> Unit)? = null,
    isCardView: Boolean = false,
    topPaddingForDrawer: Dp = 64.dp,
    showHeader: Boolean = true,
    showBottomBar: Boolean = true,
    isDraggable: Boolean = true,
    navController: NavController,
    navBackStackEntry: NavBackStackEntry,
    showStatusBar: Boolean = true,
    isFullScreen: Boolean = false,
    showToast: Boolean = true,
    burgerMenuContent: (@Composable (UserLoginType?) -> Unit)? = {}
) {

    // Starts true and is handed to CustomScaffold as its drag state.
    val dragState = remember { mutableStateOf(true) }
    // Passed to CustomScaffold as dragYFraction on each composition.
    val dragYFractionState = remember { mutableStateOf(0.8f) }
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current

    // A new header object is created whenever navBean changes.
    val topAppBar = remember(navBean) {
        JCJDSHeader()
    }

    val consideredHeaderTypeForStatusBar = remember { mutableStateOf(0) }

    // Throws IllegalStateException when no Activity is found, so ScreenSlotV2 must be composed
    // with an Activity-backed context.
    val activity = context.findActivity()

    if (activity is MainActivity) {
    }
    // Everything inside, including the scaffold and its drawer, is laid out right-to-left.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        SetHeaderStatusBarColor(navBean)

        // The background color is looked up by name through JdsTheme; drawerTopPadding adds the
        // top-level topPadding (0.dp), so the default 64.dp gives 64.dp.
        CustomScaffold(
            modifier = modifier
                .fillMaxSize(),
            backgroundColor = JdsTheme.colors.getColor(backgroundColor).color,
            floatingActionButtonPosition = FloatingButtonPosition.Center,
            drawerBackgroundColor = JdsTheme.colors.colorPrimaryBackground.color,
            topPadding = 0.dp,
            drawerTopPadding = topPaddingForDrawer + topPadding,
            dragYFraction = dragYFractionState.value,
            // the drawer spans the full display width when useFullWidthDrawer is set
            drawerShape = object : Shape {
                // Built as a new shape on each composition, reading the display width from the
                // same context as ScreenSlot.
                override fun createOutline(
                    size: Size,
                    layoutDirection: LayoutDirection,
                    density: Density,
                ): Outline {
                    return Outline.Rectangle(
                        Rect(
                            left = 0f,
                            top = 0f,
                            right = if (useFullWidthDrawer) context.resources.displayMetrics.widthPixels.toFloat() else size.width,
                            bottom = size.height
                        )
                    )
                }
            },
            drawerContent = showDrawer(rootViewModel, navBean, drawerContent),
            scaffoldState = scaffoldState,
            topBar = {
            },
            floatingActionButton = floatingActionButton,
            drawerGesturesEnabled = drawerGesturesEnabled,
            dragState = dragState,
            content = {
                if (sheetState) {
                    // Sheet and dialog content are composed directly as scaffold content; when
                    // both flags are true, the sheet is composed first and the dialog after it.
                    sheetContent()
                }
                if (dialogState) {
                    dialogContent()
                }
            }
        )
    }
}


/**
 * Plain top-level var rather than Compose state, so changing it does not trigger recomposition.
 */
var bnbScrollVisibility: Boolean = true
/**
 * Added to the drawer top padding in ScreenSlotV2.
 */
val topPadding = 0.dp

@Composable
fun SetHeaderStatusBarColor(navBean: NavigationBean) {
}

/**
 * Function to get the host activity from the current view.
 * @return The activity of the current view.
 */
@Composable
fun Context.findActivity(): Activity {
    var context = this
    // Unwraps baseContext layers until an Activity appears; a context that is neither a wrapper
    // nor an Activity ends the loop.
    while (context is ContextWrapper) {
        if (context is Activity) {
            return context
        }
        context = context.baseContext
    }
    throw IllegalStateException("no activity")
}


/**
 * Single process-wide observable holder for the current toast; null means no toast.
 */
val showJDSToast: MutableState<ToastState?> = mutableStateOf(null)

/**
 * Reports whether the list is scrolling toward its top by comparing the first visible item's index
 * and offset with values saved at the previous evaluation.
 */
@Composable
fun LazyListState.isScrollingUp(): Boolean {
    // Keyed on the list state, so switching to another LazyListState restarts the comparison from
    // its current position.
    var previousIndex by remember(this) { mutableStateOf(firstVisibleItemIndex) }
    var previousScrollOffset by remember(this) {
        mutableStateOf(
            firstVisibleItemScrollOffset
        )
    }
    return remember(this) {
        // Recomputed when the first visible index or offset changes; an offset of 0 always counts
        // as scrolling up.
        derivedStateOf {
            if (firstVisibleItemScrollOffset == 0) {
                true
            } else {
                val result =
                    if (previousIndex != firstVisibleItemIndex) {
                        // Index 5 to 3 gives true, 3 to 5 gives false.
                        previousIndex > firstVisibleItemIndex
                    } else {
                        // With the same index, offset 120 to 80 gives true and 80 to 120 gives
                        // false; an unchanged offset counts as up.
                        previousScrollOffset >= firstVisibleItemScrollOffset
                    }
                // Saved inside the derived calculation so the next evaluation compares against
                // this one.
                previousIndex = firstVisibleItemIndex
                previousScrollOffset = firstVisibleItemScrollOffset
                result
            }
        }
    }.value

}

/**
 * True when the theme mode equals Dark's value, or when the system is dark and the mode equals
 * Auto's value; any other mode gives false.
 */
@ReadOnlyComposable
@Composable
fun isSystemInDarkMode(): Boolean {
    return if (ComposeThemeState.themeMode.value == ThemeMode.Dark.value) {
        true
    } else {
        SystemDarkMode.isDark() && ComposeThemeState.themeMode.value == ThemeMode.Auto.value
    }
}


/**
 * Returns drawerContent unchanged, so rootViewModel and navBean have no effect on the result.
 */
@Composable
fun showDrawer(
    rootViewModel: RootViewModel,
    navBean: NavigationBean,
    drawerContent: (@Composable ColumnScope.() -> Unit)?
): (@Composable ColumnScope.() -> Unit)? {
    return drawerContent
}
