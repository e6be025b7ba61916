/*
 * Holds a schema version and a container version string, defaulting to zero and empty.
 */
package com.galsavik.coresdk.subsystems.state.model

data class ConfigurationModel (
    var schema_version: Long = 0,
    var continer_version: String = ""
) {
    companion object {
        fun make(): ConfigurationModel {
            return ConfigurationModel()
        }

        /**
         * Returns the same all-default instance as make.
         */
        fun makeEmpty(): ConfigurationModel {
            return ConfigurationModel()
        }
    }
}
