/*
 * Holds single-letter share and role codes, a default share message, and a key-wrapping helper.
 */
package com.vallelia.jio.jiosdk

import java.util.ArrayList

const val publicShare = "P"
const val privateShare = "R"
const val publicLink = "L"
const val shareAccessRoleViewer = "V"
const val shareAccessRoleEditor = "E"
const val defaultShareMessage = "Default public share link with editor access"


/**
 * Keeps input order, so ["a","b"] gives [ObjectKey("a"), ObjectKey("b")].
 */
fun getObjectKeys(objectKeys: ArrayList<String>) = ArrayList(objectKeys.map { ObjectKey(it) })
