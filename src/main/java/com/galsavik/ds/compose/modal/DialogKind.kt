/*
 * Resolves modal kinds from strings or ordinals and converts them to JDSModalMobileKind; each kind
 * has a mixed-case and an upper-case constant sharing one string value.
 */
package com.galsavik.ds.compose.modal

import com.galsavik.ds.compose.jdsModalMobile.JDSModalMobileKind

@Deprecated("Please use JDSModalMobileKind", replaceWith = ReplaceWith("JDSModalMobileKind"))
enum class DialogKind(val value: String) {
    Dialog("dialog"),
    Acknowledgement("acknowledgement"),
    Informational("informational"),
    DIALOG("dialog"),
    ACKNOWLEDGEMENT("acknowledgement"),
    INFORMATIONAL("informational")
    ;

    companion object {
        /**
         * The first match in declaration order wins, so "dialog" gives Dialog and never DIALOG;
         * null or unknown input gives Dialog.
         */
        fun fromName(name: String?): DialogKind {
            for (enum in DialogKind.entries) {
                if (enum.value == name) {
                    return enum
                }
            }
            return Dialog
        }

        /**
         * Looks up by ordinal, so 3 gives DIALOG; values outside 0..5 make first throw
         * NoSuchElementException.
         */
        fun getByValue(value: Int) = DialogKind.values().first { it.ordinal == value }

        fun convert(kind: DialogKind) : JDSModalMobileKind {
            return when (kind){
                Acknowledgement, ACKNOWLEDGEMENT -> JDSModalMobileKind.Acknowledgement
                Informational,INFORMATIONAL -> JDSModalMobileKind.Informational
                Dialog,DIALOG -> JDSModalMobileKind.Dialog
            }
        }
    }
}
