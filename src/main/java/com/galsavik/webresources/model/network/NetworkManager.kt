package com.galsavik.webresources.model.network

import com.galsavik.webresources.model.util.WebViewUtil
import com.google.gson.JsonArray
import java.io.File
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.NetworkRepository
import unnamed.WebResourceAPI

/** Fetches the web modules' master list and downloads their archives through [WebResourceAPI]. */
class NetworkManager : NetworkRepository, KoinComponent {

    private val api: WebResourceAPI by inject()

    override suspend fun syncWebResources(): NetworkResult<JsonArray> = try {
        val response = api.getWebResources()
        val body = response.body()
        if (response.isSuccessful && body != null) NetworkResult.Success(body)
        else NetworkResult.HttpError(response.code(), response.message())
    } catch (e: Exception) {
        NetworkResult.Failure(e)
    }

    override suspend fun downloadFile(url: String?, filePath: String): NetworkResult<Boolean> = try {
        val response = api.downloadFile(url)
        val body = response.body()
        if (response.isSuccessful && body != null) {
            File(filePath).parentFile?.mkdirs()
            WebViewUtil.saveFile(filePath, body.byteStream())
            NetworkResult.Success(true)
        } else NetworkResult.HttpError(response.code(), response.message())
    } catch (e: Exception) {
        NetworkResult.Failure(e)
    }
}
