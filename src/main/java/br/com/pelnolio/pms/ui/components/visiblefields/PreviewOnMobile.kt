/*
 * Turns a flexible record into ordered label-to-text pairs for a mobile preview. fields uses the
 * record's own columns, or the template's columns from the global application state when the
 * record has none. It keeps the columns flagged for mobile preview, sorts them by position and
 * looks up each column's content by its description. formatContent then reshapes each raw string
 * according to the column type read from the same global state. When a numeric parse fails, it
 * falls back to the raw text.
 */
package br.com.pelnolio.pms.ui.components.visiblefields

import android.content.Context
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.models.extensions.getFormatted
import br.com.pelnolio.pms.models.extensions.percentFormatted
import br.com.pelnolio.pms.utils.LocationHelper
import br.com.pelnolio.pms.utils.MultiDropUtils
import br.com.pelnolio.pms.utils.TextFormatter
import com.pelnolio.pms.commons.utils.DateHelper
import com.pelnolio.pms.sync.models.EavColumn
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import com.pelnolio.pms.sync.models.base.getContent

/**
 * Helper to build the list of the fields to the preview
 */
object PreviewOnMobile {

    /**
     * Builds a map with the fields
     */
    fun fields(context: Context, flexibleEditable: FlexibleEditable?): Map<String, String> {
        val appState = DpmsApplication.redukt.state
        if (flexibleEditable != null) {
            // An empty columns map is treated like null and falls back to the template's columns;
            // a missing template id is passed as 0.
            val columns = (
                    flexibleEditable.columns?.takeIf { it.isNotEmpty() }?.values ?:
                    appState.templateColumns(flexibleEditable.eavTemplateId ?: 0)
                    ).filter { it.isPreviewOnMobile() == true }
                .sortedBy(EavColumn::position)
                .map {
                    // Titles become map keys, so columns sharing a title, or both lacking one,
                    // collapse into one entry, and toMap keeps the later one in position order.
                    val key = it.title.orEmpty()
                    val flexibleContent = flexibleEditable.getContent(it.description.orEmpty())
                    // Null or blank content becomes the localized na text before formatting, so
                    // formatContent receives that text instead of an empty string.
                    val description = if (flexibleContent.isNullOrBlank())
                        context.getString(R.string.na)
                    else
                        flexibleContent
                    val value = formatContent(
                        context,
                        it,
                        description
                    )
                    key to value
                }
            return columns.toMap()
        }
        return emptyMap()
    }

    /**
     * Formats the content based on the type
     */
    fun formatContent(context: Context, column: EavColumn, content: String): String {
        // Unknown or null column types fall to the else branch and return the content unchanged.
        return when (column.getColumnType(DpmsApplication.redukt.state)?.description) {
            "decimal" -> {
                toDouble(content)?.getFormatted() ?: content
            }
            "formula",
            "drop_formula" -> {
                toDouble(content)?.getFormatted(minimumOfDigits = 0) ?: content
            }
            "percentage" -> {
                toDouble(content)?.percentFormatted ?: content
            }
            "date_time" -> {
                val date = DateHelper.getDate(content)
                if (date == null)
                    context.getString(R.string.na)
                else
                    TextFormatter.formatDateTime(date)
            }
            "gps" -> {
                LocationHelper.format(content)
            }
            "date" -> {
                val date = DateHelper.formatDate(content, DateHelper.UTC)
                if (date.isNullOrBlank())
                    context.getString(R.string.na)
                else
                    TextFormatter.format(date)
            }
            "boolean" -> {
                // toBoolean is true only for "true" in any letter case, so any other text,
                // including the na placeholder, shows as no.
                if (content.toBoolean()) context.getString(R.string.yes) else context.getString(R.string.no)
            }
            "multiple_drop" -> {
                MultiDropUtils.format(content)
            }
            else -> {
                content
            }
        }
    }

    private fun toDouble(content: String): Double? = content.toDoubleOrNull()
}
