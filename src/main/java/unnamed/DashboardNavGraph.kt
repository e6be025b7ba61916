/*
 * A composable destination on the root navigation graph whose body is empty, so it draws nothing.
 */
package unnamed

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.annotation.RootNavGraph
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

@RootNavGraph
@Composable
fun JCDashboardScreen(
    rootViewModel: RootViewModel,
    uiStateViewModel: ThemeViewModel,
    navigator: DestinationsNavigator,
) {

}
