/*
 * Holds the event-name strings as mutable properties of a singleton; most are exposed to Java as
 * static fields through @JvmField, while the rest are reached from Java through generated getters
 * and setters.
 */
package unnamed

object AnalyticsEvents {
  @JvmField
  var downloadInvoiceClicked = "User_DownloadInvoice_Clicked"

  @JvmField
  var TAP_MERGE_SUGGESTION = "TAP_MERGE_suggestion"

  @JvmField
  var TAP_UPLOAD_BOARD = "TAP_UPLOAD_BOARD"

  @JvmField
  var MANAGE_STORAGE_CLICKED = "User_ManageStorage_Clicked"

  @JvmField
  var VIEW_PLANS_CLICKED = "User_ViewPlans_Clicked"

  var GET_SIM_CLICKED = "User_GetJioSIM_Clicked"

  @JvmField
  var YOUR_SUBSCRIPTION_UPDATED_CLICKED = "User_YourSubscriptionUpdated_Clicked"

  /**
   * Holds the same string as downloadInvoiceClicked, so either name produces identical events.
   */
  var DOWNLOAD_INVOICE_CLICKED = "User_DownloadInvoice_Clicked"

  var ORDER_HISTORY_CLICKED = "User_OrderHistory_Clicked"

  @JvmField
  var RENEW_NOW_CLICKED = "User_RenewNow_Clicked"

  var QUOTA_EIGHTY_PERCENT_FULL = "User_Quota_EightyPercent_Full"

  var QUOTA_HUNDRED_PERCENT_FULL = "User_Quota_HundredPercent_Full"

  var PLAN_EXPIRED = "User_Plan_Expired"

  @JvmField
  var UPGRADE_CLICKED = "User_Upgrade_Clicked "
}
