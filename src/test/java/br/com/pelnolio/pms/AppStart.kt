package br.com.pelnolio.pms

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import br.com.pelnolio.pms.server.PmsData
import br.com.pelnolio.pms.server.PmsServer
import org.robolectric.RuntimeEnvironment
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * The start command (see README): an Android app has no main, so this plays the host. It launches
 * the activity the manifest names MAIN/LAUNCHER with the app's own Application, runs the main
 * looper, follows every activity that is started, and shows each screen it reaches: its visible
 * texts printed and a PNG written to target/screens/. Then it performs the user steps given in
 * -Dsteps, separated by ';':
 *   type:<hint or id>=<text>   types text into the field with that hint (or view id name)
 *   press:<text>               taps the view showing that text
 *   tap:<x>,<y>                taps the screen at that point (pixels, as in the screenshots)
 *   back                       presses back
 *   wait:<seconds>             lets the app run that long (a sync, say) before the next step
 * and shows the screen after each.
 *
 *   mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false -Dsteps="..."
 *
 * Its name doesn't match Surefire's *Test pattern, so `mvn test` doesn't run it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @Test
    fun start() {
        val steps = System.getProperty("steps").orEmpty().split(';').map { it.trim() }.filter { it.isNotEmpty() }
        val app = AppRunner(print = true)
        app.launch()
        steps.forEach { app.step(it) }
    }

    companion object {
        var server: PmsServer? = null
            private set

        /**
         * Starts the server stand-in, before the Application is created, and hands its address to
         * the setting the Application reads (BaseRoute.endpointSetting), unless -Dpms.endpoint
         * already names a server.
         */
        @BeforeClass
        @JvmStatic
        fun startServer() {
            if (System.getProperty("pms.endpoint") != null) return
            server = PmsServer(PmsData(File(PmsServer.DATA_FILE))).start()
            System.setProperty("pms.endpoint", server!!.endpoint)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server?.stop() ?: return
            server = null
            System.clearProperty("pms.endpoint")
        }
    }
}

/** Drives the app as a user would: the screens in a stack, each step followed to where it leads. */
class AppRunner(private val print: Boolean = false) {

    private val stack = ArrayList<ActivityController<out Activity>>()
    private var shots = 0

    val activity: Activity get() = stack.last().get()

    fun launch(): Activity {
        val context = RuntimeEnvironment.getApplication()
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
                ?: error("no MAIN/LAUNCHER activity in the manifest")
        open(intent)
        settle()
        return activity
    }

    /** Performs one step (see AppStart) and lets the app run until it is quiet again. */
    fun step(step: String) {
        when {
            step == "back" -> activity.onBackPressed()
            step.startsWith("wait:") -> settle(quietMillis = step.removePrefix("wait:").toLong() * 1000, timeoutMillis = 60000)
            step.startsWith("type:") -> {
                val (field, text) = step.removePrefix("type:").split('=', limit = 2)
                val edit = views().filterIsInstance<EditText>()
                        .firstOrNull { it.hint?.toString().equals(field, true) || idName(it) == field }
                        ?: error("no field with hint or id '$field' on ${activity.javaClass.simpleName}")
                edit.requestFocus()
                edit.setText(text)
            }
            step.startsWith("press:") -> {
                val label = step.removePrefix("press:")
                var view: View = views().filterIsInstance<TextView>()
                        .firstOrNull { it.isShown && it.text?.toString().equals(label, true) }
                        ?: error("nothing shows '$label' on ${activity.javaClass.simpleName}")
                // A tap on a text lands on the nearest view that takes clicks; a disabled one ignores it.
                while (!view.isClickable && view.parent is View) view = view.parent as View
                if (view.isEnabled) view.performClick()
            }
            step.startsWith("tap:") -> {
                val (x, y) = step.removePrefix("tap:").split(',').map { it.trim().toFloat() }
                val time = SystemClock.uptimeMillis()
                listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
                    activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time, it, x, y, 0))
                }
            }
            else -> error("unknown step '$step'")
        }
        if (print) println("> $step")
        settle()
    }

    /** Runs the main looper until no activity is started and nothing happens for a while. */
    fun settle(quietMillis: Long = 1500, timeoutMillis: Long = 20000) {
        val end = System.currentTimeMillis() + timeoutMillis
        var quietSince = System.currentTimeMillis()
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (follow()) quietSince = System.currentTimeMillis()
            if (System.currentTimeMillis() - quietSince > quietMillis) break
            Thread.sleep(50)
        }
        show()
    }

    /** Opens the activity the current one started, if any; drops the current one if it finished. */
    private fun follow(): Boolean {
        val current = stack.last()
        if (current.get().isFinishing && stack.size > 1 && shadowOf(current.get()).nextStartedActivity == null) {
            current.windowFocusChanged(false).pause().stop().destroy()
            stack.removeAt(stack.size - 1)
            stack.last().restart().resume().windowFocusChanged(true)
            return true
        }
        val next = shadowOf(current.get()).nextStartedActivity ?: return false
        current.windowFocusChanged(false).pause()
        open(next)
        if (current.get().isFinishing) {
            current.stop().destroy()
            stack.remove(current)
        } else {
            current.stop()
        }
        return true
    }

    private fun open(intent: Intent) {
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        // As on a device, the window on top has the focus.
        stack.add(Robolectric.buildActivity(cls, intent).setup().windowFocusChanged(true))
    }

    fun views(root: View = activity.window.decorView): List<View> =
            listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** The texts shown on the current screen, top to bottom as laid out. */
    fun texts(): List<String> = views().filterIsInstance<TextView>().filter { it.isShown }.mapNotNull {
        val text = it.text?.toString().orEmpty()
        when {
            it is EditText -> "[${it.hint ?: idName(it) ?: "field"}: $text]"
            text.isNotBlank() -> text
            else -> null
        }
    }

    private fun idName(view: View): String? =
            if (view.id == View.NO_ID) null else runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull()

    private fun show() {
        if (!print) return
        val name = activity.javaClass.simpleName
        println("== $name")
        texts().forEach { println("   $it") }
        val decor = activity.window.decorView
        if (decor.width > 0 && decor.height > 0) {
            val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
            decor.draw(Canvas(bitmap))
            val file = File("target/screens/%02d-%s.png".format(++shots, name))
            file.parentFile.mkdirs()
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("   (screenshot: ${file.path})")
        }
    }
}
