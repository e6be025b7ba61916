package com.galsavik.coresdk.service.manager

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import com.galsavik.coresdk.service.manager.PermissionManager.PermissionCategory
import com.vallelia.jio.jiosdk.model.PFSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment

/** The permission requests and checks the files screens run before storage and camera work (API 35). */
@RunWith(RobolectricTestRunner::class)
class PermissionManagerTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get().also {
        ShadowEnvironment.setExternalStorageDirectory(java.io.File(it.filesDir, "sdcard").toPath())
        ShadowEnvironment.addExternalDir("sdcard")
    }

    /** A request marks the private folder session as backgrounded for a permission; the next screen starts clean. */
    @After
    fun tearDown() {
        PFSession.backgroundedReason = null
    }

    @Test
    fun storageIsNotAskedAtRunTimeAndCameraAlsoAsksForLocation() {
        PermissionManager.requestPermission(activity, arrayOf(PermissionCategory.STORAGE, PermissionCategory.CAMERA), 9)

        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(9, asked.requestCode)
        assertEquals(listOf(Manifest.permission.CAMERA, Manifest.permission.ACCESS_MEDIA_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION), asked.requestedPermissions.toList())
    }

    @Test
    fun storageFollowsAllFilesAccessAndTheRestTheirGrant() {
        // API 30+: storage goes by all-files access (held here), not the WRITE_EXTERNAL_STORAGE grant, which is not given.
        assertEquals(PermissionManager.GRANTED, PermissionManager.getPermissionStatus(activity, PermissionCategory.STORAGE))

        assertEquals(PermissionManager.BLOCKED, PermissionManager.getPermissionStatus(activity, PermissionCategory.CAMERA))
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        assertEquals(PermissionManager.GRANTED, PermissionManager.getPermissionStatus(activity, PermissionCategory.CAMERA))
    }

    @Test
    fun answersAreSortedIntoGrantedAndDenied() {
        val results = mutableListOf<Any?>()
        val listener = object : PermissionManager.PermissionResultListener {
            override fun onPermissionResult(permissionGranted: ArrayList<PermissionCategory?>?, permissionRequires: ArrayList<PermissionCategory?>?,
                                            permissionDenied: ArrayList<PermissionCategory?>?, requestCode: Int) {
                results.addAll(listOf(permissionGranted, permissionRequires, permissionDenied, requestCode))
            }
        }

        PermissionManager.onRequestPermissionsResult(activity, 9, arrayOf(Manifest.permission.CAMERA),
            intArrayOf(PackageManager.PERMISSION_GRANTED), listener)
        assertEquals(listOf(listOf(PermissionCategory.CAMERA), emptyList<Any>(), emptyList<Any>(), 9), results)

        results.clear()
        PermissionManager.onRequestPermissionsResult(activity, 9, arrayOf(Manifest.permission.READ_CONTACTS),
            intArrayOf(PackageManager.PERMISSION_DENIED), listener)
        assertEquals(listOf(emptyList<Any>(), emptyList<Any>(), listOf(PermissionCategory.CONTACT_READ), 9), results)
    }

    @Test
    fun eachOfSeveralAnswersGoesByItsOwnResult() {
        val results = mutableListOf<Any?>()
        val listener = object : PermissionManager.PermissionResultListener {
            override fun onPermissionResult(permissionGranted: ArrayList<PermissionCategory?>?, permissionRequires: ArrayList<PermissionCategory?>?,
                                            permissionDenied: ArrayList<PermissionCategory?>?, requestCode: Int) {
                results.addAll(listOf(permissionGranted, permissionRequires, permissionDenied, requestCode))
            }
        }

        PermissionManager.onRequestPermissionsResult(activity, 9, arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS),
            intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED), listener)
        assertEquals(listOf(listOf(PermissionCategory.CAMERA), emptyList<Any>(), listOf(PermissionCategory.CONTACT_READ), 9), results)
    }
}
