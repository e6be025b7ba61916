package com.galsavik.ds.compose.jdsToast

import unnamed.DeviceType
import unnamed.JdsToastAttributes
import unnamed.ToastManager
import unnamed.deviceType

class ToastHelper private constructor() {
   public fun getOnPrimaryClick(item: JdsToastAttributes): ((params: JdsToastAttributes) -> Unit)? {
        return item.onPrimaryClick
      }

    public fun isTitleEmpty(item: JdsToastAttributes): Boolean {
        return item.title.count() == 0
    }

   public fun getOnSecondaryClick(item: JdsToastAttributes): ((params: JdsToastAttributes) -> Unit)? {
        return item.onSecondaryClick
      }

    public fun getPlatform(item: JdsToastAttributes): String {
      // Every device type other than TABLET is treated as "mobile".
      return if (deviceType() == DeviceType.TABLET) "tablet" else "mobile"
    }

   public fun getOnUpdate(item: JdsToastAttributes): ((toastData: JdsToastAttributes) -> Unit)? {
        return item.onUpdate
      }

   public fun getOnClose(item: JdsToastAttributes): (() -> Unit)? {
        // The toast is removed from ToastManager by id before the caller's onClose, if any,
        // receives the item. The dismissal happens even without a caller handler.
        return {
          ToastManager.dismissToastById2(item.id)
          item.onClose?.invoke(item)
        }
      }

   public fun getOnShow(item: JdsToastAttributes): (() -> Unit)? {
        return item.onShow
      }

    public fun hasCta(item: JdsToastAttributes): Boolean {
        // A single non-empty CTA label is enough. For example, an empty primary label with a
        // secondary label of "OK" gives true.
        return item.secondaryCTA.count() > 0 || item.primaryCTA.count() > 0
    }

    public fun hasDescription(item: JdsToastAttributes): Boolean {
        return item.description.count() > 0
    }


  public companion object Factory2 {


    fun create(): ToastHelper {
      return ToastHelper()
    }
    
  }
}
