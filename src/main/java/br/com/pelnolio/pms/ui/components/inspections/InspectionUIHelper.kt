/*
 * Maps the inspection module keys Request, Scope and Progress to their localized labels, building
 * a new map on each call.
 */
package br.com.pelnolio.pms.ui.components.inspections

import android.content.Context
import br.com.pelnolio.pms.R

object InspectionUIHelper {
	fun modules(context: Context): Map<String, String> {
		return mapOf(
				"Request" to context.getString(R.string.request),
				"Scope" to context.getString(R.string.scoping),
				"Progress" to context.getString(R.string.performance)
		)
	}
}
