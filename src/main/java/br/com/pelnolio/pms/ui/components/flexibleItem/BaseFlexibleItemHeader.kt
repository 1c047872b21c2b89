package br.com.pelnolio.pms.ui.components.flexibleItem

import android.content.Context
import android.graphics.Color

import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent

/**
 * Esta classe é um template ou modelo, para a criação de headers dos
 * Flexibles items, isso para evitar retrabalho, e para que possamos
 * manter um padrão.
 *
 * Aconselhavel verificar um dos componentes da pasta estimates ou progresses
 * dentro da pasta components para um exemplo do uso destes componentes,
 * da base criada aqui.
 */
abstract class BaseFlexibleItemHeader(context: Context) : RelativeLayoutComponent(context) {

    protected var title: String = ""
    protected var headingTwo: String = ""
    protected var subtitle: String = ""
    protected var templateName: String = ""
    /**
     * This stays null until disciplineIcon is called. The setter takes a non-null Int, so it
     * cannot clear the icon again.
     */
    protected var disciplineIcon: Int? = null
    protected var disciplineColor: Int = Color.BLACK
    protected var scopedStatus: Boolean = true
    /**
     * This stays null until stageStatus is called. Like disciplineIcon, it cannot go back to null
     * through its setter.
     */
    protected var stageStatus: String? = null
    protected var revisedStatus: Boolean = false
    /**
     * This stays null until detailsClickInit is called. Each later call replaces the previous
     * callback.
     */
    var detailsCallback : (() -> Unit)? = null

    /**
     * Each setter stores what change returns for the current and new value, not the argument
     * itself. Only detailsClickInit assigns directly.
     */
    fun title(title: String) {
        this.title = change(this.title, title)
    }

    fun headingTwo(headingTwo: String) {
        this.headingTwo = change(this.headingTwo, headingTwo)
    }

    fun subtitle(subtitle: String) {
        this.subtitle = change(this.subtitle, subtitle)
    }

    fun templateName(templateName: String) {
        this.templateName = change(this.templateName, templateName)
    }

    fun disciplineIcon(disciplineIcon: Int) {
        this.disciplineIcon = change(this.disciplineIcon, disciplineIcon)
    }

    fun disciplineColor(disciplineColor: Int) {
        this.disciplineColor = change(this.disciplineColor, disciplineColor)
    }

    fun detailsClickInit(callback: () -> Unit) {
            detailsCallback = callback
    }

    fun stageStatus(status: String) {
        stageStatus = change(stageStatus, status)
    }

    fun scopedStatus(status: Boolean) {
        scopedStatus = change(scopedStatus, status)
    }

    fun revisedStatus(status: Boolean) {
        revisedStatus = change(revisedStatus, status)
    }
}
