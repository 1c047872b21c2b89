package br.com.pelnolio.pms.ui.components.views.columns

import trikita.anvil.DSL.v

/**
 * This is open so renderers can inherit one Anvil builder per column type. Each call inserts the
 * named view class and applies func to that instance.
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
     * Unlike every other builder here, this one wraps func with highOrderLinearComponent instead
     * of highOrderComponent.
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

    /**
     * ColumnFactory is inserted like any column view. Func configures the factory instance itself.
     */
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

    /**
     * The builder is spelled datasheet, while the class it inserts is DataSheetFilterGroupColumn.
     */
    fun datasheetFilterGroupColumn(func: DataSheetFilterGroupColumn.() -> Unit) {
        v(DataSheetFilterGroupColumn::class.java, highOrderComponent(func))
    }
}
