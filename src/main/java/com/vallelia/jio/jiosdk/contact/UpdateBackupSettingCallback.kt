/*
 * Query callback whose onComplete does nothing; all other behaviour comes from
 * NoOpContactQueryCallback.
 */
package com.vallelia.jio.jiosdk.contact

internal class UpdateBackupSettingCallback() : ContactRepository.NoOpContactQueryCallback() {

    override fun onComplete() {
        }

}
