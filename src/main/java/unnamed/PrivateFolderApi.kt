/*
 * Declares suspend operations for a private folder: turning it on and off, sending OTPs, checking
 * and resetting its password, and creating, listing, renaming, deleting and moving its contents.
 * Every method suspends, so callers need a coroutine. Most results are nullable, but disabling and
 * moving return non-null responses.
 */
package unnamed

import com.vallelia.jio.jiosdk.manager.PaginatedBaseAPIResponse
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

interface PrivateFolderApi {
    /**
     * Enabling takes a request id plus two hashed values, all nullable; resetPFPassword below
     * takes the same three parameters.
     */
    suspend fun enablePrivateFolder(requestId: String?, encOtpPPFHash: String?, enc2FAPPFHash: String?): EnablePFResponse?
    suspend fun createFolderInPrivateFolder(folderName: String,parentKey: String): CreateFolderInPrivateFolderResponse?
    suspend fun fetchPrivateFolderMetaData(page: Int,sortOrder: String,sortDirection: String,folderKey: String?): PaginatedBaseAPIResponse?
    suspend fun renamePrivateFolderObjects(parentObjectKey: String,objectKey: String,objectName: String): RenamePrivateFolderObjectResponse?
    suspend fun disablePrivateFolder(encPPFHash: String,privateFolderKey: String): DisablePFResponse
    /**
     * Takes no arguments and shares its response type with sendResetPasswordOTP below.
     */
    suspend fun sendOTP(): PFSendOTPResponse?
    suspend fun validatePFPassword(encPPFHash: String?): ValidatePFPasswordResponse?
    suspend fun resetPFPassword(requestId: String?,encOtpPPFHash: String?,enc2FAPPFHash: String?): ResetPFPasswordResponse?
    suspend fun sendResetPasswordOTP(): PFSendOTPResponse?
    suspend fun deletePrivateFolderObjects(objects:List<String>):DeletePrivateFolderObjectResponse?
    suspend fun moveFilesToFolder(jioFiles:ArrayList<JioFile>,parentFolderKey:String):MovePrivateFolderObjectResponse

}
