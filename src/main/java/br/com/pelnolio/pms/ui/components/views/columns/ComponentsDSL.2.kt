package br.com.pelnolio.pms.ui.components.views.columns

import android.view.View

import br.com.pelnolio.pms.ui.components.anvil.FrameLayoutComponent
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent

import trikita.anvil.Anvil
import trikita.anvil.DSL

/**
 * The reified T supplies the view class to DSL.v. func is noinline because the Renderable object
 * stores it and calls it later.
 */
inline fun <reified T : View> highOrderComponent(noinline func: T.() -> Unit) {
    DSL.v(T::class.java, object : Anvil.Renderable {
        override fun view() {
            // currentView is the T instance that Anvil created or reused for this render pass.
            func(Anvil.currentView<T>())
        }
    })
}

inline fun <reified T : RelativeLayoutComponent> highOrderItemComponent(noinline func: T.() -> Unit) {
    DSL.v(T::class.java, object : Anvil.Renderable {
        override fun view() {
            val layout = Anvil.currentView<T>()
            // The caller's attributes apply first. Then the component renders its own children
            // with those values in place.
            layout.func()
            layout.view()
        }
    })
}

inline fun <reified T : LinearLayoutComponent> highOrderLinearComponent(noinline func: T.() -> Unit) {
    DSL.v(T::class.java, object : Anvil.Renderable {
        override fun view() {
            val layout = Anvil.currentView<T>()
            layout.func()
            layout.view()
        }
    })
}

inline fun <reified T : RelativeLayoutComponent> highOrderRelativeComponent(noinline func: T.() -> Unit) {
    DSL.v(T::class.java, object : Anvil.Renderable {
        override fun view() {
            val layout = Anvil.currentView<T>()
            layout.func()
            layout.view()
        }
    })
}

inline fun <reified T : FrameLayoutComponent> highOrderFrameComponent(noinline func: T.() -> Unit) {
    DSL.v(T::class.java, object : Anvil.Renderable {
        override fun view() {
            val layout = Anvil.currentView<T>()
            layout.func()
            layout.view()
        }
    })
}
