/*
 * Navigation actions, each tagged with a string type; most types equal their constant's name.
 */
package com.galsavik.coresdk.subsystems.state.model

enum class NavigationType(val type: String) {
    present("present"),
    push("push"),
    dismiss("dismiss"),
    pop("pop"),
    dismissToRoot("dismissToRoot"),
    dismissToShare("dismissToShare"),
    dismissToMyFiles("dismissToMyFiles"),
    /**
     * Shares its type string with dismissToMyFiles.
     */
    switchToMyFiles("dismissToMyFiles"),
    webview("webview"),
    show_alert("show_alert"),
    show_activity ("show_activity"),
    show_external_activity("show_external_activity"),
    show_alert_with_textbox("show_alert_with_textbox")

}
