/*
 * Builds a full-screen relative layout from a searchable top bar, content drawn by the subclass,
 * and a bottom bar that is either a floating image button or a confirm bar. Subclasses supply the
 * content and react to back and bottom-button clicks. Settings live in private fields that view()
 * reads on each render. Title, bottom text, clickability and top bar style re-render only when
 * their value changes. The other setters only store the value, which shows on the next render.
 */
package br.com.pelnolio.pms.ui.components.views

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.components.BottomActionBarComponent
import br.com.pelnolio.pms.ui.components.action_bars.SearchableActionBar
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent
import java.lang.ref.WeakReference
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

abstract class BaseScreenLayout (context: Context) : RelativeLayoutComponent(context) {

    // Only BLACK_STYLE changes the top bar colors and tint; any other value, WHITE_STYLE included,
    // gives the light look.
    private var style: Int = WHITE_STYLE
    // Passed to the search bar unchanged on every render.
    private var topBarStyle:Int = 0
    // Read at the moment the user types, so a callback set after rendering still receives text;
    // while it is null, typed text is dropped.
    var onTypeSearchField:((String)->Unit)? = null
        private set
    private var bottomBarStyle: Int = WHITE_STYLE
    private var bottomButtonDrawable: Int = R.drawable.ic_circle_arrow_right
    private var title: String = ""
    private var textBottomButton: String = ""
    private var clickableBottomButton = false

    private var actionBarLeftIcon: Int = R.drawable.ic_arrow_back_24


    // Held weakly so this layout does not keep the activity alive; the reference may be null or
    // cleared when read.
    var activity: WeakReference<ReactiveActivity>? = null

    // Children are added as top bar, content, then bottom bar, so where they overlap, later ones
    // are drawn above earlier ones.
    override fun view() {
        size(FILL, FILL)
        backgroundColor(context.color(R.color.background_primary))
        renderTopActionBar()
        renderContent()
        renderBottomActionBar()
    }

    private fun renderBottomActionBar(){
        // style 3 shows a floating button instead of the confirm bar
        if(bottomBarStyle == BottomActionBarComponent.FLOATING_BAR_STYLE){
            renderFloatingButton()
        }else{
            renderConfirmBar()
        }
    }

    abstract fun renderContent()

    abstract fun onClickBackButton()

    abstract fun onClickBottomButton()

    private fun renderFloatingButton(){
        imageView {
            val margin = context.dp(R.dimen.margin_medium)
            margin(0,0,margin, context.dp(R.dimen.margin_medium))
            val buttonSize = context.dp(R.dimen.floating_button_size)
            size(buttonSize, context.dp(R.dimen.floating_button_size))
            backgroundResource(bottomButtonDrawable)
            centerVertical()
            alignParentBottom()
            alignParentRight()
            // This only gives the disabled look; the listener below blocks the click itself.
            if(clickableBottomButton){
                alpha(1f)
            }else{
                alpha(.5f)
            }
            // init runs once when the view is created, and the listener checks
            // clickableBottomButton at click time, so later toggles apply without rebinding.
            init {
                Anvil.currentView<View>().setOnClickListener{
                    if(clickableBottomButton){
                        onClickBottomButton()
                    }
                }
            }
        }

    }

    fun activity(activity : ReactiveActivity){
        this.activity = WeakReference(activity)
    }

    // Setting the same title twice renders once; textBottomButton, clickableBottomButton and
    // topBarStyle follow the same rule.
    fun title(title : String){
        if(this.title == title){
            return
        }
        this.title = title
        render()
    }

    fun textBottomButton(textBottomButton : String){
        if(this.textBottomButton == textBottomButton){
            return
        }
        this.textBottomButton = textBottomButton
        render()
    }

    fun clickableBottomButton(clickableBottomButton: Boolean){
        if(this.clickableBottomButton == clickableBottomButton){
            return
        }
        this.clickableBottomButton = clickableBottomButton
        render()
    }

    fun topBarStyle(style:Int){
        if(this.topBarStyle == style){
            return
        }
        this.topBarStyle = style
        render()
    }

    // Stores the value without calling render(), so call it before the first render or the old
    // bottom bar stays until another render.
    fun bottomBarStyle(style: Int){
        bottomBarStyle = style
    }

    fun onTypeSearchField(onTypeSearchField: (String) -> Unit){
        this.onTypeSearchField = onTypeSearchField
    }

    private fun renderTopActionBar(){
        v(SearchableActionBar::class.java) {
            val bar: SearchableActionBar = Anvil.currentView()
            bar.style(topBarStyle)
            if(style == BLACK_STYLE){
                backgroundTintList(ColorStateList.valueOf(bar.context.color(R.color.background_dark)))
                bar.iconColors(bar.context.color(R.color.icon_light))
                bar.barColor(bar.context.color(R.color.background_dark))
                bar.title(title,bar.context.color(R.color.font_light))
            }else{
                bar.title(title,bar.context.color(R.color.font_basic))
                bar.iconColors(bar.context.color(R.color.icon_top_bar))
            }
            bar.onClickBackButton{
                onClickBackButton()
            }
            // The current callback is looked up on each keystroke, not captured when the bar is
            // built.
            bar.onTypeSearchField { typedText->
                onTypeSearchField?.invoke(typedText)
            }
            bar.leftIcon(actionBarLeftIcon)
        }
    }

    private fun renderConfirmBar(){
        v(BottomActionBarComponent::class.java){
            val component: BottomActionBarComponent = Anvil.currentView()
            // Uses the companion id, which is the same for every instance.
            id(bottomActionBar)
            size(
                FILL,
                component.context.dp(R.dimen.bottom_action_bar_height)
            )
            component.barStyle(BottomActionBarComponent.CONFIRM_BAR_STYLE)
            alignParentBottom()
            // An empty text falls back to the R.string.next resource.
            component.saveButtonText(if(textBottomButton.isEmpty())component.context.getString(R.string.next) else textBottomButton)
            if(clickableBottomButton){
                alpha(1f)
            }else{
                alpha(.5f)
            }
            component.onClickSaveButton{
                if(this.clickableBottomButton){
                    onClickBottomButton()
                }
            }
        }
    }

    fun actionBarLeftIconDrawable(actionBarLeftIconDrawable: Int) {
        actionBarLeftIcon = actionBarLeftIconDrawable
    }

    fun bottomButtonDrawable(bottomButtonDrawable: Int) {
        this.bottomButtonDrawable = bottomButtonDrawable
    }

    // Like bottomButtonDrawable and actionBarLeftIconDrawable, it only stores the value for the
    // next render.
    fun style(style: Int) {
        this.style = style
    }

    companion object {
        /**
         * Generated once when the companion is loaded and shared by all screens.
         */
        val bottomActionBar = View.generateViewId()

        const val WHITE_STYLE = 1
        const val BLACK_STYLE = 2
    }

}
