/*
 * Maps input kinds to integer keys and string values, and converts them to JDSInputType. Lookups
 * fall back to Default or Text when the input is null or unknown.
 */
package com.galsavik.ds.compose.inputField

import com.galsavik.ds.compose.jdsInput.JDSInputType

enum class InputType(val key: Int, val value: String) {
    Default(0, "text"),
    Text(5, "text"),
    Email(2, "email"),
    Number(1, "number"),
    Password(3, "password"),
    Pin(3, "pin"),
    TextArea(4, "textarea");

    companion object {
        /**
         * Password and Pin share key 3, and associateBy keeps the last entry, so fromKey(3)
         * returns Pin.
         */
        private val map = entries.associateBy { it.key }
        /**
         * Default and Text both use "text", so fromValue("text") returns Text.
         */
        private val valueMap = InputType.entries.associateBy { it.value}

        fun fromValue(value: String?): InputType {
            return value?.let { valueMap[it] }?:InputType.Default
        }

        fun fromName(name : String?) : InputType{
            // Unlike fromValue, this returns the first match, so "text" gives Default, while null
            // or unmatched names give Text.
            return InputType.entries.firstOrNull {value-> value.value == name }?:InputType.Text
        }


        fun fromKey(key: Int?): InputType {
            return key?.let { map[key] } ?: InputType.Default
        }

        /**
         * Looks up by declaration position, not key: getByValue(1) is Text, and an index outside
         * 0..6 throws NoSuchElementException.
         */
        fun getByValue(value: Int) = entries.first { it.ordinal == value }

        fun convert(kind: InputType): JDSInputType {
            return when (kind) {
                Default,Text -> JDSInputType.Text
                Email -> JDSInputType.Email
                Number -> JDSInputType.Number
                Password -> JDSInputType.Password
                TextArea -> JDSInputType.Textarea
                Pin -> JDSInputType.Pin
            }
        }

        // TextArea and Pin are converted to Text
        fun convertToInputField(kind: InputType):JDSInputType{
            return when(kind){
                Default,Text -> JDSInputType.Text
                Email -> JDSInputType.Email
                Number -> JDSInputType.Number
                Password -> JDSInputType.Password
                TextArea,Pin -> JDSInputType.Text
            }
        }
    }
}
