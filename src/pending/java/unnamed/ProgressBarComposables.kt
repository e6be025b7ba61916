/*
 * Holds a composable lambda that draws CustomJDSProgressBar at fixed half progress. The
 * Downloading label is hidden, the label position is stretched, the progress text is "0.5" and the
 * state is Warning.
 */
package unnamed

import androidx.compose.runtime.Composable
import com.galsavik.ds.compose.inputField.ComponentState
import com.galsavik.ds.compose.loader.progressBar.LabelPosition
import com.brateria.homeui.ui.components.stickybackup.CustomJDSProgressBar

object ProgressBarComposables {

    val progressBarLambda: @Composable () -> Unit = {
        CustomJDSProgressBar(
            progress = 0.5f,
            label = "Downloading...",
            showLabel = false,
            labelPosition = LabelPosition.STRETCH,
            progressText = 0.5f.toString(),
            icon = ComponentState.Warning,
        )
    }
}
