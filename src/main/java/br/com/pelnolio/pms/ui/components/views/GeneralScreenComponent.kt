/*
 * Screen that lists items of any type, lets the user narrow them by searching, pick one and
 * confirm it with the bottom button. items() stores the list and calls render(); renderContent
 * passes the list to a GeneralSelectionComponent child, whose callbacks set itemSelected for
 * onClickBottomButton to read.
 */
package br.com.pelnolio.pms.ui.components.views

import android.content.Context
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import com.pelnolio.pms.sync.models.Subproject
import trikita.anvil.DSL

class GeneralScreenComponent<T>(context: Context)
    : BaseScreenLayout(context) {

    private var onBackButtonPressed: (() -> Unit)? = null

    var onConfirmItemSelected: ((T) -> Unit)? = null

    private var items: List<T> = emptyList()

    private var shownItems: List<T>? = null

    var itemSelected: T? = null

    fun items(items: List<T>) {

        // Structural equality, so an equal list skips the re-render even when it is a new
        // instance.
        if (this.items == items) {
            return
        }

        this.items = items
        render()

    }

    override fun onClickBackButton() {
        onBackButtonPressed?.let { it() }
    }

    override fun onClickBottomButton() {
        itemSelected?.let { item -> onConfirmItemSelected?.let { it(item) } }
    }

    fun onConfirmItemSelected(callback: (T) -> Unit) {
        onConfirmItemSelected = callback
    }

    fun onBackButtonPressed(callback: () -> Unit) {
        onBackButtonPressed = callback
    }

    override fun renderContent() {

        generalSelectionComponent<T> {
            // This is a reference check, so the child gets the list only after items() stores a
            // new instance; search filtering never touches shownItems.
            if (this@GeneralScreenComponent.shownItems !== this@GeneralScreenComponent.items) {
                this@GeneralScreenComponent.shownItems = this@GeneralScreenComponent.items
                items(this@GeneralScreenComponent.items)
                renderIfChanged()
            }
            onSelectItemCallback {
                this@GeneralScreenComponent.itemSelected = it
                // Confirming is enabled only while the app state reports a network.
                clickableBottomButton(DpmsApplication.redukt.state.hasNetwork)
            }
            onTypeSearchField { typedText ->
                if (this@GeneralScreenComponent.items.isNotEmpty()) {
                    // Clear the selection and show only the items whose text contains the search, ignoring case
                    this@GeneralScreenComponent.itemSelected = null
                    indexSelected(null)
                    // Filtering always starts from the full list, so deleting characters widens
                    // the results again. For example, Alpha and Beta with "AL" leave Alpha, and
                    // empty text keeps both.
                    items(this@GeneralScreenComponent.items.filter { it.toString().contains(typedText, true) })
                    clickableBottomButton(false)
                    renderIfChanged()
                }
            }
        }


    }

}

fun subprojectScreenComponent(func: GeneralScreenComponent<Subproject>.() -> Unit) {
    DSL.v(GeneralScreenComponent::class.java, highOrderComponent(func))
}
