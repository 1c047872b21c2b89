/*
 * Sets a duration on a Transition and installs it as the activity window's enter transition.
 */
package br.com.pelnolio.pms.extensions

import android.annotation.TargetApi
import android.app.Activity
import android.os.Build
import android.transition.Transition

@TargetApi(Build.VERSION_CODES.KITKAT)
fun Activity.setEnterAnimation(animation: Transition, duration: Long) {
    animation.duration = duration
    window.enterTransition = animation
}
