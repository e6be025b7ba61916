/*
 * Contract for producing an OptionSectionModel, either directly from a ContainerAppearanceModule
 * or by a suspending load with an optional Context; both forms take a ThemeResultCallback typed to
 * that model.
 */
package unnamed

import android.content.Context
import com.galsavik.coresdk.subsystems.state.model.ContainerAppearanceModule
import com.galsavik.coresdk.subsystems.state.model.OptionSectionModel

interface OptionSectionBuilder {
    fun buildOptionSection(
        main: ContainerAppearanceModule,
        containerCallback: ThemeResultCallback<OptionSectionModel>
    ): OptionSectionModel

    suspend fun loadOptionSection(
        containerCallback: ThemeResultCallback<OptionSectionModel>,
        context: Context?
    ): OptionSectionModel
}
