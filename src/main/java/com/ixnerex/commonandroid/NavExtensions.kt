/*
 * Guards NavController navigation so that a call goes through only when the current destination
 * defines the action and the move does not target the screen already shown. Otherwise the request
 * is skipped without calling navigate.
 */
package com.ixnerex.commonandroid

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions

/**
 * Returns true only when a current destination exists and its id equals currentId. With no current
 * destination, null == currentId is false.
 */
fun NavController.checkIfCanNavigateFrom(currentId: Int): Boolean {
    return currentDestination?.id == currentId
}


/**
 * Also returns true when there is no current destination, since null != currentId.
 */
fun NavController.checkIfCanNavigateTo(currentId: Int): Boolean {
    return currentDestination?.id != currentId
}

// False when the action would lead back to the destination already shown
fun NavController.checkIfCanNavigateTo(dir: NavDirections): Boolean {
    return currentDestination?.getAction(dir.actionId)?.destinationId != currentDestination?.id
}

/**
 * A missing action is skipped before checkIfCanNavigateTo runs. For example, an action leading to
 * destination 5 while 5 is shown is skipped too.
 */
fun NavController.navigateSafe(dir: NavDirections) {
    if (currentDestination?.getAction(dir.actionId) != null && checkIfCanNavigateTo(dir)) {
        navigate(dir)
    }
}

fun NavController.navigateSafe(actionId: Int) {
    if (currentDestination?.getAction(actionId) != null && checkIfCanNavigateTo(actionId)) {
        navigate(actionId)
    }
}

fun NavController.navigateSafe(actionId: Int, bundle: Bundle) {
    if (currentDestination?.getAction(actionId) != null && checkIfCanNavigateTo(actionId)) {
        navigate(actionId, bundle)
    }
}


fun NavController.navigateSafe(actionId: Int, bundle: Bundle, navOptions: NavOptions) {
    if (currentDestination?.getAction(actionId) != null && checkIfCanNavigateTo(actionId)) {
        navigate(actionId, bundle, navOptions)
    }
}
