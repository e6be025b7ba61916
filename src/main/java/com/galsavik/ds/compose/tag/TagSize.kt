package com.galsavik.ds.compose.tag

import com.galsavik.ds.compose.jdsTag.JDSTagSize

import java.util.NoSuchElementException

/**
 * Tag size (JDSTagSize)
 */
@Deprecated("Please use JDSTagSize")
enum class TagSize(val value: String) {
    /**
     * getByValue relies on this order: 0 is Medium and 1 is Small.
     */
    Medium("medium"),
    Small("small");


    companion object {
        /**
         * Converts tag size to JDSTagSize
         *
         * @param kind tag size
         * @return JDSTagSize
         */
        fun convert(kind: TagSize):JDSTagSize {
            // The when is exhaustive, so a new constant must get a JDSTagSize mapping here or the
            // code stops compiling.
            return when (kind){
                Medium -> JDSTagSize.Medium
                Small -> JDSTagSize.Small
            }

        }

        /**
         * From name
         *
         * @param name value name
         * @return TagSize
         */
        fun fromName(name: String?): TagSize {
            TagSize.values().forEach {
                if (it.value == name) {
                    return it
                }
            }
            // A null or unknown name, matched case-sensitively against value, falls back to
            // Medium.
            return Medium
        }

        /**
         * Get Tag size by value
         *
         * @param value enum ordinal value
         * @return TagSize
         */
        fun getByValue(value: Int): TagSize {
            // Values outside 0..1 throw NoSuchElementException.
            TagSize.values().forEach {
                if (it.ordinal == value) {
                    return it
                }
            }
            return throw NoSuchElementException("Array contains no element matching the predicate.")
        }
    }


}
