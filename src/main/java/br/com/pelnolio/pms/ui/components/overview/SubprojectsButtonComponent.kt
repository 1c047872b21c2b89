/*
 * Draws a card row that names the user's selected subproject: a circled leading icon, a title, and
 * a red trailing arrow, laid out in a relative layout. The component follows app state. hasChanged
 * compares the selected subproject in the old and new states. onChanged rebuilds the title from
 * the project and subproject descriptions. The title is kept in the content field, which view()
 * reads while building the text view. That is why content has to be set before render() for new
 * text to appear.
 */
package br.com.pelnolio.pms.ui.components.overview

import android.content.Context
import android.content.res.ColorStateList
import android.view.View

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.components.anvil.ReactiveRelativeComponent
import br.com.pelnolio.pms.ui.components.views.CardViewContainer

import com.pelnolio.pms.sync.models.AppState

import trikita.anvil.BaseDSL.MATCH
import trikita.anvil.BaseDSL.WRAP
import trikita.anvil.BaseDSL.alignParentLeft
import trikita.anvil.BaseDSL.alignParentRight
import trikita.anvil.BaseDSL.centerVertical
import trikita.anvil.BaseDSL.margin
import trikita.anvil.BaseDSL.padding
import trikita.anvil.BaseDSL.size
import trikita.anvil.BaseDSL.text
import trikita.anvil.BaseDSL.textSize
import trikita.anvil.BaseDSL.toLeftOf
import trikita.anvil.BaseDSL.toRightOf
import trikita.anvil.DSL.backgroundResource
import trikita.anvil.DSL.backgroundTintList
import trikita.anvil.DSL.id
import trikita.anvil.DSL.imageView
import trikita.anvil.DSL.linearLayout
import trikita.anvil.DSL.relativeLayout
import trikita.anvil.DSL.textColor
import trikita.anvil.DSL.textView

class SubprojectsButtonComponent(context: Context) : ReactiveRelativeComponent(context) {

    /**
     * Title shown by subprojectTitle. It stays empty until a state arrives in which both the
     * subproject and its project can be found.
     */
    private var content: String = ""

    /**
     * The ids are generated once, when the companion initializes, and every instance shares them.
     * The relative-layout rules in subprojectTitle refer to the icons through these ids.
     */
    companion object {
        val leadingIconId = View.generateViewId()
        val trailingIconId = View.generateViewId()
        val subprojectButtonTextId = View.generateViewId()

    }

    override fun view() {
        CardViewContainer.create(margin = 0) {
            relativeLayout {
                size(MATCH, WRAP)
                padding(context.dp(R.dimen.padding_medium))
                leftIcon()
                subprojectTitle()
                rightIcon()
            }
        }
    }

    fun rightIcon() {
        imageView {
            id(trailingIconId)
            size(context.dp(R.dimen.icon_medium), context.dp(R.dimen.icon_medium))
            backgroundResource(R.drawable.ic_keyboard_arrow_right_24px)
            backgroundTintList(
                    ColorStateList.valueOf(
                            context.color(R.color.brand_red)))
            alignParentRight()
            centerVertical()

        }
    }

    fun subprojectTitle() {
        textView {
            id(subprojectButtonTextId)
            size(WRAP, WRAP)
            margin(context.dp(R.dimen.margin_x_medium), 0)
            textSize(context.sp(R.dimen.body_text_size))
            text(content)
            textColor(context.color(R.color.font_basic))
            centerVertical()
            // Anchoring to both icon ids keeps the title between them. This works only because
            // leftIcon and rightIcon set these ids inside the same relative layout.
            toRightOf(leadingIconId)
            toLeftOf(trailingIconId)
        }
    }

    fun leftIcon() {
        linearLayout {
            size(WRAP, WRAP)
            backgroundResource(R.drawable.background_circle_btn)
            id(leadingIconId)
            padding(context.dp(R.dimen.padding_default))
            centerVertical()
            imageView {
                size(context.dp(R.dimen.icon_xx_tiny), context.dp(R.dimen.icon_xx_tiny))
                backgroundResource(R.drawable.ic_content_paste_grey_24)
                alignParentLeft()
            }
        }
    }

    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        // With no user, the safe calls give null. So two states without a user count as unchanged,
        // while gaining or losing a user counts as a change.
        return newState.user?.selectedSubproject != oldState.user?.selectedSubproject
    }

    override fun onChanged(state: AppState) {
        updateContent(state)
    }

    /**
     * If no subproject is selected, or its projectId is missing from state.projects, nothing is
     * updated and the previous title stays on screen.
     */
    private fun updateContent(state: AppState) {
        state.getSubproject()?.let { subproject ->
            state.projects[subproject.projectId]?.let {
                content = it.description.plus(" - ").plus(subproject.description)
                // Changing content alone does not refresh the text view, so render() has to run
                // for view() to read the new title.
                render()
            }
        }

    }

}
