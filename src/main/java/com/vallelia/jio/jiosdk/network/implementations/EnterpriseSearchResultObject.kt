/*
 * Describes one enterprise user record from a search result: identity, contact details, role and
 * status, storage allocation and usage, and several timestamps stored as Long values. Gson maps
 * each JSON key onto the backing field named in its SerializedName annotation. Every property has
 * a default, so Kotlin also emits a no-argument constructor.
 */
package com.vallelia.jio.jiosdk.network.implementations

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from removing or renaming the class, so the field names Gson reads by
 * reflection stay intact. userId is the only var and can be reassigned after parsing.
 */
@Keep
data class EnterpriseSearchResultObject (
    @field:SerializedName("userId")
    var userId: String = "",
    @field:SerializedName("accountId")
    val accountId: Long = 0,
    @field:SerializedName("emailId")
    val emailId: String = "",
    @field:SerializedName("firstName")
    val firstName: String = "",
    @field:SerializedName("lastName")
    val lastName: String = "",
    @field:SerializedName("mobileNumber")
    val mobileNumber: String = "",
    @field:SerializedName("role")
    val role: String = "",
    @field:SerializedName("status")
    val status: String = "",
    @field:SerializedName("statusName")
    val statusName: String = "",
    @field:SerializedName("profilePhotoPath")
    val profilePhotoPath: String = "",
    @field:SerializedName("allocatedSpace")
    val allocatedSpace: Long = 0,
    @field:SerializedName("usedSpace")
    val usedSpace: Long = 0,
    @field:SerializedName("lastLoginDate")
    val lastLoginDate: Long = 0,
    @field:SerializedName("firstLoginDate")
    val firstLoginDate: Long = 0,
    @field:SerializedName("createdDate")
    val createdDate: Long = 0,
    @field:SerializedName("lastUpdatedDate")
    val lastUpdatedDate: Long = 0
)
