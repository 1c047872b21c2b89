/*
 * Gives Anvil layouts one builder per column view type. Each builder inserts its class with DSL.v
 * and a Renderable that applies the caller's configuration block to the created or reused view.
 * Most builders use highOrderComponent, which only runs the block. dropColumn uses
 * highOrderLinearComponent, which also calls the component's own view() afterward. The top-level
 * helpers produce these Renderables for the different component base classes and offer shorthand
 * inserts by Class or by reified type.
 */
package br.com.pelnolio.pms.ui.components.views.columns

import android.view.View

import br.com.pelnolio.pms.ui.components.anvil.FrameLayoutComponent
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent

import trikita.anvil.Anvil
import trikita.anvil.DSL
import trikita.anvil.DSL.v

/**
 * Open, so it can be subclassed, and a subclass calls these builders without a qualifier.
 */
open class ComponentsDSL {

    fun booleanColumn(func: BooleanColumn.() -> Unit) {
        v(BooleanColumn::class.java, highOrderComponent(func))
    }

    fun textColumn(func: TextColumn.() -> Unit) {
        v(TextColumn::class.java, highOrderComponent(func))
    }

    fun decimalColumn(func: DecimalColumn.() -> Unit) {
        v(DecimalColumn::class.java, highOrderComponent(func))
    }

    fun percentageColumn(func: PercentageColumn.() -> Unit) {
        v(PercentageColumn::class.java, highOrderComponent(func))
    }

    fun dateColumn(func: DateColumn.() -> Unit) {
        v(DateColumn::class.java, highOrderComponent(func))
    }

    fun dateTimeColumn(func: DateTimeColumn.() -> Unit) {
        v(DateTimeColumn::class.java, highOrderComponent(func))
    }

    fun timeColumn(func: TimeColumn.() -> Unit) {
        v(TimeColumn::class.java, highOrderComponent(func))
    }

    /**
     * Unlike the other builders, this one uses highOrderLinearComponent, so DropColumn's view()
     * runs right after func on every render.
     */
    fun dropColumn(func: DropColumn.() -> Unit) {
        v(DropColumn::class.java, highOrderLinearComponent(func))
    }

    fun dropFormulaColumn(func: DropFormulaColumn.() -> Unit) {
        v(DropFormulaColumn::class.java, highOrderComponent(func))
    }

    fun matrixColumn(func: MatrixColumn.() -> Unit) {
        v(MatrixColumn::class.java, highOrderComponent(func))
    }

    fun columnComponent(func: ColumnFactory.() -> Unit) {
        v(ColumnFactory::class.java, highOrderComponent(func))
    }

    fun formulaColumn(func: FormulaColumn.() -> Unit) {
        v(FormulaColumn::class.java, highOrderComponent(func))
    }

    fun galleryColumn(func: GalleryColumn.() -> Unit) {
        v(GalleryColumn::class.java, highOrderComponent(func))
    }

    fun lookupColumn(func: LookupColumn.() -> Unit) {
        v(LookupColumn::class.java, highOrderComponent(func))
    }

    fun locationColumn(func: LocationColumn.() -> Unit) {
        v(LocationColumn::class.java, highOrderComponent(func))
    }

    fun linkColumn(func: LinkColumn.() -> Unit) {
        v(LinkColumn::class.java, highOrderComponent(func))
    }

    fun attachmentColumn(func: AttachmentColumn.() -> Unit) {
        v(AttachmentColumn::class.java, highOrderComponent(func))
    }

    fun multilineColumn(func: MultilineColumn.() -> Unit) {
        v(MultilineColumn::class.java, highOrderComponent(func))
    }

    fun multipleDropColumn(func: MultipleDropColumn.() -> Unit) {
        v(MultipleDropColumn::class.java, highOrderComponent(func))
    }

    fun datasheetFilterGroupColumn(func: DataSheetFilterGroupColumn.() -> Unit) {
        v(DataSheetFilterGroupColumn::class.java, highOrderComponent(func))
    }
}

/**
 * Returns the Renderable that applies func to the view Anvil creates or reuses for it; the caller
 * inserts it with v(Cls::class.java, highOrderComponent(func)). func is crossinline because it
 * runs inside the Renderable object, later.
 */
inline fun <T : View> highOrderComponent(crossinline func: T.() -> Unit): Anvil.Renderable {
    return object : Anvil.Renderable {
        override fun view() {
            // Nothing else is called on the view here, unlike the typed variants below that also
            // call view().
            func(Anvil.currentView<T>())
        }
    }
}

inline fun <reified T : RelativeLayoutComponent> highOrderItemComponent(crossinline func: T.() -> Unit): Anvil.Renderable {
    return object : Anvil.Renderable {
        override fun view() {
            // The block runs before layout.view(), so properties it sets are in place when the
            // component builds its children. Swapping the two would render with the values from
            // before the block ran.
            val layout = Anvil.currentView<T>()
            layout.func()
            layout.view()
        }
    }
}

/**
 * Same func-then-view sequence for LinearLayoutComponent subclasses. This is the variant
 * dropColumn uses.
 */
inline fun <reified T : LinearLayoutComponent> highOrderLinearComponent(crossinline func: T.() -> Unit): Anvil.Renderable {
    return object : Anvil.Renderable {
        override fun view() {
            val layout = Anvil.currentView<T>()
            layout.func()
            layout.view()
        }
    }
}

/**
 * Same func-then-view sequence for RelativeLayoutComponent subclasses.
 */
inline fun <reified T : RelativeLayoutComponent> highOrderRelativeComponent(crossinline func: T.() -> Unit): Anvil.Renderable {
    return object : Anvil.Renderable {
        override fun view() {
            val layout = Anvil.currentView<T>()
            layout.func()
            layout.view()
        }
    }
}

/**
 * Same func-then-view sequence for FrameLayoutComponent subclasses.
 */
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
    // Lets a caller holding only a Class insert it. The block is wrapped by the receiver-style
    // highOrderComponentOf below.
    DSL.v(this, func.highOrderComponent())
}

/** The Renderable that applies this block to the view it renders. */
@JvmName("highOrderComponentOf")
fun <T : View> (T.() -> Unit).highOrderComponent(): Anvil.Renderable = highOrderComponent(this)

/** Inserts a T at the current position, configured by func. */
inline fun <reified T : View> v(noinline func: T.() -> Unit) {
    // The reified T supplies the class, so v<TextColumn> { ... } equals v(TextColumn::class.java,
    // highOrderComponent { ... }).
    DSL.v(T::class.java, highOrderComponent(func))
}
