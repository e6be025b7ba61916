/*
 * Sends suggestion and search queries through a shared request runner and turns each outcome into
 * one nullable response object. Each method puts the query, context and page into a parameter map,
 * wraps it in a CallRequest aimed at the network data source, and runs it. The returned ApiResult
 * goes through success, API-error, network-error and unknown-error handlers, each of which can
 * complete a CompletableDeferred that the method then awaits. Callers get the body with its error
 * cleared, an empty response carrying a JioTejException, or null. createClientFailure builds the
 * exception that stands in for network errors.
 */
package com.vallelia.jio.jiosdk.network.implementations

import com.vallelia.jio.jiosdk.http.retrofit.ApiResult

import android.content.Context
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.http.retrofit.handleApiError
import com.vallelia.jio.jiosdk.http.retrofit.handleNetworkError
import com.vallelia.jio.jiosdk.http.retrofit.handleSuccess
import com.vallelia.jio.jiosdk.http.retrofit.handleUnknownError
import com.vallelia.jio.jiosdk.networkRetrofit.NetworkHelper
import com.vallelia.jio.jiosdk.networkRetrofit.model.SearchResponse
import com.vallelia.jio.jiosdk.networkRetrofit.model.SuggestionResponse
import kotlinx.coroutines.CompletableDeferred
import unnamed.CallRequest
import unnamed.DataSourceType
import unnamed.LogUtils
import unnamed.NetworkRequestRunner
import unnamed.SearchService
import java.io.IOException

class SearchHTTPManager(
    private val context: Context
) : SearchService {

    /**
     * logTag for current class
     */
    val logTag = "SearchHTTPManager"

    /**
     * Search Suggestion API
     *
     * @param suggestionQuery       Param(s)
     * @param searchContext         Search context
     * @param pageNo                Page Number
     */
    override suspend fun getSuggestions(
        suggestionQuery: String,
        searchContext: String,
        pageNo: Int
    ): SuggestionResponse? {
        // Collects the result from whichever handler fires; a CompletableDeferred keeps the first
        // value it is completed with, and later complete calls return false without changing it.
        val deferred: CompletableDeferred<SuggestionResponse?>? = CompletableDeferred()
        /**
         * Set Required Params within the Request Call
         */
        val paramMap = HashMap<String, Any>()
        // For example, query "abc", context "movies" and page 2 give the map {param=abc,
        // context=movies, page=2} as sent with the request.
        paramMap["param"] = suggestionQuery
        paramMap["context"] = searchContext
        paramMap["page"] = pageNo

        // Names the module and the "getSuggestionService" service and marks the call as a NETWORK
        // source for the runner.
        val requestCall = CallRequest(
            "JIO_SDK_MODULE",
            "getSuggestionService",
            DataSourceType.NETWORK,
            paramMap
        )

        /**
         * Make a Network Request
         */
        val dataResource = NetworkRequestRunner.executeRequest<ApiResult<SuggestionResponse>>(requestCall)
            ?: return null

        /**
         * Handle Response Separated Based on the Following
         *  1.  handleSuccess
         *  2.  handleApiError
         *  3.  handleNetworkError
         */
        dataResource?.let {
            // On success the body's errorResponse is cleared, so callers can treat a null
            // errorResponse as success; a null body completes the deferred with null.
            it.handleSuccess(executable = { fetchSuggestionResponse: SuggestionResponse? ->
                fetchSuggestionResponse?.let {
                    it.errorResponse = null
                }
                deferred?.complete(fetchSuggestionResponse)
            })
        }

        dataResource?.let {
            // The message, parsed from the exception text or falling back to errorMSG, is only
            // logged; the caller receives a fresh SuggestionResponse whose errorResponse is the
            // original exception.
            it.handleApiError(executable = { exception: JioTejException, _: Int? ->
                    val errorResponse =
                        NetworkHelper.getErrorResponse(exception.toString())
                    val msg = errorResponse?.error ?: NetworkHelper.errorMSG
                    LogUtils.debug(
                        logTag,
                        "ErrorFetchingSuggestion - $msg "
                    )
                    val fetchSuggestionResponse = SuggestionResponse()
                    fetchSuggestionResponse.errorResponse = exception
                    deferred?.complete(fetchSuggestionResponse)

                })
        }

        dataResource?.let {
            // The IOException is dropped and replaced by a generic client-failure exception, so
            // callers cannot tell network errors apart by cause.
            it.handleNetworkError(executable = { _: IOException ->
                val fetchSuggestionResponse = SuggestionResponse()
                val error =
                    this.createClientFailure("ErrorFetchingSuggestion")
                fetchSuggestionResponse.errorResponse = error
                deferred?.complete(fetchSuggestionResponse)

            })
        }
        // An unknown outcome yields null, the same value a null success body gives, so null alone
        // does not say which happened.
        dataResource.handleUnknownError { deferred?.complete(null) }
        // Suspends until one of the handlers above has completed the deferred.
        return deferred?.await()
    }


    /**
     * Search API
     *
     * @param searchQuery       Param(s)
     * @param searchContext         Search context
     * @param pageNo                Page Number
     */
    override suspend fun search(
        searchQuery: String,
        searchContext: String,
        pageNo: Int
    ): SearchResponse? {
        // Follows the same flow as getSuggestions, but for the search service and SearchResponse.
        val deferred: CompletableDeferred<SearchResponse?>? = CompletableDeferred()
        /**
         * Set Required Params within the Request Call
         */
        val paramMap = HashMap<String, Any>()
        paramMap["param"] = searchQuery
        paramMap["context"] = searchContext
        paramMap["page"] = pageNo

        // Same module and NETWORK source as the suggestion call; only the service name
        // "getSearchService" differs.
        val requestCall = CallRequest(
            "JIO_SDK_MODULE",
            "getSearchService",
            DataSourceType.NETWORK,
            paramMap
        )

        /**
         * Make a Network Request
         */
        val dataResource = NetworkRequestRunner.executeRequest<ApiResult<SearchResponse>>(requestCall)
            ?: return null

        /**
         * Handle Response Separated Based on the Following
         *  1.  handleSuccess
         *  2.  handleApiError
         *  3.  handleNetworkError
         */
        dataResource?.let {
            it.handleSuccess(executable = { fetchSearchResponse: SearchResponse? ->
                fetchSearchResponse?.let {
                    it.errorResponse = null
                }
                deferred?.complete(fetchSearchResponse)
            })
        }

        dataResource?.let {
            // As with suggestions, the parsed message only goes to the log, and the exception
            // itself is stored on an empty SearchResponse.
            it.handleApiError(executable = { exception: JioTejException, _: Int? ->
                    val errorResponse =
                        NetworkHelper.getErrorResponse(exception?.toString())
                    val msg = errorResponse?.error ?: NetworkHelper.errorMSG
                    LogUtils.debug(
                        logTag,
                        "ErrorFetchSearch - $msg "
                    )
                    val fetchSearchResponse = SearchResponse()
                    fetchSearchResponse.errorResponse = exception
                    deferred?.complete(fetchSearchResponse)

                })
        }

        dataResource?.let {
            it.handleNetworkError(executable = { _: IOException ->
                val fetchSearchResponse = SearchResponse()
                val error =
                    this.createClientFailure("ErrorFetchSearch")
                fetchSearchResponse.errorResponse = error
                deferred?.complete(fetchSearchResponse)

            })
        }
        // Null here means an unknown outcome or a null success body.
        dataResource.handleUnknownError { deferred?.complete(null) }
        return deferred?.await()
    }


    /**
     * Gives every network failure the same id and code, "ClientFailure", the generic errorMSG text
     * and the ERROR_CLIENT_FAILURE status, with no list of sub-errors.
     */
    private fun createClientFailure(msg: String?): JioTejException {
        val exception = JioTejException()
        exception.id = "ClientFailure"
        exception.code = "ClientFailure"
        exception.error = NetworkHelper.errorMSG
        exception.errors = null
        exception.statusCode = NetworkHelper.ERROR_CLIENT_FAILURE
        return exception
    }
}
