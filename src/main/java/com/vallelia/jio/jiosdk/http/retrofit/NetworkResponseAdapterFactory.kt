package com.vallelia.jio.jiosdk.http.retrofit

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

/**
 * Lets service methods return ApiResult<T> (as suspend functions): the call is adapted by
 * NetworkResponseAdapter, so every outcome arrives as a result instead of an exception.
 */
class NetworkResponseAdapterFactory : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) {
            return null
        }
        val resultType = getParameterUpperBound(0, returnType)
        if (getRawType(resultType) != ApiResult::class.java || resultType !is ParameterizedType) {
            return null
        }
        return NetworkResponseAdapter<Any>(getParameterUpperBound(0, resultType))
    }
}
