/*
 * Four orientations; the constant names form part of the Dart contract.
 */
package com.beltera.orientation_listener

/**
 * Screen orientations OrientationUtil reports; Dart receives the name.
 */
enum class OrientationState {
    PortraitUp, LandscapeRight, PortraitDown, LandscapeLeft
}
