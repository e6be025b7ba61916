package com.galsavik.ds.compose.listblock

/** List block spacing sizes, as ListBlockAttr and CoreListBlockSpacing name them. */
enum class Spacing { XS, S, M, L }
