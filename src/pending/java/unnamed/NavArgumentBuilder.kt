/*
 * Collects a navigation argument's type, default value and nullability, mirroring each setter into
 * an ArgumentValue builder that build delegates to.
 */
package unnamed

import androidx.navigation.NavDestinationDsl
import androidx.navigation.NavType

@NavDestinationDsl
public class NavArgumentBuilder {
    private val builder: ArgumentValue.Builder = ArgumentValue.Builder()
    private var type: NavType<*>? = null
    private var defaultValue: Any? = null
    private var nullable = false

    public fun build(): ArgumentValue = builder.build()

    /**
     * Setters can be called in any order before build, and each one updates both its local field
     * and the builder.
     */
    public fun setDefaultValue(defaultValue: Any?) {
        this.defaultValue = defaultValue
        builder.setDefaultValue(defaultValue)
    }

    public fun setNullable(isNullable: Boolean) {
        nullable = isNullable
        builder.setNullable(isNullable)
    }

    public fun setType(type: NavType<*>) {
        this.type = type
        builder.setType(type)
    }
}
