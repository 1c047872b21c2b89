/*
 * Picks a drawable resource for a Discipline by comparing its description text. Several
 * descriptions map to the same icon family. A null discipline, a null description or any unmatched
 * text gets the "others" icon.
 */
package br.com.pelnolio.pms.ui.components

import br.com.pelnolio.pms.R
import com.pelnolio.pms.sync.models.Discipline

/**
 * A null receiver gives a null description, which falls through to the else branch.
 */
fun Discipline?.disciplineIcon() = this?.description.disciplineIcon()

private fun String?.disciplineIcon(): Int {
    // Matching is exact and case-sensitive. "Scaffold DayWork" gets the scaffolding icon, but
    // "Scaffold Daywork" gets the others icon.
    return when (this) {
        "Surface Protection",
        "Surface Protection Daywork" -> R.drawable.ic_discipline_surface_protection
        "Insulation",
        "Insulation Cold Services",
        "Insulation DayWorks",
        "Insulation Hot Service",
        "Insulation Protection",
        "Thermal Insulation" -> R.drawable.ic_discipline_insulation
        "Scaffolding",
        "Scaffold DayWork",
        "Scaffolding Calculator",
        "Scaffolding Services" -> R.drawable.ic_discipline_scaffolding
        "Acoustic Insulation" -> R.drawable.ic_discipline_acoustic_insulation
        "Architectural" -> R.drawable.ic_discipline_architectural
        "Civil Construction" -> R.drawable.ic_discipline_civil_construction
        "Shipbuilding / Interior Outfitting" -> R.drawable.ic_discipline_interior_outfitting
        "Passive Fire Protection" -> R.drawable.ic_discipline_passive_fire_protection
        "Refractory" -> R.drawable.ic_discipline_refractory
        "Electromechanical" -> R.drawable.ic_discipline_electromechanical
        else -> R.drawable.ic_discipline_others
    }
}
