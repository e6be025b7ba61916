/*
 * Action carrying a loaded ThemeModel under an id; its toString names the class and both fields.
 */
package unnamed

import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import org.meldevan.Action

// when new theme model gets loaded
data class LoadedThemeModel(val id: String, val themeModel: ThemeModel) : Action {
    override fun toString(): String {
        return "LoadedThemeModel(id=$id, themeModel=$themeModel)"
    }
}
