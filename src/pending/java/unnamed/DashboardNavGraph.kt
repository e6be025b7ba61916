package unnamed

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.annotation.RootNavGraph

@RootNavGraph
@Composable
fun DashboardScreen(
    rootViewModel: DashboardRootViewModel,
    uiStateViewModel: DashboardViewModel,
    navigator: NavigationController,
) {

}
