/*
 * Runs paged search and suggestion lookups through NetworkRequestRunner and reports each outcome
 * to the caller's ResultCallback7 and, for failures, to the shared errorSubject stream. Both
 * public methods pack query, context and page into a map, wrap it in a CallRequest naming a
 * service, then pass the returned ApiResult to the success, API-error and network-error handlers
 * in that order. Failures carry a key built from the operation and query, so errorSubject
 * subscribers can tell which request failed.
 */
package com.vallelia.jio.jiosdk.networkRetrofit

import com.vallelia.jio.jiosdk.http.retrofit.ApiResult

import android.content.Context
import com.vallelia.jio.jiosdk.http.retrofit.handleApiError
import com.vallelia.jio.jiosdk.http.retrofit.handleNetworkError
import com.vallelia.jio.jiosdk.http.retrofit.handleSuccess
import com.vallelia.jio.jiosdk.networkRetrofit.model.ErrorResponse
import com.vallelia.jio.jiosdk.networkRetrofit.model.SearchResponse
import com.vallelia.jio.jiosdk.networkRetrofit.model.SuggestionResponse
import unnamed.CallRequest
import unnamed.DataSourceType
import unnamed.LogUtils
import unnamed.NetworkRequestRunner
import unnamed.ResultCallback7
import unnamed.SearchRepository
import io.reactivex.subjects.PublishSubject

open class JioNetworkManagerImp(val context: Context) : SearchRepository {
    val tag = "JioNetworkManager"

    /**
     * A PublishSubject gives subscribers only the errors emitted after they subscribe; earlier
     * failures are not replayed.
     */
    var errorSubject: PublishSubject<ErrorResponse> = PublishSubject.create<ErrorResponse>()

    override suspend fun searchPage(
        searchQuery: String,
        searchContext: String,
        callback: ResultCallback7<SearchResponse>,
        pageNo: Int
    ) {
        // Query, context and page travel as named entries of this map, which goes into the
        // CallRequest.
        val headerMap = HashMap<String, Any>().apply {
            put("param", searchQuery)
            put("context", searchContext)
            put("page", pageNo)
        }

        val searchRequest = CallRequest(
            "JIO_SDK_MODULE",
            "getSearchService",
            DataSourceType.NETWORK,
            headerMap
        )

        // No result means the request could not be made; nothing to report.
        val flowResult = NetworkRequestRunner.executeRequest<ApiResult<SearchResponse>>(searchRequest) ?: return

        flowResult.handleSuccess { response ->
            LogUtils.debug(tag, "${response}")
            // A null body triggers no callback at all, so the caller gets neither onResult nor
            // onError.
            response?.let { callback.onResult(it) }
        }

        flowResult.handleApiError { error, code ->
            val errorResponse = NetworkHelper.getErrorResponse(error.toString())
            val resultError = errorResponse?.error ?: NetworkHelper.errorMSG
            callback.onError(resultError)
            LogUtils.debug(tag, "getsearch error $resultError ")
            // Key and HTTP code are written onto the object emitted next, e.g. query "cat" with
            // code 404 gives key "search cat" and httpCode 404; with no code, the parsed fields
            // stay unchanged.
            code?.let { applyError("search $searchQuery", errorResponse, it) }
            errorSubject.onNext(errorResponse)
        }
        flowResult.handleNetworkError { error ->
            LogUtils.debug(tag, "onFailure Error $error")
            // No server body exists here, so a client-side ErrorResponse is built locally to keep
            // errorSubject informed.
            errorSubject.onNext(createErrorResponse("search $searchQuery"))
            callback.onError(NetworkHelper.errorMSG)
        }
    }

    override suspend fun suggestPage(
        suggestionQuery: String,
        searchContext: String,
        callback: ResultCallback7<SuggestionResponse>,
        pageNo: Int
    ) {
        val headerMap = HashMap<String, Any>().apply {
            put("param", suggestionQuery)
            put("context", searchContext)
            put("page", pageNo)
        }

        val suggestionRequest = CallRequest(
            "JIO_SDK_MODULE",
            "getSuggestionService",
            DataSourceType.NETWORK,
            headerMap
        )

        // No result means the request could not be made; nothing to report.
        val flowResult = NetworkRequestRunner.executeRequest<ApiResult<SuggestionResponse>>(suggestionRequest) ?: return
        flowResult.handleSuccess { response ->
            LogUtils.debug(tag, "${response}")
            response?.let { callback.onResult(it) }
        }
        flowResult.handleApiError { error, code ->
            val errorResponse = NetworkHelper.getErrorResponse(error.toString())
            val resultError = errorResponse?.error ?: NetworkHelper.errorMSG
            callback.onError(resultError)
            LogUtils.debug(tag, "getsuggestion error $resultError ")
            // Same labelling as in searchPage, but with the prefix "Suggestion", e.g. "Suggestion
            // cat".
            code?.let { applyError("Suggestion $suggestionQuery", errorResponse, it) }
            errorSubject.onNext(errorResponse)
        }
        flowResult.handleNetworkError { error ->
            LogUtils.debug(tag, "onFailure Error $error")
            errorSubject.onNext(createErrorResponse("Suggestion $suggestionQuery"))
            callback.onError(NetworkHelper.errorMSG)
        }

    }

    private fun createErrorResponse(key: String): ErrorResponse {
        // All fields are fixed except the key, so client failures differ only in the request they
        // name.
        return ErrorResponse(
            "ClientFailure",
            "ClientFailure", NetworkHelper.errorMSG, null, key,
            NetworkHelper.ERROR_CLIENT_FAILURE
        )
    }

    private fun applyError(key: String, error: ErrorResponse, code: Int) {
        // Changes the passed ErrorResponse in place instead of building a new one.
        error.key = key
        error.httpCode = code
    }

}
