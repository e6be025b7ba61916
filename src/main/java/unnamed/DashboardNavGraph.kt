package unnamed

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.annotation.RootNavGraph

@RootNavGraph
@Composable
fun JCDashboardScreen(
    rootViewModel: ThemeViewModel2,
    uiStateViewModel: ThemeViewModel,
    navigator: NavigationController,
) {

}
