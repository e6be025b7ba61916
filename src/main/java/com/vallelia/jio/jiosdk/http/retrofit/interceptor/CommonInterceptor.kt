/*
 * Builds the OkHttp interceptors returned by provideInterceptors: one that adds default headers to
 * every request, a RetryInterceptor2 instance, and one that reads the Mock annotation and passes
 * the request on unchanged. Each call makes new instances, and setOf keeps them in the listed
 * order.
 */
package com.vallelia.jio.jiosdk.http.retrofit.interceptor

import android.content.Context

import com.vallelia.jio.jiosdk.http.retrofit.annotation.Mock
import com.vallelia.jio.jiosdk.http.retrofit.annotation.UploadService
import com.vallelia.jio.jiosdk.networkRetrofit.NetworkHelper

import okhttp3.Interceptor

import unnamed.RetryInterceptor2
import unnamed.getRequestAnnotation

object CommonInterceptor {

    fun provideInterceptors(context: Context): Set<Interceptor> {
        return setOf(headerInterceptors(context), RetryInterceptor2(), mockInterceptor())
    }

    private fun headerInterceptors(context: Context) : Interceptor{
        return Interceptor { chain->
            val request = chain.request()
            val uploadServiceAnnotation =
                request.getRequestAnnotation(UploadService::class.java)

            val newRequestBuilder = chain.request().newBuilder()
            // The default headers are fetched again for every request, so any later change to what
            // NetworkHelper returns applies to the next call.
            val headerMap = NetworkHelper.getDefaultHeader(context)

            // Upload requests send their own language and content type headers
            uploadServiceAnnotation?.let {
                headerMap.remove("Accept-Language")
                headerMap.remove("Content-Type")
            }

            headerMap.keys.forEach {
                // addHeader appends rather than replaces, so a header the request already has is
                // sent alongside the default one.
                newRequestBuilder.addHeader(it, headerMap[it]!!)
            }
            chain.proceed(newRequestBuilder.build())
        }
    }

    private fun mockInterceptor(): Interceptor {
        return Interceptor { chain ->
            val request = chain.request()
            val mockAnnotation = request.getRequestAnnotation(Mock::class.java)
            chain.proceed(chain.request())
        }

    }
}
