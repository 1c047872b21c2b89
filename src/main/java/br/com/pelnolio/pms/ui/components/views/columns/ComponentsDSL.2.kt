package br.com.pelnolio.pms.ui.components.views.columns

import android.view.View

import br.com.pelnolio.pms.ui.components.anvil.FrameLayoutComponent
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent

import trikita.anvil.Anvil
import trikita.anvil.DSL

/**
 * Returns the Renderable that applies func to the view Anvil creates or reuses for it; the caller
 * inserts it with v(Cls::class.java, highOrderComponent(func)). func is crossinline because it
 * runs inside the Renderable object, later.
 */
inline fun <T : View> highOrderComponent(crossinline func: T.() -> Unit): Anvil.Renderable {
    return object : Anvil.Renderable {
        override fun view() {
            // currentView is the T instance that Anvil created or reused for this render pass.
            func(Anvil.currentView<T>())
        }
    }
}

inline fun <reified T : RelativeLayoutComponent> highOrderItemComponent(crossinline func: T.() -> Unit): Anvil.Renderable {
    return object : Anvil.Renderable {
        override fun view() {
            val layout = Anvil.currentView<T>()
            // The caller's attributes apply first. Then the component renders its own children
            // with those values in place.
            layout.func()
            layout.view()
        }
    }
}

inline fun <reified T : LinearLayoutComponent> highOrderLinearComponent(crossinline func: T.() -> Unit): Anvil.Renderable {
    return object : Anvil.Renderable {
        override fun view() {
            val layout = Anvil.currentView<T>()
            layout.func()
            layout.view()
        }
    }
}

inline fun <reified T : RelativeLayoutComponent> highOrderRelativeComponent(crossinline func: T.() -> Unit): Anvil.Renderable {
    return object : Anvil.Renderable {
        override fun view() {
            val layout = Anvil.currentView<T>()
            layout.func()
            layout.view()
        }
    }
}

inline fun <reified T : FrameLayoutComponent> highOrderFrameComponent(crossinline func: T.() -> Unit): Anvil.Renderable {
    return object : Anvil.Renderable {
        override fun view() {
            val layout = Anvil.currentView<T>()
            layout.func()
            layout.view()
        }
    }
}

/** Inserts a T at the current position, configured by func. */
@JvmName("insertHighOrderComponent")
fun <T : View> Class<T>.highOrderComponent(func: T.() -> Unit) {
    DSL.v(this, func.highOrderComponent())
}

/** The Renderable that applies this block to the view it renders. */
@JvmName("highOrderComponentOf")
fun <T : View> (T.() -> Unit).highOrderComponent(): Anvil.Renderable = highOrderComponent(this)

/** Inserts a T at the current position, configured by func. */
inline fun <reified T : View> v(noinline func: T.() -> Unit) {
    DSL.v(T::class.java, highOrderComponent(func))
}
