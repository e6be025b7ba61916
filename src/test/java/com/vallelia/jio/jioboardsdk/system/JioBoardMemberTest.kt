package com.vallelia.jio.jioboardsdk.system

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class JioBoardMemberTest {

    @Test
    fun parsingAMemberReadsItsLastNamePictureAndMobileNumber() {
        val member = JioBoardMember().apply {
            parse(JSONObject("""{"firstName":"Ann","lastName":"Lee","profilePic":"p.jpg","mobileNumber":9876543210}"""))
        }

        assertEquals(listOf("Ann", "Lee", "p.jpg"), listOf(member.firstName, member.lastName, member.profilePic))
        assertEquals(9876543210L, member.mobileNumber)
    }
}
