package com.galsavik.webresources.model.repo

/** One entry of a module's index: a URL that contains [keyword] is answered with [file] from the module. */
data class WebResource(val keyword: String, val file: String)
