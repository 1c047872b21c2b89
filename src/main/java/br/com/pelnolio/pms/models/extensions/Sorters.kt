/*
 * Orders each kind of record for its feed: most reuse one of two shared sorts on FlexibleEditable,
 * newest updatedAt first or ascending number, while others compare their own field. Each returns a
 * new list and leaves the receiver unchanged; sortedWith is stable, so ties keep input order.
 */
package br.com.pelnolio.pms.models.extensions

import com.pelnolio.pms.sync.extensions.compareRequest
import com.pelnolio.pms.sync.models.Datasheet
import com.pelnolio.pms.sync.models.DatasheetCategory
import com.pelnolio.pms.sync.models.EavTemplate
import com.pelnolio.pms.sync.models.History
import com.pelnolio.pms.sync.models.Inspect
import com.pelnolio.pms.sync.models.Progress
import com.pelnolio.pms.sync.models.ProgressService
import com.pelnolio.pms.sync.models.Request
import com.pelnolio.pms.sync.models.Scope
import com.pelnolio.pms.sync.models.Service
import com.pelnolio.pms.sync.models.base.FlexibleEditable

fun <F : FlexibleEditable> Collection<F>.sortByLastUpdated(): Collection<F> {
    // Arguments are swapped to sort descending; compareValues ranks null below any value, so
    // records without updatedAt come last.
    return sortedWith { a, b -> compareValues(b.updatedAt, a.updatedAt) }
}

fun <F : FlexibleEditable> Collection<F>.sortByNumber(): Collection<F> {
    // Ascending, so records with a null number come first.
    return sortedWith { a, b -> compareValues(a.number, b.number) }
}

fun Collection<Request>.sortRequestFeed(): List<Request> {
    return sortedWith(compareRequest())
}

fun Collection<Scope>.sortScopeFeed(): Collection<Scope> {
    return this.sortByLastUpdated()
}

fun Collection<Service>.sortServiceFeed(): Collection<Service> {
    return this.sortByNumber()
}

fun Collection<ProgressService>.sortPlanningFeed(): Collection<ProgressService> {
    // Newest updatedAt first; only records with equal updatedAt are then ordered by earlier
    // startDate.
    val order: Comparator<ProgressService> = compareByDescending { it.updatedAt }
    return sortedWith { a, b ->
        order.compare(a, b).takeIf { it != 0 }
            ?: compareValues(a.startDate, b.startDate)
    }
}

fun Collection<Progress>.sortPerformanceFeed(): Collection<Progress> {
    return this.sortByLastUpdated()
}

fun Collection<History>.sortHistoryFeed(): Collection<History> {
    // Latest date first.
    return sortedWith { a, b -> compareValues(b.date, a.date) }
}

fun Collection<Inspect>.sortInspectionFeed(): Collection<Inspect> {
    return this.sortByLastUpdated()
}

fun Collection<DatasheetCategory>.sortCategoryFeed(): Collection<DatasheetCategory> {
    // String comparison is case-sensitive, so uppercase letters sort before lowercase.
    return sortedWith { a, b -> compareValues(a.description, b.description) }
}

fun Collection<EavTemplate>.sortTemplateFeed(): Collection<EavTemplate> {
    return sortedWith { a, b -> compareValues(a.title, b.title) }
}

fun Collection<Datasheet>.sortDatasheetFeed(): Collection<Datasheet> {
    return this.sortByLastUpdated()
}
