package br.com.pelnolio.pms

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowManagerGlobal
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.FileProvider
import br.com.pelnolio.pms.server.PmsData
import br.com.pelnolio.pms.server.PmsServer
import com.pelnolio.pms.sync.storage.objectbox.ObjectBox
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * The start command (see README): an Android app has no main, so this plays the host. It launches
 * the activity the manifest names MAIN/LAUNCHER with the app's own Application on a field tablet's
 * screen (800 x 1280 dp, at 1 pixel a dp), runs the main looper, follows every activity that is
 * started (a screen started for a result hands its result back when it finishes; the permissions
 * that the manifest asks for are allowed), and shows each screen it reaches: its visible texts
 * printed, with its dialogs and drop-downs (fields as [hint: text], icons as <#name>), and a PNG
 * written to target/screens/. Then it performs the user steps given in -Dsteps, separated by ';':
 *   type:<hint or id>=<text>   taps the field with that hint (or view id name) and types text into it
 *   type:#<n>=<text>           the same for the n-th field shown, counting from 1
 *   press:<text>[@<n>]         taps the (n-th) view showing that text
 *   press:#<name>[@<n>]        taps the (n-th) view with that id name or icon, scrolled into reach
 *   longpress:<text>           presses the view showing that text long
 *   tap:<x>,<y>                taps the screen at that point (pixels, as in the screenshots)
 *   drag:<x1>,<y1>,<x2>,<y2>   draws a finger stroke from one point to the other (a signature)
 *   pick:<image file>          answers the open camera/gallery chooser with that image
 *   location:<lat>,<lng>       the phone's GPS reports that fix
 *   network:off, network:on    the phone's connection drops or comes back
 *   back                       presses back
 *   wait:<seconds>             lets the app run that long (a sync, say) before the next step
 *   restart                    closes the app and opens it again over the same stored data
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

    /** A screen on the stack, with the screen that started it for a result and the request code. */
    private class Screen(val controller: ActivityController<out Activity>, val caller: Activity?, val requestCode: Int) {
        val activity: Activity get() = controller.get()
    }

    private val stack = ArrayList<Screen>()
    private val context get() = RuntimeEnvironment.getApplication()
    /** The screen and request code of the camera/gallery chooser that waits for a pick: step. */
    private var chooser: Pair<Activity, Int>? = null
    private var answered: Any? = null
    private var shots = 0

    val activity: Activity get() = stack.last().activity

    fun launch(): Activity {
        // A field tablet's screen, and its storage layout: public folders such as Pictures/ inside external storage.
        RuntimeEnvironment.setQualifiers("w800dp-h1280dp")
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath())
        // FileProvider keeps the folders it resolved in a static cache; each test has new ones.
        ReflectionHelpers.getStaticField<HashMap<*, *>>(FileProvider::class.java, "sCache").clear()
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
                ?: error("no MAIN/LAUNCHER activity in the manifest")
        open(intent, null, -1)
        settle()
        return activity
    }

    /** Performs one step (see AppStart) and lets the app run until it is quiet again. */
    fun step(step: String) {
        val verb = step.substringBefore(':')
        val arg = step.substringAfter(':')
        when (verb) {
            "back" -> windows().last().let {
                if (it === activity.window.decorView) activity.onBackPressed()
                else listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { a -> it.dispatchKeyEvent(KeyEvent(a, KeyEvent.KEYCODE_BACK)) }
            }
            "wait" -> settle(quietMillis = arg.toLong() * 1000, timeoutMillis = 60000)
            "type" -> {
                val (field, text) = arg.split('=', limit = 2)
                val edits = shown().filterIsInstance<EditText>()
                val edit = (if (field.startsWith("#")) edits.getOrNull(field.drop(1).toInt() - 1)
                        else edits.firstOrNull { it.hint?.toString().equals(field, true) || idName(it) == field })
                        ?: error("no field '$field' on ${activity.javaClass.simpleName}")
                // The user taps the field, then types.
                reach(edit)
                edit.requestFocus()
                edit.performClick()
                edit.setText(text)
            }
            "press", "longpress" -> {
                var view = find(arg)
                // A tap lands on the nearest view that takes it: a list's row, or a clickable view; a disabled one ignores it.
                while (view.parent is View && view.parent !is AdapterView<*> &&
                        !(if (verb == "press") view.isClickable else view.isLongClickable)) view = view.parent as View
                val list = view.parent as? AdapterView<*>
                when {
                    !view.isEnabled -> {}
                    verb == "longpress" -> view.performLongClick()
                    !view.isClickable && list != null -> list.getPositionForView(view).let { list.performItemClick(view, it, list.getItemIdAtPosition(it)) }
                    else -> view.performClick()
                }
            }
            "tap", "drag" -> {
                val p = arg.split(',').map { it.trim().toFloat() }
                val window = windows().last()
                val at = place(window)
                val time = SystemClock.uptimeMillis()
                val moves = if (verb == "tap") listOf(0f) else (0..10).map { it / 10f }
                fun touch(action: Int, f: Float) = window.dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), action,
                        p[0] + f * (p.getOrElse(2) { p[0] } - p[0]) - at.left, p[1] + f * (p.getOrElse(3) { p[1] } - p[1]) - at.top, 0))
                touch(MotionEvent.ACTION_DOWN, 0f)
                moves.drop(1).forEach { touch(MotionEvent.ACTION_MOVE, it) }
                touch(MotionEvent.ACTION_UP, moves.last())
            }
            "pick" -> {
                val (screen, code) = chooser ?: error("no camera/gallery chooser is open")
                chooser = null
                shadowOf(screen).callOnActivityResult(code, Activity.RESULT_OK, Intent().setData(Uri.fromFile(File(arg).absoluteFile)))
            }
            "location" -> {
                val (lat, lng) = arg.split(',').map { it.trim().toDouble() }
                val manager = context.getSystemService(LocationManager::class.java)!!
                shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
                shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).also {
                    it.latitude = lat
                    it.longitude = lng
                    it.accuracy = 5f
                    it.time = System.currentTimeMillis()
                })
            }
            "network" -> {
                shadowOf(context.getSystemService(ConnectivityManager::class.java)!!).setDefaultNetworkActive(arg == "on")
                context.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
            }
            "restart" -> {
                // The app's process ends: its screens go, the store closes, and the Application starts again.
                stack.reversed().forEachIndexed { i, it -> if (i == 0) it.controller.pause().stop().destroy() else it.controller.destroy() }
                stack.clear()
                chooser = null
                shadowOf(context).registeredReceivers.forEach { context.unregisterReceiver(it.broadcastReceiver) }
                ObjectBox.close()
                context.onCreate()
                launch()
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

    /** Opens what the current screen started, if anything; else goes back below it if it finished. */
    private fun follow(): Boolean {
        val top = stack.last()
        val started = shadowOf(top.activity).nextStartedActivityForResult
        if (started != null) {
            open(started.intent, top.activity, started.requestCode)
            return true
        }
        // A permission request: the user allows what the manifest asks for.
        val request = shadowOf(top.activity).lastRequestedPermission
        if (request != null && request !== answered) {
            answered = request
            val declared = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions.orEmpty()
            val asked = request.requestedPermissions
            shadowOf(context).grantPermissions(*asked.filter { it in declared }.toTypedArray())
            if (print) println("   (allowed: ${asked.filter { it in declared }})")
            top.activity.onRequestPermissionsResult(request.requestCode, asked, asked.map { if (it in declared) 0 else -1 }.toIntArray())
            return true
        }
        if (!top.activity.isFinishing || stack.size < 2) return false
        // As on a device: the finishing screen pauses, the one below gets its result and resumes, then the first one goes.
        top.controller.windowFocusChanged(false).pause()
        stack.remove(top)
        val below = stack.last().controller.restart()
        if (top.caller === below.get() && top.requestCode >= 0) {
            shadowOf(below.get()).callOnActivityResult(top.requestCode, shadowOf(top.activity).resultCode, shadowOf(top.activity).resultIntent)
        }
        below.resume().windowFocusChanged(true)
        top.controller.stop().destroy()
        return true
    }

    private fun open(intent: Intent, caller: Activity?, requestCode: Int) {
        when {
            intent.action == Intent.ACTION_CHOOSER -> {
                chooser = caller!! to requestCode
                if (print) println("   (camera/gallery chooser open: answer it with pick:<image file>)")
            }
            // Answered in follow(), from the request that the activity recorded.
            intent.action == PackageManager.ACTION_REQUEST_PERMISSIONS -> {}
            intent.component == null -> if (print) println("   (opens outside the app: $intent)")
            else -> {
                val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
                // The screens this one replaces: those finishing (the one that started it, say), and also all with
                // CLEAR_TASK, or those from an open one of its class with CLEAR_TOP.
                val index = stack.indexOfLast { it.activity.javaClass == cls }
                val replaced = stack.filter { it.activity.isFinishing } + when {
                    intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0 -> stack
                    intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0 && index >= 0 -> stack.drop(index)
                    else -> emptyList()
                }
                stack.lastOrNull()?.controller?.windowFocusChanged(false)?.pause()
                // As on a device, the window on top has the focus.
                stack.add(Screen(Robolectric.buildActivity(cls, intent).setup().windowFocusChanged(true), caller, requestCode))
                stack.dropLast(1).asReversed().forEachIndexed { i, it ->
                    if (i == 0) it.controller.stop()
                    if (it in replaced) it.controller.destroy()
                }
                stack.removeAll(replaced.toSet())
            }
        }
    }

    /** The root views of the current screen's windows, bottom to top: the screen, then its dialogs and drop-downs. */
    private fun windows(): List<View> = listOf(activity.window.decorView) + WindowManagerGlobal.getInstance().windowViews.filter {
        it !== activity.window.decorView && it.isShown && activityOf(it.context) === activity
    }

    /** Where a window stands on the screen, as the window manager places it: by its gravity and offsets. */
    private fun place(window: View): Rect = Rect().also {
        val params = window.layoutParams as WindowManager.LayoutParams
        val screen = activity.window.decorView
        Gravity.apply(params.gravity, window.width, window.height, Rect(0, 0, screen.width, screen.height), params.x, params.y, it)
    }

    private fun activityOf(context: Context?): Activity? =
            context as? Activity ?: (context as? ContextWrapper)?.let { activityOf(it.baseContext) }

    /** The shown views, the top window's first. */
    fun shown(): List<View> = windows().asReversed().flatMap { views(it) }.filter { it.isShown }

    /** The view showing that text, or with `#<name>` the view with that id name or icon; `@<n>` for the n-th; scrolled into reach. */
    private fun find(target: String): View {
        val (name, n) = Regex("(.*?)(?:@(\\d+))?").matchEntire(target)!!.destructured
        val view = shown().filter { if (name.startsWith("#")) idName(it) == name.drop(1) else (it as? TextView)?.text?.toString()?.trim().equals(name, true) }
                .getOrNull((n.toIntOrNull() ?: 1) - 1) ?: error("nothing shows '$target' on ${activity.javaClass.simpleName}")
        return view.also { reach(it) }
    }

    private fun reach(view: View) {
        view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun views(root: View = activity.window.decorView): List<View> =
            listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** The texts shown on the current screen and its dialogs, top to bottom as laid out; icons as <#name>. */
    fun texts(): List<String> = windows().flatMap { views(it) }.filter { it.isShown }.mapNotNull {
        val text = (it as? TextView)?.text?.toString().orEmpty()
        when {
            it is EditText -> "[${it.hint ?: idName(it) ?: "field"}: $text]"
            it is ImageView -> idName(it)?.let { name -> "<#$name>" }
            text.isNotBlank() -> text
            else -> null
        }
    }

    /** A view's id name, or for an icon the name of its image. */
    private fun idName(view: View): String? = (if (view.id > 0xFFFFFF) view.id
            else (view as? ImageView)?.let { ReflectionHelpers.getField<Int>(it, "mResource") }?.takeIf { it != 0 })
            ?.let { runCatching { view.resources.getResourceEntryName(it) }.getOrNull() }

    private fun show() {
        if (!print) return
        val name = activity.javaClass.simpleName
        println("== $name")
        texts().forEach { println("   $it") }
        val decor = activity.window.decorView
        if (decor.width > 0 && decor.height > 0) {
            val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            // Each window where it stands on the screen, the dialogs over a dimmed screen.
            windows().forEach { window ->
                val at = place(window)
                if (window !== decor) canvas.drawColor(0x66000000)
                canvas.save()
                canvas.translate(at.left.toFloat(), at.top.toFloat())
                window.draw(canvas)
                canvas.restore()
            }
            val file = File("target/screens/%02d-%s.png".format(++shots, name))
            file.parentFile.mkdirs()
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("   (screenshot: ${file.path})")
        }
    }
}
