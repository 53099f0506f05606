/*
 * Callback through which OrientationUtil hands each new OrientationState to the delegate, one
 * state per call.
 */
package com.beltera.orientation_listener

interface OnOrientationChangedListener {
    fun onChanged(state: OrientationState)
}
