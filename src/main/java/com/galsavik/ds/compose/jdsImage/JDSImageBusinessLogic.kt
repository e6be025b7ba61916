/*
 * Supplies the per-item decisions and callbacks that JDSImage uses. It decides whether to render
 * at all and wraps the load callbacks so they record state in ImageStateViewModel before
 * forwarding to the item's own callbacks. It also detects Lottie sources and passes through the
 * click, empty and border-radius values. Instances come only from create().
 */
package com.galsavik.ds.compose.jdsImage

import android.content.Context
import android.text.TextUtils
import com.galsavik.ds.compose.image.CoreImageState
import com.galsavik.ds.compose.image.ImageStateViewModel
import unnamed.JDSImageAttributes

class JDSImageBusinessLogic private constructor() {

    fun onClick(item:JDSImageAttributes): (() -> Unit)? {
        return item.onClick
    }

    fun onEmpty(item:JDSImageAttributes): (() -> Unit)? {
        return item.onEmpty
    }

    fun shouldReturn(item:JDSImageAttributes): Boolean{
        return  (item.src == null)
    }

    fun onLoad(item:JDSImageAttributes): (() -> Unit)? {
        // Each call builds a new lambda. The state key is src.toString(), which matches the lookup
        // in InternalImage.
        return {
            ImageStateViewModel.getInstance().updateImageState(item.src.toString(),
                CoreImageState.Loaded)
            item.onLoad?.invoke()
        }
    }

    fun onLoading(item:JDSImageAttributes): (() -> Unit)? {
        return {
            ImageStateViewModel.getInstance().updateImageState(item.src.toString(),
                CoreImageState.Loading)
            item.onLoading?.invoke()
        }
    }

    fun onError(item:JDSImageAttributes): (() -> Unit)? {
        return {
            ImageStateViewModel.getInstance().updateImageState(item.src.toString(),
                CoreImageState.Error)
            item.onError?.invoke()
        }
    }

    /**
     * A .json suffix counts as Lottie. An all-digit source is read as a resource id and counts
     * only when its type is raw. A failed lookup falls back to "drawable" and gives false; for
     * example, "99999999999" is too big for Int.
     */
    fun isLottieVisible(item:JDSImageAttributes,context: Context):Boolean{
        if(item.src?.endsWith(".json") == true){
            return true
        }else if (item.src?.let { TextUtils.isDigitsOnly(it) } == true){
            val resourceType = try {
                context.resources.getResourceTypeName(item.src.toString().toInt())
            }catch (e:Exception) {
                "drawable"
            }
            return resourceType == "raw"
        }
        return false
    }

    fun loaderWidth(item:JDSImageAttributes):Int{
        return Int.MAX_VALUE
    }

    fun borderRadius(item: JDSImageAttributes):Int?{
        return item.borderRadius
    }

    companion object {
        fun create(): JDSImageBusinessLogic = JDSImageBusinessLogic()
    }
}
