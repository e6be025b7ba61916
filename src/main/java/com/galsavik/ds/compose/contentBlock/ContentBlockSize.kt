package com.galsavik.ds.compose.contentBlock

import com.galsavik.ds.compose.jdsContentBlock.JDSContentBlockSize

/** The older content block sizes (XS is the default ContentBlockAttributes uses), each the JDSContentBlockSize of its name. */
@Deprecated("Please use JDSContentBlockSize", ReplaceWith("JDSContentBlockSize"))
enum class ContentBlockSize(val value: String) {
    XXS("xtra-xtra-small"),
    XS("xtra-small"),
    S("small"),
    M("medium"),
    L("large"),
    XL("xtra-large");

    companion object {
        fun convert(size: ContentBlockSize): JDSContentBlockSize = JDSContentBlockSize.fromName(size.value)
    }
}
