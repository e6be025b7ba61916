/*
 * Implements PrivateFolderRepository as a thin pass-through: every method hands its arguments
 * unchanged to the Koin-injected PrivateFolderApi and returns that call's nullable response as is.
 * The class keeps no state beyond that one dependency, so results and any exceptions come from the
 * API object. Every method is suspend, so it must be called from a coroutine or from another
 * suspend function.
 */
package com.vallelia.jio.jiosdk.repository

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
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import unnamed.PrivateFolderApi
import unnamed.PrivateFolderRepository

class PrivateFolderRepositoryImpl : PrivateFolderRepository, KoinComponent {
    /**
     * Koin resolves this lazily on first use and passes this repository as the definition
     * parameter; every method below calls through it.
     */
    val httpManager: PrivateFolderApi by inject { parametersOf(this) }

    override suspend fun createFolderInPrivateFolder(
        folderName: String,
        parentKey: String
    ): CreateFolderInPrivateFolderResponse? {
        return httpManager.createFolderInPrivateFolder(folderName,parentKey)
    }

    override suspend fun deletePrivateFolderObjects(objects: List<String>): DeletePrivateFolderObjectResponse? {
        return httpManager.deletePrivateFolderObjects(objects)
    }

    override suspend fun disablePrivateFolder(
        encPPFHash: String,
        privateFolderKey: String
    ): DisablePFResponse? {
        return httpManager.disablePrivateFolder(encPPFHash,privateFolderKey)
    }

    /**
     * All three inputs are nullable and are forwarded as given, nulls included; resetPFPassword
     * takes the same three values and passes them the same way.
     */
    override suspend fun enablePrivateFolder(
        requestId: String?,
        encOtpPPFHash: String?,
        enc2FAPPFHash: String?
    ): EnablePFResponse? {
        return httpManager.enablePrivateFolder(requestId, encOtpPPFHash, enc2FAPPFHash)
    }

    /**
     * This takes whole JioFile objects, unlike deletePrivateFolderObjects, which takes a
     * List<String>.
     */
    override suspend fun moveFilesToFolder(
        jioFiles: ArrayList<JioFile>,
        parentFolderKey: String
    ): MovePrivateFolderObjectResponse? {
        return httpManager.moveFilesToFolder(jioFiles,parentFolderKey)
    }

    override suspend fun renamePrivateFolderObjects(
        parentObjectKey: String,
        objectKey: String,
        objectName: String
    ): RenamePrivateFolderObjectResponse? {
        return httpManager.renamePrivateFolderObjects(parentObjectKey,objectKey,objectName)
    }

    override suspend fun resetPFPassword(
        requestId: String?,
        encOtpPPFHash: String?,
        enc2FAPPFHash: String?
    ): ResetPFPasswordResponse? {
        return httpManager.resetPFPassword(requestId, encOtpPPFHash, enc2FAPPFHash)
    }

    /**
     * sendOTP and sendResetPasswordOTP return the same response type but call separate API
     * methods, so the two flows stay distinct.
     */
    override suspend fun sendOTP(): PFSendOTPResponse? {
        return httpManager.sendOTP()
    }

    override suspend fun sendResetPasswordOTP(): PFSendOTPResponse? {
        return httpManager.sendResetPasswordOTP()
    }

    /**
     * A null hash is passed on to the API rather than rejected here.
     */
    override suspend fun validatePFPassword(encPPFHash: String?): ValidatePFPasswordResponse? {
        return httpManager.validatePFPassword(encPPFHash)
    }

}
