package br.com.pelnolio.pms.ui.activities.base

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.ui.components.anvil.AnvilRenderListener
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import br.com.pelnolio.pms.utils.PermissionManager
import com.pelnolio.pms.sync.models.AppState

/**
 * The base of every screen: its content is a ReactiveActivityLayout, which draws buildActionBar()
 * then content() with Anvil and stores itself in layout. initialState() runs once, after the
 * content is set.
 */
abstract class ReactiveActivity : AppCompatActivity() {

    var layout: LinearLayoutComponent? = null

    var anvilRenderable: AnvilRenderListener? = null

    open val activity: ReactiveActivity
        get() = this

    private var onActivityResult: ((requestCode: Int, resultCode: Int, data: Intent?) -> Unit)? = null

    private val permissionManager = object : PermissionManager {
        override val activity: Activity
            get() = this@ReactiveActivity
    }

    val state: AppState
        get() = DpmsApplication.redukt.state

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ReactiveActivityLayout(this, this))
        initialState()
    }

    protected open fun initialState() {}

    abstract fun content()

    open fun buildActionBar() {}

    fun setOnActivityResult(callback: ((requestCode: Int, resultCode: Int, data: Intent?) -> Unit)?) {
        onActivityResult = callback
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        onActivityResult?.invoke(requestCode, resultCode, data)
    }

    /** See PermissionManager.askPermissions: true only when already granted. */
    fun askPermissions(perm: Int): Boolean = permissionManager.askPermissions(perm)
}
