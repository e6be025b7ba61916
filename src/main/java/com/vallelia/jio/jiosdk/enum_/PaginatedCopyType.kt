/*
 * Lists the paginated copy modes: none, or copying between repo and share.
 */
package com.vallelia.jio.jiosdk.enum_

enum class PaginatedCopyType(rawValue: String) {
    none("none"),
    repoToRepo("repoToRepo"),
    shareToRepo("shareToRepo"),
    repoToShare("repoToShare")
}
