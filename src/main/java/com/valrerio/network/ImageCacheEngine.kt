/*
 * Queues one Coil image request per list entry on the app-wide image loader, building each from
 * getImageRequest with the entry's object key and URL. No target receives the images, and the
 * listener only logs start, success and error, so callers get no result back.
 */
package com.valrerio.network

import android.content.Context

import coil.Coil
import coil.request.ImageRequest

import com.valrerio.model.ImageCallModel
import com.valrerio.ui.components.spotlightdetails.getImageRequest

import jio.cloud.drive.log.JioLog

import coil.request.ErrorResult
import coil.request.SuccessResult

object ImageCacheEngine {

    /**
     * Returns as soon as every request is queued, because enqueue runs asynchronously; an empty
     * list queues nothing.
     */
    fun start(context: Context, list: List<ImageCallModel>) {
        list.forEach {
            // Coil.imageLoader returns the shared singleton loader, so fetching it on each pass
            // reuses the same instance.
            val imageLoader = Coil.imageLoader(context)
            val request = getImageRequest(
                context,
                it.objectKey,
                it.objectUrl
            )
                .listener(object : ImageRequest.Listener {
                    // Cancelled requests are ignored without logging.
                    override fun onCancel(request: ImageRequest) {

                    }

                    override fun onError(request: ImageRequest, result: ErrorResult) {
                        JioLog.d("ImageCacheEngine", "onError")
                    }

                    override fun onStart(request: ImageRequest) {
                        JioLog.d("ImageCacheEngine", "onStart")
                    }

                    override fun onSuccess(
                        request: ImageRequest,
                        result: SuccessResult
                    ) {
                        JioLog.d("ImageCacheEngine", "onSuccess")
                    }
                })
                .build()

            imageLoader.enqueue(request)
        }
    }
}
