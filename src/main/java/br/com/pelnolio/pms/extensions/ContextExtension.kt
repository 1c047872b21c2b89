package br.com.pelnolio.pms.extensions

import android.content.Context
import android.content.Intent

import androidx.core.content.ContextCompat

import br.com.pelnolio.pms.ui.activities.MainActivity
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity

/**
 * Retrieves current pixel size from a given Dimension.
 * @param resourceReference reference const to dimension.
 */
fun Context.dp(resourceReference: Int): Int {
    // The value is rounded to whole pixels.
    return resources.getDimensionPixelSize(resourceReference)
}

/**
 * Retrieves current pixel size from a given Dimension.
 * @param resourceReference reference const to dimension.
 */
fun Context.sp(resourceReference: Int): Float {
    // Returns the unrounded pixel value.
    return resources.getDimension(resourceReference)
}

/**
 * Retrieves an integer value from default int resources
 * @param resourceReference reference const to int value.
 */
fun Context.int(resourceReference: Int): Int {
    return resources.getInteger(resourceReference)
}

/**
 * Retrieves a color for a given reference
 * @param resourceReference reference const to color
 */
fun Context.color(resourceReference: Int): Int {
    return ContextCompat.getColor(this, resourceReference)
}

/**
 * Extension that opens a given intent and finishes the given activity.
 * @param activity Caller activity, i.e: This.
 * @param intent Intent you want to open.
 */
fun Context.open(activity: ReactiveActivity, intent: Intent) {
    // The next screen starts before the caller finishes, so there is no gap with no activity.
    startActivity(intent)
    activity.finish()
}

/**
 * Extension that opens a new activity and finishes the given activity.
 * @param actualActivity Caller activity, i.e: This.
 * @param nextActivity Next activity you want to open.
 */
fun <T> Context.open(actualActivity: ReactiveActivity, nextActivity: Class<T>) {
    startActivity(Intent(this@open, nextActivity))
    actualActivity.finish()
}

fun Context.goToMain() {
    Intent(this, MainActivity::class.java).let {
        // Clearing the task leaves MainActivity as the only activity; NEW_TASK also allows calls
        // from a non-activity context.
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(it)
    }
}

// The forms most components call: dp(context, R.dimen.x), sp(context, ...), color(context, ...).
@JvmName("dpOf")
fun dp(context: Context, resourceReference: Int): Int = context.dp(resourceReference)

@JvmName("spOf")
fun sp(context: Context, resourceReference: Int): Float = context.sp(resourceReference)

@JvmName("colorOf")
fun color(context: Context, resourceReference: Int): Int = context.color(resourceReference)
