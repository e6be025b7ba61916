/*
 * Turns a string identifier into a newly built network service object, handing it the caller's
 * optional parameter map, and returns null when the identifier is not known. Callers reach it only
 * through lookup, the HomeCardDependencies entry point. Each call constructs a new instance, and
 * the factory itself keeps no state between calls. The concrete service is cast to
 * SuspendProvider<T> without checking T, so the caller decides which result type it expects.
 * Choosing the wrong identifier for that type surfaces only later, when the returned provider's
 * value is used.
 */
package unnamed

import com.vallelia.jio.jiosdk.network.implementations.service.AddShareObjectsToRepoService
import com.vallelia.jio.jiosdk.network.implementations.service.ChunkUploadService
import com.vallelia.jio.jiosdk.network.implementations.service.CopyFromRepoToRepoService
import com.vallelia.jio.jiosdk.network.implementations.service.CopyFromRepoToShareService
import com.vallelia.jio.jiosdk.network.implementations.service.CopyFromShareToRepoService
import com.vallelia.jio.jiosdk.network.implementations.service.CreateCollShareService
import com.vallelia.jio.jiosdk.network.implementations.service.CreateFolderForShareService
import com.vallelia.jio.jiosdk.network.implementations.service.CreateFolderService
import com.vallelia.jio.jiosdk.network.implementations.service.CreatePublicLinkForShareService
import com.vallelia.jio.jiosdk.network.implementations.service.CreateUniversalLinkService
import com.vallelia.jio.jiosdk.network.implementations.service.DeleteAccountService
import com.vallelia.jio.jiosdk.network.implementations.service.DeleteInviteService
import com.vallelia.jio.jiosdk.network.implementations.service.DeleteObjectsService
import com.vallelia.jio.jiosdk.network.implementations.service.DeleteUniversalLinkService
import com.vallelia.jio.jiosdk.network.implementations.service.DeleteUserService
import com.vallelia.jio.jiosdk.network.implementations.service.DisablePrivateFolderService
import com.vallelia.jio.jiosdk.network.implementations.service.EnablePrivateFolderService
import com.vallelia.jio.jiosdk.network.implementations.service.EnterpriseSearchNameService
import com.vallelia.jio.jiosdk.network.implementations.service.FetchAutoBackupSettingService
import com.vallelia.jio.jiosdk.network.implementations.service.FetchHomeScreenCardData
import com.vallelia.jio.jiosdk.network.implementations.service.FetchInformationForShareKeyService
import com.vallelia.jio.jiosdk.network.implementations.service.FetchMigrationStatusService
import com.vallelia.jio.jiosdk.network.implementations.service.FetchReferralCode
import com.vallelia.jio.jiosdk.network.implementations.service.FetchSharedByMeService
import com.vallelia.jio.jiosdk.network.implementations.service.FetchSharedWithMeOnlyFoldersService
import com.vallelia.jio.jiosdk.network.implementations.service.FetchSharedWithMeService
import com.vallelia.jio.jiosdk.network.implementations.service.FetchWebPromotions
import com.vallelia.jio.jiosdk.network.implementations.service.GetAccountsForDeviceService
import com.vallelia.jio.jiosdk.network.implementations.service.GetAllFilesServices
import com.vallelia.jio.jiosdk.network.implementations.service.GetAllSharedUniversalLinkService
import com.vallelia.jio.jiosdk.network.implementations.service.GetAppVersionInfoService
import com.vallelia.jio.jiosdk.network.implementations.service.GetBulkScreenCardUrlService
import com.vallelia.jio.jiosdk.network.implementations.service.GetCollShareService
import com.vallelia.jio.jiosdk.network.implementations.service.GetCopyStatusService
import com.vallelia.jio.jiosdk.network.implementations.service.GetDeltaSyncServices
import com.vallelia.jio.jiosdk.network.implementations.service.GetFoldersMetaDataForShareKeyService
import com.vallelia.jio.jiosdk.network.implementations.service.GetMemberDetailsService
import com.vallelia.jio.jiosdk.network.implementations.service.GetMetadataForObjectKeyService
import com.vallelia.jio.jiosdk.network.implementations.service.GetNestedFolderForShareKeyService
import com.vallelia.jio.jiosdk.network.implementations.service.GetNotificationsService
import com.vallelia.jio.jiosdk.network.implementations.service.GetOrderHistoryService
import com.vallelia.jio.jiosdk.network.implementations.service.GetPlaybackUrlService
import com.vallelia.jio.jiosdk.network.implementations.service.GetPublicImageUrlService
import com.vallelia.jio.jiosdk.network.implementations.service.GetRecentlyStreamAudioService
import com.vallelia.jio.jiosdk.network.implementations.service.GetScreenCardUrlService
import com.vallelia.jio.jiosdk.network.implementations.service.GetSearchService
import com.vallelia.jio.jiosdk.network.implementations.service.GetSelfCareRedirectionService
import com.vallelia.jio.jiosdk.network.implementations.service.GetShareLinkPasswordService
import com.vallelia.jio.jiosdk.network.implementations.service.GetShareSessionService
import com.vallelia.jio.jiosdk.network.implementations.service.GetSharedKeyInformationService
import com.vallelia.jio.jiosdk.network.implementations.service.GetSharedKeyInformationWithPasswordService
import com.vallelia.jio.jiosdk.network.implementations.service.GetStorageService
import com.vallelia.jio.jiosdk.network.implementations.service.GetSuggestionService
import com.vallelia.jio.jiosdk.network.implementations.service.GetUserQuotaService
import com.vallelia.jio.jiosdk.network.implementations.service.InitChunkUploadService
import com.vallelia.jio.jiosdk.network.implementations.service.InvoiceDownloadService
import com.vallelia.jio.jiosdk.network.implementations.service.LeaveFamilyService
import com.vallelia.jio.jiosdk.network.implementations.service.LoginService
import com.vallelia.jio.jiosdk.network.implementations.service.LoginWithOtpEmailIdEnterprise
import com.vallelia.jio.jiosdk.network.implementations.service.LoginWithOtpJioIDService
import com.vallelia.jio.jiosdk.network.implementations.service.LoginWithOtpService
import com.vallelia.jio.jiosdk.network.implementations.service.LogoutService
import com.vallelia.jio.jiosdk.network.implementations.service.ModifyUniversalLinkService
import com.vallelia.jio.jiosdk.network.implementations.service.PFCreateFolderService
import com.vallelia.jio.jiosdk.network.implementations.service.PFDeleteObjectService
import com.vallelia.jio.jiosdk.network.implementations.service.PFMetaDataService
import com.vallelia.jio.jiosdk.network.implementations.service.PFRenameObjectService
import com.vallelia.jio.jiosdk.network.implementations.service.PFSendOTPService
import com.vallelia.jio.jiosdk.network.implementations.service.PFSendResetOTPService
import com.vallelia.jio.jiosdk.network.implementations.service.PerformOnlineBatchUpdateService
import com.vallelia.jio.jiosdk.network.implementations.service.PerformPFBatchUpdateService
import com.vallelia.jio.jiosdk.network.implementations.service.PublicLinkPostRequestService
import com.vallelia.jio.jiosdk.network.implementations.service.PublicLinkPutRequestService
import com.vallelia.jio.jiosdk.network.implementations.service.PushBatchService
import com.vallelia.jio.jiosdk.network.implementations.service.PushNotificationStatusService
import com.vallelia.jio.jiosdk.network.implementations.service.RecoverAccountService
import com.vallelia.jio.jiosdk.network.implementations.service.RefreshTokenService
import com.vallelia.jio.jiosdk.network.implementations.service.RemoteDeviceLogoutService
import com.vallelia.jio.jiosdk.network.implementations.service.RenameShareFileService
import com.vallelia.jio.jiosdk.network.implementations.service.ResetPFPasswordService
import com.vallelia.jio.jiosdk.network.implementations.service.SendInviteService
import com.vallelia.jio.jiosdk.network.implementations.service.SendOtpForAccountRecoveryService
import com.vallelia.jio.jiosdk.network.implementations.service.SendOtpForLoginJioIDService
import com.vallelia.jio.jiosdk.network.implementations.service.SendOtpForLoginService
import com.vallelia.jio.jiosdk.network.implementations.service.SingleFileUploadService
import com.vallelia.jio.jiosdk.network.implementations.service.SubmitInviteService
import com.vallelia.jio.jiosdk.network.implementations.service.TroubleLoginService
import com.vallelia.jio.jiosdk.network.implementations.service.UpdateCollShareService
import com.vallelia.jio.jiosdk.network.implementations.service.UpdateFirstLastNameService
import com.vallelia.jio.jiosdk.network.implementations.service.UpdateLastNotificationSeenTimeService
import com.vallelia.jio.jiosdk.network.implementations.service.UpdateLastStreamDurationService
import com.vallelia.jio.jiosdk.network.implementations.service.UpdateNotificationStatusService
import com.vallelia.jio.jiosdk.network.implementations.service.UpdateRegistrationParamsService
import com.vallelia.jio.jiosdk.network.implementations.service.UpdateUserSpotlightNotificationService
import com.vallelia.jio.jiosdk.network.implementations.service.UploadAnalyticEventsService
import com.vallelia.jio.jiosdk.network.implementations.service.UploadDeviceBackupSettingsService
import com.vallelia.jio.jiosdk.network.implementations.service.UploadDeviceContentInfoService
import com.vallelia.jio.jiosdk.network.implementations.service.ValidateEmailIDService
import com.vallelia.jio.jiosdk.network.implementations.service.ValidateInviteService
import com.vallelia.jio.jiosdk.network.implementations.service.ValidateOTPAndMapAccountService
import com.vallelia.jio.jiosdk.network.implementations.service.ValidatePFPasswordService
import com.vallelia.jio.jiosdk.network.implementations.service.ValidateQRCodeService
import com.vallelia.jio.jiosdk.network.implementations.service.ValidateReferralCode
import com.vallelia.jio.jiosdk.network.implementations.service.VerifyMobileNumberOrEmailIdService
import com.vallelia.jio.jiosdk.network.implementations.service.VerifyMobileOrEmailOtpService
import com.vallelia.jio.jiosdk.network.implementations.service.twoFA.Disable2FAService
import com.vallelia.jio.jiosdk.network.implementations.service.twoFA.Enable2FAService
import com.vallelia.jio.jiosdk.network.implementations.service.twoFA.SendOTPFor2FAService
import com.vallelia.jio.jiosdk.network.implementations.service.twoFA.Validate2FAService

/**
 * Holds no fields, so every lookup depends only on its two arguments. Adding a service means
 * adding an import and one branch whose identifier exactly equals the string callers pass.
 */
class JioSdkServiceFactory : HomeCardDependencies {
    /**
     * Needed because every branch casts a concrete service to SuspendProvider<T>, which the
     * compiler cannot verify. Type arguments are erased at runtime, so the cast checks only that
     * the object is a SuspendProvider at all. A mismatch between the service's real result type
     * and the caller's T is not caught here; it appears as a ClassCastException where the caller
     * uses the value.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T> lookup(identifier: String, map: Map<*, *>?): SuspendProvider<T>? {
        // Matching uses exact, case-sensitive string equality, including separators, so the keys
        // mix camelCase, PascalCase, snake_case and upper case as written. For example,
        // "login_service" yields LoginService(map), while "Login_Service" or "login-service" falls
        // through to else and returns null. A key does not always share its class's name:
        // "delta_sync_service" builds GetDeltaSyncServices, "file_batch_update_service" builds
        // PushBatchService, and "NotificationService" builds GetNotificationsService. The map is
        // forwarded unchanged, including null, except for the two PFSend…OTP branches, whose
        // services are constructed with no arguments.
        return when (identifier) {
            "getSearchService" -> GetSearchService(map) as SuspendProvider<T>
            "submitInviteService" -> SubmitInviteService(map) as SuspendProvider<T>
            "PFMetaDataService" -> PFMetaDataService(map) as SuspendProvider<T>
            "GetUserQuotaService" -> GetUserQuotaService(map) as SuspendProvider<T>
            "UploadDeviceBackupSettings" -> UploadDeviceBackupSettingsService(map) as SuspendProvider<T>
            "verify_mobile_or_email_otp_service" -> VerifyMobileOrEmailOtpService(map) as SuspendProvider<T>
            "verify_mobile_number_or_email_id_service" -> VerifyMobileNumberOrEmailIdService(map) as SuspendProvider<T>
            "recover_account_service" -> RecoverAccountService(map) as SuspendProvider<T>
            "public_link_put_request_service" -> PublicLinkPutRequestService(map) as SuspendProvider<T>
            "createUniversalLinkService" -> CreateUniversalLinkService(map) as SuspendProvider<T>
            "getCopyStatusService" -> GetCopyStatusService(map) as SuspendProvider<T>
            "updateCollShareService" -> UpdateCollShareService(map) as SuspendProvider<T>
            "renameShareFileService" -> RenameShareFileService(map) as SuspendProvider<T>
            "FetchAutoBackupSettingService" -> FetchAutoBackupSettingService(map) as SuspendProvider<T>
            "fetch_referral_code" -> FetchReferralCode(map) as SuspendProvider<T>
            "PFValidatePasswordService" -> ValidatePFPasswordService(map) as SuspendProvider<T>
            "PFDisableService" -> DisablePrivateFolderService(map) as SuspendProvider<T>
            "invoiceDownloadService" -> InvoiceDownloadService(map) as SuspendProvider<T>
            "PFDeleteObjectsService" -> PFDeleteObjectService(map) as SuspendProvider<T>
            "get_metadata_for_object_key_service" -> GetMetadataForObjectKeyService(map) as SuspendProvider<T>
            "getSuggestionService" -> GetSuggestionService(map) as SuspendProvider<T>
            "get_playback_url_service" -> GetPlaybackUrlService(map) as SuspendProvider<T>
            "refresh_token_service" -> RefreshTokenService(map) as SuspendProvider<T>
            "getShareSessionService" -> GetShareSessionService(map) as SuspendProvider<T>
            "send_otp_for_login_jioid_service" -> SendOtpForLoginJioIDService(map) as SuspendProvider<T>
            "fetchSharedByMeService" -> FetchSharedByMeService(map) as SuspendProvider<T>
            "delta_sync_service" -> GetDeltaSyncServices(map) as SuspendProvider<T>
            "getOrderHistoryService" -> GetOrderHistoryService(map) as SuspendProvider<T>
            "PFEnableService" -> EnablePrivateFolderService(map) as SuspendProvider<T>
            "disable2FAService" -> Disable2FAService(map) as SuspendProvider<T>
            "createPublicLinkForShareService" -> CreatePublicLinkForShareService(map) as SuspendProvider<T>
            "ValidateQRCodeService" -> ValidateQRCodeService(map) as SuspendProvider<T>
            "create_folder_service" -> CreateFolderService(map) as SuspendProvider<T>
            "get_bulk_screen_card_url_service" -> GetBulkScreenCardUrlService(map) as SuspendProvider<T>
            "pf_batch_update_service" -> PerformPFBatchUpdateService(map) as SuspendProvider<T>
            "login_service" -> LoginService(map) as SuspendProvider<T>
            "validate_referral_url-service" -> ValidateReferralCode(map) as SuspendProvider<T>
            "UpdateLastStreamDurationService" -> UpdateLastStreamDurationService(map) as SuspendProvider<T>
            "fetchInformationForShareKeyService" -> FetchInformationForShareKeyService(map) as SuspendProvider<T>
            "INIT_CHUNK_UPLOAD" -> InitChunkUploadService(map) as SuspendProvider<T>
            "remote_device_logout_service" -> RemoteDeviceLogoutService(map) as SuspendProvider<T>
            "CHUNK_UPLOAD" -> ChunkUploadService(map) as SuspendProvider<T>
            "GetAccountsForDeviceService" -> GetAccountsForDeviceService(map) as SuspendProvider<T>
            "UpdateRegistrationParamsService" -> UpdateRegistrationParamsService(map) as SuspendProvider<T>
            "addShareObjectsToRepoService" -> AddShareObjectsToRepoService(map) as SuspendProvider<T>
            "getFoldersMetaDataForShareKeyService" -> GetFoldersMetaDataForShareKeyService(map) as SuspendProvider<T>
            "deleteInviteService" -> DeleteInviteService(map) as SuspendProvider<T>
            "validateInviteService" -> ValidateInviteService(map) as SuspendProvider<T>
            "deleteUniversalLinkService" -> DeleteUniversalLinkService(map) as SuspendProvider<T>
            "AppVersionInfoService" -> GetAppVersionInfoService(map) as SuspendProvider<T>
            "enable2FAService" -> Enable2FAService(map) as SuspendProvider<T>
            "trouble_login_service" -> TroubleLoginService(map) as SuspendProvider<T>
            "getShareLinkPasswordService" -> GetShareLinkPasswordService(map) as SuspendProvider<T>
            "FetchSharedWithMeOnlyFoldersService" -> FetchSharedWithMeOnlyFoldersService(map) as SuspendProvider<T>
            "leaveFamilyService" -> LeaveFamilyService(map) as SuspendProvider<T>
            "UpdateNotificationStatusService" -> UpdateNotificationStatusService(map) as SuspendProvider<T>
            "getAllSharedUniversalLinkService" -> GetAllSharedUniversalLinkService(map) as SuspendProvider<T>
            "login_with_otp_email_id_enterprise" -> LoginWithOtpEmailIdEnterprise(map) as SuspendProvider<T>
            "NotificationService" -> GetNotificationsService(map) as SuspendProvider<T>
            "UploadDeviceContentInfo" -> UploadDeviceContentInfoService(map) as SuspendProvider<T>
            "PFResetPasswordService" -> ResetPFPasswordService(map) as SuspendProvider<T>
            "getSSelfCareRedirectionService" -> GetSelfCareRedirectionService(map) as SuspendProvider<T>
            "send_otp_for_account_recovery_service" -> SendOtpForAccountRecoveryService(map) as SuspendProvider<T>
            "UpdateSpotlightNotificationSettingService" -> UpdateUserSpotlightNotificationService(map) as SuspendProvider<T>
            "public_link_post_request_service" -> PublicLinkPostRequestService(map) as SuspendProvider<T>
            "PFRenameObjectService" -> PFRenameObjectService(map) as SuspendProvider<T>
            "validateEmailIDService" -> ValidateEmailIDService(map) as SuspendProvider<T>
            "send_otp_for_login_service" -> SendOtpForLoginService(map) as SuspendProvider<T>
            "modifyUniversalLinkService" -> ModifyUniversalLinkService(map) as SuspendProvider<T>
            "login_with_otp_service" -> LoginWithOtpService(map) as SuspendProvider<T>
            "validate_otp_and_map_account_service" -> ValidateOTPAndMapAccountService(map) as SuspendProvider<T>
            "copyFromRepoToShareService" -> CopyFromRepoToShareService(map) as SuspendProvider<T>
            "file_batch_update_service" -> PushBatchService(map) as SuspendProvider<T>
            "PushNotificationStatusService" -> PushNotificationStatusService(map) as SuspendProvider<T>
            "fetch_migration_status_service" -> FetchMigrationStatusService(map) as SuspendProvider<T>
            "deleteObjectsService" -> DeleteObjectsService(map) as SuspendProvider<T>
            "createFolderForShareService" -> CreateFolderForShareService(map) as SuspendProvider<T>
            "createCollShareService" -> CreateCollShareService(map) as SuspendProvider<T>
            "PFCreateFolderService" -> PFCreateFolderService(map) as SuspendProvider<T>
            "getStorageService" -> GetStorageService(map) as SuspendProvider<T>
            "getCollShareService" -> GetCollShareService(map) as SuspendProvider<T>
            "PFSendResetOTPService" -> PFSendResetOTPService() as SuspendProvider<T>
            "sendOTPFor2FAService" -> SendOTPFor2FAService(map) as SuspendProvider<T>
            "fetchSharedWithMeService" -> FetchSharedWithMeService(map) as SuspendProvider<T>
            "single_file_upload" -> SingleFileUploadService(map) as SuspendProvider<T>
            "logout_service" -> LogoutService(map) as SuspendProvider<T>
            "PFSendOTPService" -> PFSendOTPService() as SuspendProvider<T>
            "enterpriseSearchNameService" -> EnterpriseSearchNameService(map) as SuspendProvider<T>
            "get_all_file_service" -> GetAllFilesServices(map) as SuspendProvider<T>
            "fetch_web_promotions_service" -> FetchWebPromotions(map) as SuspendProvider<T>
            "sendInviteService" -> SendInviteService(map) as SuspendProvider<T>
            "get_public_image_url_service" -> GetPublicImageUrlService(map) as SuspendProvider<T>
            "copyFromShareToRepoService" -> CopyFromShareToRepoService(map) as SuspendProvider<T>
            "getMemberDetailsService" -> GetMemberDetailsService(map) as SuspendProvider<T>
            "login_with_otp_jioid_service" -> LoginWithOtpJioIDService(map) as SuspendProvider<T>
            "UpdateLastNotiSeentimeService" -> UpdateLastNotificationSeenTimeService(map) as SuspendProvider<T>
            "RecentlyStreamAudioService" -> GetRecentlyStreamAudioService(map) as SuspendProvider<T>
            "get_screen_card_url_service" -> GetScreenCardUrlService(map) as SuspendProvider<T>
            "UpdateFirstLastNameService" -> UpdateFirstLastNameService(map) as SuspendProvider<T>
            "copyFromRepoToRepoService" -> CopyFromRepoToRepoService(map) as SuspendProvider<T>
            "upload_analytic_events_service" -> UploadAnalyticEventsService(map) as SuspendProvider<T>
            "deleteUserService" -> DeleteUserService(map) as SuspendProvider<T>
            "online_batch_update_service" -> PerformOnlineBatchUpdateService(map) as SuspendProvider<T>
            "getSharedKeyInformationWithPasswordService" -> GetSharedKeyInformationWithPasswordService(map) as SuspendProvider<T>
            "fetch_home_card_data" -> FetchHomeScreenCardData(map) as SuspendProvider<T>
            "GetNestedFolderForShareKeyService" -> GetNestedFolderForShareKeyService(map) as SuspendProvider<T>
            "getSharedKeyInformationService" -> GetSharedKeyInformationService(map) as SuspendProvider<T>
            "DeleteAccountService" -> DeleteAccountService(map) as SuspendProvider<T>
            "validate2FAService" -> Validate2FAService(map) as SuspendProvider<T>
            else -> null
        }
    }
}
