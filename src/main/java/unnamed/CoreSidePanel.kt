/*
 * Deprecated side panel composable that takes an item and optional logic, which defaults to a
 * newly created instance.
 */
package unnamed

import androidx.compose.runtime.Composable
import com.galsavik.ds.compose.jdsSidePanel.JDSSidePanelBusinessLogic

@Deprecated("Please use JDSSidePanel with JDSSidePanelAttributes param")
@Composable
fun JDSSidePanel(
    item: SidePanelItem,
    logic: JDSSidePanelBusinessLogic? = JDSSidePanelBusinessLogic.create()
) {
}
