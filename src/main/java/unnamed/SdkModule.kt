/*
 * Lists the SDK modules and pairs each with a moduleName string. The string is not derived from
 * the constant's name, so FILE_MODULE maps to filesdk.
 */
package unnamed

enum class SdkModule(val moduleName: String) {
    STICKY_NOTIFICATION_MODULE("sticky_notification"),
    AUTH_MODULE("auth"),
    CORE_SDK_MODULE("coreSDK"),
    CARDS_MODULE("cards"),
    FILE_MODULE("filesdk"),
    CONTACT_MODULE("contacts"),
    SETTINGS_MODULE("settings"),
    MISC_MODULE("misc"),
    NOTIFICATION("notification"),
    REFER_AND_EARN("refer_and_earn"),
    JIO_SDK("jioSDK"),
    COMMON("common"),
    HOMESCREEN_MODULE("homescreen"),
    CASTING_MODULE("castingSDK")
}
