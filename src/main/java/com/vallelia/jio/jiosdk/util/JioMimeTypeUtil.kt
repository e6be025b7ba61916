package com.vallelia.jio.jiosdk.util

import java.util.ArrayList

object JioMimeTypeUtil {

    const val MIME_TYPE_TRACKS = "tracks"

    /**
     * MIME_TYPE_TRACKS and MIME_TYPE_LINK are bare tokens, not type/subtype pairs; getFileType in
     * JioUtils compares a major type against the literal "href", which equals MIME_TYPE_LINK.
     */
    const val MIME_TYPE_LINK = "href"

    const val MIME_TYPE_TEXT = "text"
    /**
     * String templates over const vals are resolved at compile time, so this is "text/plain"; the
     * same pattern gives "application/pdf", "application/mp4" and the others below.
     */
    const val MIME_TYPE_TEXT_FULL = "$MIME_TYPE_TEXT/plain"
    const val MIME_TYPE_AUDIO = "audio"
    const val MIME_TYPE_VIDEO = "video"

    const val MIME_TYPE_APPLICATION = "application"
    const val MIME_TYPE_PDF = "$MIME_TYPE_APPLICATION/pdf"
    const val MIME_TYPE_MP4 = "$MIME_TYPE_APPLICATION/mp4"
    const val MIME_TYPE_MATROSKA = "$MIME_TYPE_APPLICATION/x-matroska"

    /**
     * application/link is the second form getFileType accepts as a link, besides a bare href major
     * type.
     */
    const val MIME_TYPE_APPLICATION_LINK = "$MIME_TYPE_APPLICATION/link"

    /**
     * Subtypes carry no major type; the list getters below prefix each one with "application/".
     */
    const val MIME_SUBTYPE_PDF = "pdf"
    const val MIME_SUBTYPE_TEXT = "plain"
    const val MIME_SUBTYPE_LINK = "link"
    const val MIME_SUBTYPE_MP4 = "mp4"
    const val MIME_SUBTYPE_MATROSKA = "x-matroska"

    const val MIME_TYPE_IMAGE = "image"

    const val MIME_TYPE_APK = "$MIME_TYPE_APPLICATION/vnd.android.package-archive"
    const val MIME_SUBTYPE_APK = "vnd.android.package-archive"

    const val MIME_SUBTYPE_WORD1 =
        "vnd.openxmlformats-officedocument.wordprocessingml.document"
    const val MIME_SUBTYPE_WORD2 = "msword"
    const val MIME_SUBTYPE_WORD3 =
        "vnd.openxmlformats-officedocument.wordprocessingml.template"
    const val MIME_SUBTYPE_WORD4 = "vnd.ms-word.document.macroEnabled.12"

    const val MIME_SUBTYPE_EXCEL1 = "vnd.ms-excel"
    const val MIME_SUBTYPE_EXCEL2 =
        "vnd.openxmlformats-officedocument.spreadsheetml.sheet"
    /**
     * EXCEL3 and EXCEL4 hold the same strings as EXCEL1 and EXCEL2, so each of those two types
     * appears twice in the Excel list; contains checks give the same answer either way.
     */
    const val MIME_SUBTYPE_EXCEL3 = "vnd.ms-excel"
    const val MIME_SUBTYPE_EXCEL4 =
        "vnd.openxmlformats-officedocument.spreadsheetml.sheet"
    const val MIME_SUBTYPE_EXCEL5 =
        "vnd.openxmlformats-officedocument.spreadsheetml.template"
    const val MIME_SUBTYPE_EXCEL6 = "vnd.ms-excel.sheet.binary.macroEnabled.12"
    const val MIME_SUBTYPE_EXCEL7 = "vnd.ms-excel.addin.macroEnabled.12"
    const val MIME_SUBTYPE_EXCEL8 = "vnd.ms-excel.template.macroEnabled.12"
    const val MIME_SUBTYPE_EXCEL9 = "vnd.ms-excel.sheet.macroEnabled.12"

    const val MIME_SUBTYPE_PPT1 =
        "vnd.openxmlformats-officedocument.presentationml.presentation"
    const val MIME_SUBTYPE_PPT2 = "vnd.ms-powerpoint"
    /**
     * PPT3 holds the same string as PPT1, so that presentation type appears twice in the
     * PowerPoint list.
     */
    const val MIME_SUBTYPE_PPT3 =
        "vnd.openxmlformats-officedocument.presentationml.presentation"
    const val MIME_SUBTYPE_PPT4 =
        "vnd.openxmlformats-officedocument.presentationml.template"
    /**
     * Joining two literals still gives a compile-time constant, here ending in
     * presentationml.slideshow.
     */
    const val MIME_SUBTYPE_PPT5 =
        "vnd.openxmlformats-officedocument.presentationml" + ".slideshow"
    const val MIME_SUBTYPE_PPT6 = "vnd.ms-powerpoint.addin.macroEnabled.12"
    const val MIME_SUBTYPE_PPT7 = "vnd.ms-powerpoint.presentation.macroEnabled.12"
    const val MIME_SUBTYPE_PPT8 = "vnd.ms-powerpoint.template.macroEnabled.12"
    const val MIME_SUBTYPE_PPT9 = "vnd.ms-powerpoint.slideshow.macroEnabled.12"

    /**
     * Builds a new ArrayList on every call, so a caller that changes the list does not affect
     * later calls; getFileType calls this once for each lookup.
     */
    @JvmStatic
    fun getAllWordMimeTypesAsArrayList(): ArrayList<String> {

        val allMimeTypesWithSpecialBehaviour = ArrayList<String>()

        allMimeTypesWithSpecialBehaviour.addAll(getAllWordMimeTypes())

        return allMimeTypesWithSpecialBehaviour
    }

    @JvmStatic
    fun getAllPowerPointMimeTypesAsArrayList(): ArrayList<String> {

        val allMimeTypesWithSpecialBehaviour = ArrayList<String>()

        allMimeTypesWithSpecialBehaviour.addAll(getAllPowerPointMimeTypes())

        return allMimeTypesWithSpecialBehaviour
    }

    @JvmStatic
    fun getAllExcelMimeTypesAsArrayList(): ArrayList<String> {

        val allMimeTypesWithSpecialBehaviour = ArrayList<String>()

        allMimeTypesWithSpecialBehaviour.addAll(getAllExcelMimeTypes())

        return allMimeTypesWithSpecialBehaviour
    }

    /**
     * Order is Word, Excel, PowerPoint, then text/plain, application/pdf and the APK type. Repeats
     * from the group arrays are kept because nothing here removes them. Unlike the ArrayList
     * helpers, this returns an Array.
     */
    fun getAllDocumentMimeTypes(): Array<String> {

        val allMimeTypesWithSpecialBehaviour = ArrayList<String>()

        allMimeTypesWithSpecialBehaviour.addAll(getAllWordMimeTypes())

        allMimeTypesWithSpecialBehaviour.addAll(getAllExcelMimeTypes())

        allMimeTypesWithSpecialBehaviour.addAll(getAllPowerPointMimeTypes())

        allMimeTypesWithSpecialBehaviour.add(MIME_TYPE_TEXT_FULL)

        allMimeTypesWithSpecialBehaviour.add(MIME_TYPE_PDF)

        allMimeTypesWithSpecialBehaviour.add(MIME_TYPE_APK)

        return allMimeTypesWithSpecialBehaviour.toTypedArray()
    }

    /**
     * WORD1 is listed twice, so this array has five entries for four distinct types.
     */
    fun getAllWordMimeTypes(): Array<String> {
        return arrayOf(
            "$MIME_TYPE_APPLICATION/$MIME_SUBTYPE_WORD1",
            "$MIME_TYPE_APPLICATION/$MIME_SUBTYPE_WORD1",
            "$MIME_TYPE_APPLICATION/$MIME_SUBTYPE_WORD2",
            "$MIME_TYPE_APPLICATION/$MIME_SUBTYPE_WORD3",
            "$MIME_TYPE_APPLICATION/$MIME_SUBTYPE_WORD4"
        )
    }

    /**
     * Nine entries, seven of them distinct, because EXCEL3 and EXCEL4 repeat EXCEL1 and EXCEL2.
     */
    fun getAllExcelMimeTypes(): Array<String> {
        return arrayOf(
            "$MIME_TYPE_APPLICATION/$MIME_SUBTYPE_EXCEL1",
            "$MIME_TYPE_APPLICATION/$MIME_SUBTYPE_EXCEL2",
            "$MIME_TYPE_APPLICATION/$MIME_SUBTYPE_EXCEL3",
            "$MIME_TYPE_APPLICATION/$MIME_SUBTYPE_EXCEL4",
            "$MIME_TYPE_APPLICATION/$MIME_SUBTYPE_EXCEL5",
            "$MIME_TYPE_APPLICATION/$MIME_SUBTYPE_EXCEL6",
            "$MIME_TYPE_APPLICATION/$MIME_SUBTYPE_EXCEL7",
            "$MIME_TYPE_APPLICATION/$MIME_SUBTYPE_EXCEL8",
            "$MIME_TYPE_APPLICATION/$MIME_SUBTYPE_EXCEL9"
        )
    }

    /**
     * Nine entries, eight of them distinct, because PPT3 repeats PPT1.
     */
    fun getAllPowerPointMimeTypes(): Array<String> {
        return arrayOf(
            "$MIME_TYPE_APPLICATION/$MIME_SUBTYPE_PPT1",
            "$MIME_TYPE_APPLICATION/$MIME_SUBTYPE_PPT2",
            "$MIME_TYPE_APPLICATION/$MIME_SUBTYPE_PPT3",
            "$MIME_TYPE_APPLICATION/$MIME_SUBTYPE_PPT4",
            "$MIME_TYPE_APPLICATION/$MIME_SUBTYPE_PPT5",
            "$MIME_TYPE_APPLICATION/$MIME_SUBTYPE_PPT6",
            "$MIME_TYPE_APPLICATION/$MIME_SUBTYPE_PPT7",
            "$MIME_TYPE_APPLICATION/$MIME_SUBTYPE_PPT8",
            "$MIME_TYPE_APPLICATION/$MIME_SUBTYPE_PPT9"
        )
    }

}
