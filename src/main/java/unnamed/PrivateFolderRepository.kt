/*
 * Declares the suspending operations on a private folder: requesting OTPs, resetting its password,
 * enabling and disabling it, validating a password, and creating, deleting, renaming and moving
 * objects inside it. Credentials and keys are passed as strings, and files to move are passed as
 * JioFile objects. Every operation returns a nullable response model, so callers handle a null
 * result as well as the response contents.
 */
package unnamed

import com.vallelia.jio.jiosdk.network.implementations.privatefolder.CreateFolderInPrivateFolderResponse
import com.vallelia.jio.jiosdk.network.implementations.privatefolder.DeletePrivateFolderObjectResponse
import com.vallelia.jio.jiosdk.network.implementations.privatefolder.MovePrivateFolderObjectResponse
import com.vallelia.jio.jiosdk.network.implementations.privatefolder.RenamePrivateFolderObjectResponse
import com.vallelia.jio.jiosdk.networkRetrofit.model.DisablePFResponse
import com.vallelia.jio.jiosdk.networkRetrofit.model.EnablePFResponse
import com.vallelia.jio.jiosdk.networkRetrofit.model.PFSendOTPResponse
import com.vallelia.jio.jiosdk.networkRetrofit.model.ResetPFPasswordResponse
import com.vallelia.jio.jiosdk.networkRetrofit.model.ValidatePFPasswordResponse
import com.vallelia.jio.jiosdk.system.JioFile

import java.util.ArrayList

/**
 * Every member suspends, so implementations can only be called from a coroutine or another suspend
 * function.
 */
interface PrivateFolderRepository {
    /**
     * The signature allows null, so callers must check the result before reading the OTP response.
     */
    suspend fun sendResetPasswordOTP(): PFSendOTPResponse?
    suspend fun resetPFPassword(
        requestId: String?,
        encOtpPPFHash: String?,
        enc2FAPPFHash: String?
    ): ResetPFPasswordResponse?

    suspend fun sendOTP(): PFSendOTPResponse?
    suspend fun disablePrivateFolder(
        encPPFHash: String,
        privateFolderKey: String
    ): DisablePFResponse?

    suspend fun enablePrivateFolder(
        requestId: String?,
        encOtpPPFHash: String?,
        enc2FAPPFHash: String?
    ): EnablePFResponse?

    suspend fun validatePFPassword(encPPFHash: String?): ValidatePFPasswordResponse?
    suspend fun createFolderInPrivateFolder(
        folderName: String,
        parentKey: String
    ): CreateFolderInPrivateFolderResponse?

    suspend fun deletePrivateFolderObjects(objects: List<String>): DeletePrivateFolderObjectResponse?
    suspend fun renamePrivateFolderObjects(
        parentObjectKey: String,
        objectKey: String,
        objectName: String
    ): RenamePrivateFolderObjectResponse?

    suspend fun moveFilesToFolder(
        jioFiles: ArrayList<JioFile>,
        parentFolderKey: String
    ): MovePrivateFolderObjectResponse?
}
