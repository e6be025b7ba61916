/*
 * Derives the toast's variant flags from a JDSToastAttributes item and hands back its callbacks
 * for JDSToast to pass into the layer engine. Only onClose is wrapped; the rest are returned as
 * they are. Instances hold no state, so the one made by create() can be shared or rebuilt freely.
 */
package com.galsavik.ds.compose.jdsToast

import unnamed.currentScreenSize
import unnamed.DeviceType
import unnamed.JDSToastAttributes

class ToastHelper private constructor() {
   public fun getOnPrimaryClick(item: JDSToastAttributes): ((params: JDSToastAttributes) -> Unit)? {
        return item.onPrimaryClick
      }

    public fun isTitleEmpty(item: JDSToastAttributes): Boolean {
        // Counts characters, so a title made only of spaces is not treated as empty.
        return item.title.count() == 0
    }

   public fun getOnSecondaryClick(item: JDSToastAttributes): ((params: JDSToastAttributes) -> Unit)? {
        return item.onSecondaryClick
      }

    public fun getPlatform(item: JDSToastAttributes): String {
      // Reads the current screen size, not the item; every device that is not a tablet is reported
      // as mobile.
      return if (currentScreenSize() == DeviceType.TABLET) "tablet" else "mobile"
    }

   public fun getOnUpdate(item: JDSToastAttributes): ((toastData: JDSToastAttributes) -> Unit)? {
        return item.onUpdate
      }

   public fun getOnClose(item: JDSToastAttributes): (() -> Unit)? {
        // The toast is removed from the toast queue by id before the caller's onClose, if any,
        // receives the item. The dismissal happens even without a caller handler.
        return {
          unnamed.ToastHelper.dismissToastById2(item.id)
          item.onClose?.invoke(item)
        }
      }

   public fun getOnShow(item: JDSToastAttributes): (() -> Unit)? {
        return item.onShow
      }

    public fun hasCta(item: JDSToastAttributes): Boolean {
        // True if either CTA has text: a primary of "OK" with an empty secondary still gives true.
        return item.secondaryCTA.count() > 0 || item.primaryCTA.count() > 0
    }

    public fun hasDescription(item: JDSToastAttributes): Boolean {
        return item.description.count() > 0
    }


  public companion object Factory2 {


    fun create(): ToastHelper {
      return ToastHelper()
    }
    
  }
}
