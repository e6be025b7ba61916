/*
 * String constants used across the SDK as map keys, identifiers and names. Because each is a const
 * val, its value is copied into calling code at compile time, so a change reaches only callers
 * that are rebuilt.
 */
package com.galsavik.coresdk.subsystems.state.model

const val kAssociatedItemIds = "kAssociatedItemIds"
const val kObjectIDs = "kObjectIDs"
/**
 * Several values below drop the k prefix or differ from the constant's name, as kUrlString holds
 * "urlString", so any lookup by raw text must use the value, not the name.
 */
const val kUrlString = "urlString"
const val kUploadActionType = "kUploadActionType"
const val kFilePairs = "kFilePairs"
const val kDisabled = "kDisabled"
const val kTfKey = "tfKey"
const val kShowViewButton = "kShowViewButton"
const val kFolderName = "kFolderName"
const val kCopyType = "kCopyType"
const val kSelectedID = "kSelectedID"
const val kScreenKey = "screenKey"
const val kBoardScreen = "kBoardScreen"
const val kFolderKey = "kFolderKey"
const val kUploadFolder = "kUploadFolder"
const val kThemeModuleName = "theme"
const val kStringModuleName = "string"
const val kMapId = "kMapId"

const val kFilterKey = "kFilterKey"
const val kSearchString = "kSearchString"
const val kSortType = "kSortType"
const val kListType = "kListType"
const val kDeletedFiles = "kDeletedFiles"
const val kTab = "kTab"
const val kILiked = "iLiked"
const val kIsFolder = "isFolder"
const val kIsEmptyCell = "isEmptyCell"
const val kIsFavourite = "isFavourite"

const val kRelationshipId = "kRelationshipId"
const val kFileType = "kFileType"
const val kUploadFilePaths = "kUploadFilePaths"
/**
 * Here the value is "multiSelectEnabled", not the constant's own name.
 */
const val kIsMultiSelectEnabled = "multiSelectEnabled"
const val kSelectedFiles = "kSelectedFiles"
const val kIsItemSelected = "isItemSelected"
const val kFileSize = "fileSize"
const val kDate = "date"
const val kFileIds = "kFileIds"
const val kCreatedDate = "createdDate"
const val kLastUpdatedDate = "lastUpdatedDate"
const val kFileModifiedDate = "fileModifiedDate"
const val kSubMimeType = "subMimeType"
const val kMimeType = "mimeType"
const val kIsOffline = "isOffline"
const val kLocalIdentifier = "kLocalIdentifier"
const val kMovedFiles = "kMovedFiles"
/**
 * Kept as a string rather than an Int, so callers that need a number must parse it.
 */
const val kModuleAPIVersion = "9"
const val kModuleName = "files"
const val kImageTranscodedURL = "imageTranscodedURL"
const val kCanShowCrossButtonInWebview = "kCanShowCrossButtonInWebview"

const val dest_validatePassphrase = "validatePassphrase"
