/*
 * Runs one process-wide singleton that turns raw OrientationEventListener degrees into four
 * OrientationState values and reports each change to a single callback. canDetectOrientation and
 * startDetect both create the listener on demand, and startDetect also registers the callback and
 * enables it. stopDetect disables and drops the listener and clears the state, so the next start
 * classifies its first reading afresh. After the first reading, newRule keeps the current state
 * until the angle passes about 22 degrees beyond the 45/135/225/315 boundaries, so jitter near a
 * boundary does not flip the state.
 */
package com.beltera.orientation_listener

import android.content.Context
import android.view.OrientationEventListener

class OrientationUtil private constructor() {
    companion object {
        /**
         * The synchronized lazy ensures that concurrent first accesses create only one instance.
         */
        val instance: OrientationUtil by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            OrientationUtil()
        }
    }

    private var callback: OnOrientationChangedListener? = null
    private var orientationEventListener: OrientationEventListener? = null
    /**
     * A null value means no reading has arrived since construction or the last stopDetect; newRule
     * then picks a state purely by quadrant.
     */
    private var orientationState: OrientationState? = null

    fun canDetectOrientation(mContext: Context): Boolean {
        initialListener(mContext)
        // This creates the listener if needed just to query sensor support, and leaves it created
        // but disabled.
        return orientationEventListener?.canDetectOrientation() ?: false
    }

    fun startDetect(mContext: Context, callback: OnOrientationChangedListener) {
        initialListener(mContext)
        // The callback is stored before enable so that the very first reading can be reported.
        this.callback = callback
        this.orientationEventListener?.enable()
    }

    fun stopDetect() {
        this.callback = null
        this.orientationEventListener?.disable()
        // The listener is dropped so that the next call builds a new one from the context it is
        // given.
        this.orientationEventListener = null
        this.orientationState = null
    }

    private fun initialListener(mContext: Context) {
        // An existing listener is reused, so the context passed on later calls is ignored until
        // stopDetect runs.
        if (null == orientationEventListener) {
            orientationEventListener = object : OrientationEventListener(mContext) {
                override fun onOrientationChanged(orientation: Int) {
                    // Negative readings, such as ORIENTATION_UNKNOWN when the device lies flat,
                    // are ignored and leave the state unchanged.
                    if (orientation < 0) {
                        return
                    }
                    newRule(orientation)
                }
            }
        }
    }

    internal fun newRule(orientation: Int) {
        var notify = false
        if (orientationState === OrientationState.PortraitUp) {
            // From PortraitUp, 67–179 moves to LandscapeRight and 180–293 to LandscapeLeft. For
            // example, 60 keeps PortraitUp while 70 switches.
            if (orientation >= 67 && orientation < 180) {
                orientationState = OrientationState.LandscapeRight
                notify = true
            } else if (orientation <= 293 && orientation > 90) {
                orientationState = OrientationState.LandscapeLeft
                notify = true
            }
        } else if (orientationState === OrientationState.LandscapeRight) {
            // From LandscapeRight, 0–23 or 270+ gives PortraitUp and 157–269 gives PortraitDown,
            // while 24–156 keeps the state (30 stays).
            if (orientation <= 23 || orientation >= 270) {
                orientationState = OrientationState.PortraitUp
                notify = true
            } else if (orientation >= 157) {
                orientationState = OrientationState.PortraitDown
                notify = true
            }
        } else if (orientationState === OrientationState.PortraitDown) {
            // From PortraitDown, 0–113 gives LandscapeRight and 247+ gives LandscapeLeft, while
            // 114–246 keeps the state.
            if (orientation <= 113) {
                orientationState = OrientationState.LandscapeRight
                notify = true
            } else if (orientation >= 247) {
                orientationState = OrientationState.LandscapeLeft
                notify = true
            }
        } else if (orientationState === OrientationState.LandscapeLeft) {
            // From LandscapeLeft, 91–203 gives PortraitDown and 0–90 or 337+ gives PortraitUp,
            // while 204–336 keeps the state (for example 210).
            if (orientation <= 203 && orientation > 90) {
                orientationState = OrientationState.PortraitDown
                notify = true
            } else if (orientation >= 337 || orientation <= 90) {
                orientationState = OrientationState.PortraitUp
                notify = true
            }
        } else {
            // For the first reading, 45–135 is LandscapeRight, 136–224 PortraitDown and 225–315
            // LandscapeLeft; anything else, such as 10 or 330, is PortraitUp.
            if (orientation >= 45 && orientation <= 135) {
                orientationState = OrientationState.LandscapeRight
            } else if (orientation > 135 && orientation < 225) {
                orientationState = OrientationState.PortraitDown
            } else if (orientation >= 225 && orientation <= 315) {
                orientationState = OrientationState.LandscapeLeft
            } else {
                orientationState = OrientationState.PortraitUp
            }
            notify = true
        }

        if (notify) {
            // A state change is still recorded when no callback is registered; it is just not
            // reported.
            if (callback != null) {
                callback!!.onChanged(orientationState!!)
            }
        }
    }
}
