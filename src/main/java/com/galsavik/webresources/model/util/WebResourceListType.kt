/*
 * Gson type token that lets a JSON array be parsed into an ArrayList of WebResource.
 */
package com.galsavik.webresources.model.util

import com.google.gson.reflect.TypeToken
import com.galsavik.webresources.model.repo.WebResource

internal class WebResourceListType : TypeToken<ArrayList<WebResource>>()
