package com.galsavik.webresources.model.repo

/**
 * One web module of the master list: its name, the archive it is downloaded from and when it last
 * changed. Modules are equal by name, so a changed module stays the same module and is checked by
 * its date.
 */
data class WebModule(val name: String?) {
    var zip: String? = null
    var lastModifiedDate: Long? = null
}
