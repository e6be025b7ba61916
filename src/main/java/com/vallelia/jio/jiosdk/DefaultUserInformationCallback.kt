/*
 * A concrete UserInfoBase whose release does nothing and does not call the parent's release.
 */
package com.vallelia.jio.jiosdk

import com.vallelia.jio.jiosdk.UserInformation.UserInfoBase

class DefaultUserInformationCallback: UserInfoBase() {

    override fun release() {

    }

}
