/*
 * Translates legacy numeric section codes into the codes used by the QPermission library and
 * pushes each section's grant state into that library. The old code is looked up in a table chosen
 * by permission, so the same code can give different results: 1002 becomes 1401 for CAMERA but
 * 1201 for WRITE_EXTERNAL_STORAGE. mapToQPermission walks every permission and section pair in
 * PermissionComplianceManager.map, converts the section and records what PermissionStatusUtil
 * reports. A string saved under TAGE_VERSION lets callers compare against a stored version.
 */
package com.quavalio.company.lib.permission

import android.content.Context
import com.selbevan.qpermission.contract.IPermissionSection
import com.selbevan.qpermission.utils.PermissionUtil
import com.quavalio.company.lib.utils.PreferenceHolder

object PermissionSection : IPermissionSection {

    /**
     * Codes with no match, and permissions other than these four, come back unchanged.
     */
    override fun transformOldToQPermissionSection(permission: String, section: Long): Long {
        var transform = section
        when (permission) {
            android.Manifest.permission.ACCESS_FINE_LOCATION -> transform = getSectionFromOldLocation(transform)
            android.Manifest.permission.CAMERA -> transform = getSectionFromOldCamera(transform)
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE -> transform = getSectionFromOldStorage(transform)
            android.Manifest.permission.RECORD_AUDIO -> transform = getSectionFromOldRecord(transform)
        }
        return transform
    }

    /**
     * Only 1002 to 1006 and 1010 are remapped; 1007 stays as is here, though the storage table
     * maps it.
     */
    private fun getSectionFromOldCamera(section: Long): Long {
        var transform = section
        if (1002L == transform) transform = PermissionSection.CAMERA_WEB
        else if (1003L == transform) transform =
            PermissionSection.CAMERA_COMPLIANT
        else if (1004L == transform) transform = PermissionSection.CAMERA_IM
        else if (1005L == transform) transform = PermissionSection.CAMERA_COMPANY
        else if (1006L == transform) transform = PermissionSection.CAMERA_AUTH
        else if (1010L == transform) transform = PermissionSection.CAMERA_PUBLISH
        return transform
    }

    private fun getSectionFromOldLocation(section: Long): Long {
        var transform = section
        // Location uses its own old codes 1001, 1008 and 1009, none shared with camera or storage.
        if (1001L == transform) transform = PermissionSection.LOCATION_JOB
        else if (1008L == transform) transform = PermissionSection.LOCATION_IM
        else if (1009L == transform) transform =
            PermissionSection.LOCATION_PUBLISH
        return transform
    }

    private fun getSectionFromOldRecord(section: Long): Long {
        var transform = section
        if (1011L == transform) transform = PermissionSection.RECORD_PUBLISH
        return transform
    }

    private fun getSectionFromOldStorage(section: Long): Long {
        var transform = section
        if (1002L == transform) transform = PermissionSection.STORAGE_WEB
        else if (1003L == transform) transform =
            PermissionSection.STORAGE_COMPLIANT
        else if (1004L == transform) transform = PermissionSection.STORAGE_IM
        else if (1005L == transform) transform = PermissionSection.STORAGE_COMPANY
        else if (1006L == transform) transform = PermissionSection.STORAGE_AUTH
        else if (1007L == transform) transform = PermissionSection.STORAGE_QR
        else if (1010L == transform) transform = PermissionSection.STORAGE_PUBLISH
        return transform
    }

    /**
     * 同步权限授权状态
     */
    fun mapToQPermission(context: Context) {
        try {
            // The grant check receives the old, untransformed section code, while the library
            // receives the converted one.
            PermissionComplianceManager.map.forEach { (permission, sections) ->
                sections.forEach { section ->
                    PermissionUtil.setSectionPermission(transformOldToQPermissionSection(permission, section),
                        PermissionStatusUtil.isAppPermission(context, section, permission, false))
                }
            }
        } catch (e: Exception) {
            // An exception ends the whole sync, so pairs after the failing one are not recorded.
            e.printStackTrace()
        }
    }

    fun updateConfig(context: Context) {
    }

    private const val TAGE_VERSION = "permission_version"

    fun checkoutVersion(version: String): Boolean {
        // Plain string equality with whatever PreferenceHolder holds under TAGE_VERSION.
        return version == PreferenceHolder.getString(TAGE_VERSION);
    }

    fun setupVersion() {
        // Once stored, checkoutVersion matches only "v1.0".
        PreferenceHolder.putString(TAGE_VERSION, "v1.0")
    }

    /**
     * New codes use one range per permission: camera 1401 to 1406, storage 1201 to 1207, location
     * 1101 to 1103, record 1301.
     */
    const val CAMERA_WEB = 1401L

    const val CAMERA_COMPLIANT = 1402L

    const val CAMERA_IM = 1403L

    const val CAMERA_COMPANY = 1404L

    const val CAMERA_AUTH = 1405L

    const val CAMERA_PUBLISH = 1406L

    const val STORAGE_WEB = 1201L

    const val STORAGE_COMPLIANT = 1202L

    const val STORAGE_IM = 1203L

    const val STORAGE_COMPANY = 1204L

    const val STORAGE_QR = 1205L

    /**
     * STORAGE_AUTH is 1207 and STORAGE_PUBLISH 1206, so values do not follow declaration order.
     */
    const val STORAGE_AUTH = 1207L

    const val STORAGE_PUBLISH = 1206L

    const val LOCATION_JOB = 1101L

    const val LOCATION_IM = 1102L

    const val LOCATION_PUBLISH = 1103L

    const val RECORD_PUBLISH = 1301L
}
