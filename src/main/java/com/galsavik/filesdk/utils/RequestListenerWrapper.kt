/*
 * Wraps a caller's Glide listener so that image failures can trigger the unauthorized handler and
 * report the file id. Successes pass through unchanged. A failure caused by a Volley 401 on a
 * large-size URL calls UnauthorizedHandler before the original listener is told.
 */
package com.galsavik.filesdk.utils

import android.graphics.drawable.Drawable
import com.android.volley.AuthFailureError
import com.android.volley.VolleyError
import com.bumptech.glide.load.engine.GlideException
import unnamed.UnauthorizedHandler
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.target.Target

class RequestListenerWrapper(
    private val url: String,
    private val listener: RequestListener<Drawable>,
    private val fileId: String
) :
    RequestListener<Drawable> {
    override fun onResourceReady(
        resource: Drawable, model: Any, target: Target<Drawable>?,
        dataSource: DataSource, isFirstResource: Boolean
    ): Boolean {

        return listener.onResourceReady(
            resource, model, target, dataSource,
            isFirstResource
        )

    }

    override fun onLoadFailed(
        e: GlideException?, o: Any?, target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        if (e != null && e.cause != null) {
            // The exact class is compared, so subclasses other than AuthFailureError do not match.
            // Both matching classes are VolleyErrors, so the cast below holds.
            if (e.cause!!.javaClass == VolleyError::class.java ||
                e.cause!!.javaClass == AuthFailureError::class.java
            ) {
                if (url.contains("size=l")) {
                    if ((e.cause as VolleyError?)!!.networkResponse != null
                        && (e.cause as VolleyError?)!!.networkResponse.statusCode == 401
                    ) {
                        UnauthorizedHandler().handle()
                    }
                }

            }
        }

        // fileId is passed in place of Glide's model, so the caller learns which file failed.
        return listener.onLoadFailed(e, fileId, target, isFirstResource)
    }
}
