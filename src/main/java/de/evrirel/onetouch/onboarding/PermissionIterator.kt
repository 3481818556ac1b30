/*
 * Steps through the given permissions, handing out each one that is neither granted nor already
 * handed out, and remembers the handed-out ones so step totals can be computed; reset forgets
 * them.
 */
package de.evrirel.onetouch.onboarding

import de.evrirel.onetouch.util.PermissionManager

class PermissionIterator(val permissions: Array<PermissionsViewModel.Permission>) {

    /**
     * Permissions returned by next, in the order they were handed out.
     */
    private val askedPermission = mutableListOf<PermissionsViewModel.Permission>()

    fun next(): PermissionsViewModel.Permission?  =
        nextPermission()?.apply { askedPermission.add(this) }

    fun totalPermissionCount() = permissions.count {
        val manifestValue = it.manifestValue
        val isPermissionGranted = manifestValue != null && PermissionManager.isPermissionGranted(manifestValue)
        val wasAsked = askedPermission.contains(it)

        // Counts permissions that have a manifest value, unless they were granted without being
        // asked. Example: one permission with a null value, one granted and never asked, and one
        // asked gives 1.
        !(!wasAsked && isPermissionGranted || manifestValue == null)
    }

    fun acceptedPermissionCount() = permissions.count {
        val wasAsked = askedPermission.contains(it)

        // Counts asked permissions that have a manifest value, whether or not they ended up
        // granted.
        wasAsked && it.manifestValue != null
    }

    fun reset() {
        askedPermission.clear()
    }

    private fun nextPermission(): PermissionsViewModel.Permission? =
        permissions.find {
            // A permission with a null manifest value never counts as granted, so next returns it
            // once.
            val isPermissionGranted = it.manifestValue != null && PermissionManager.isPermissionGranted(it.manifestValue)
            val wasAsked = askedPermission.contains(it)

            !isPermissionGranted && !wasAsked
        }
}
