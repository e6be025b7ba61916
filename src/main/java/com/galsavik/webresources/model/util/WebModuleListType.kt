/*
 * Gson type token that lets a JSON array be parsed into an ArrayList of WebModule.
 */
package com.galsavik.webresources.model.util

import com.google.gson.reflect.TypeToken
import com.galsavik.webresources.model.repo.WebModule

internal class WebModuleListType : TypeToken<ArrayList<WebModule>>()
