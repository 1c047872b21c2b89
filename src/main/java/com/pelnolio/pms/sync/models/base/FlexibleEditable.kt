/*
 * Defines a sync model whose record carries template-driven dynamic fields: values, comments and
 * location data are each kept in a map keyed by a column's description, with pictures and
 * signatures held alongside. Jackson hides the value map as a property and instead flattens its
 * entries into the JSON object through the any-getter and any-setter. The put helpers return an
 * edited copy of a map, and the copy methods, which by default return the same instance, take such
 * a map to build a changed model. Formula lookups go through the FormulaService that shares this
 * model's eavTemplateId. The validation helpers return the titles of required columns left empty
 * and of unique columns repeated among siblings.
 */
package com.pelnolio.pms.sync.models.base

import com.fasterxml.jackson.annotation.JsonAnyGetter
import com.fasterxml.jackson.annotation.JsonAnySetter
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.pelnolio.pms.commons.payloads.LocationMetaDataPayload
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Attachment
import com.pelnolio.pms.sync.models.EavColumn
import com.pelnolio.pms.sync.models.EavSection
import com.pelnolio.pms.sync.models.EavTemplate
import com.pelnolio.pms.sync.models.EstimateService
import com.pelnolio.pms.sync.models.Formula
import com.pelnolio.pms.sync.models.FormulaService
import com.pelnolio.pms.sync.models.Picture
import com.pelnolio.pms.sync.models.Progress
import com.pelnolio.pms.sync.models.ProgressService
import com.pelnolio.pms.sync.models.Scope
import java.util.Date

interface FlexibleEditable : Editable {
    @get:JsonIgnore
    val flexibleColumns: Map<String, Any?>
    /**
     * Unlike the other maps, this one has no JsonIgnore, so comments are written as an ordinary
     * property.
     */
    val flexibleComments: Map<String, String>
    @get:JsonIgnore
    val locationMetaData: Map<String, LocationMetaDataPayload>

    @get:JsonIgnore
    val pictures: List<Picture>
    @get:JsonIgnore
    val signatures: List<Picture>
    @get:JsonIgnore
    val attachments: List<Attachment>
    @get:JsonIgnore
    val columns: Map<Int, EavColumn>
    /**
     * Every column filter and the formula-service lookup below compare against this id.
     */
    val eavTemplateId: Int?

    @get:JsonIgnore
    val sections: Map<Int, EavSection>

    @get:JsonIgnore
    val eavTemplate: EavTemplate?

    @get:JsonProperty("number")
    val number: Int?

    @get:JsonIgnore
    val isCommentable: Boolean

    @JsonIgnore
    fun flexibleName(): String

    /**
     * The default has no children; implementers that nest other models override this.
     */
    @JsonIgnore
    fun children(state: AppState): List<FlexibleEditable> {
        return emptyList()
    }

    /**
     * This default and the other copy defaults below ignore their arguments and return this
     * instance, so only an overriding implementer produces a changed copy; callers should always
     * use the returned value.
     */
    @JsonIgnore
    fun copyWithFlexible(eavColumn: EavColumn, content: Any?): FlexibleEditable {
        return this
    }

    @JsonIgnore
    fun copyLocationMetaData(locationMetaData: Map<String, LocationMetaDataPayload>): FlexibleEditable {
        return this
    }

    @JsonIgnore
    fun copyFlexibleComments(flexibleComments: Map<String, String>): FlexibleEditable {
        return this
    }

    @JsonIgnore
    fun copyFlexibleFields(flexibleColumns: Map<String, Any?>): FlexibleEditable {
        return this
    }

    @JsonIgnore
    fun copyPictures(
        pictures: List<Picture> = this.pictures,
        signatures: List<Picture> = this.signatures
    ): FlexibleEditable {
        return this
    }

    @JsonIgnore
    fun copyParentId(parentId: Int): FlexibleEditable {
        return this
    }

    /**
     * Returns null both when the key is absent and when it maps to null.
     */
    @JsonIgnore
    fun getFlexibleColumn(key: String?): Any? {
        return flexibleColumns[key]
    }

    /**
     * Returns null unless the stored value is a Map; otherwise both keys and values are
     * stringified, so {a=1, b=null} becomes {"a":"1","b":"null"}.
     */
    @JsonIgnore
    fun getFlexibleColumnVariables(key: String?): Map<String, String>? {
        return (getFlexibleColumn(key) as? Map<*, *>)?.entries?.map { (key, value) ->
            key.toString() to value.toString()
        }?.toMap()?.toMutableMap()
    }

    @JsonIgnore
    fun getFlexibleComment(key: String): String? {
        return flexibleComments[key]
    }

    /**
     * For example, prefix "scope" and key "area" give "scope.area", with the value unchanged.
     */
    @JsonIgnore
    fun getFlexibleFormulaFields(prefix: String): Map<String, Any?> {
        return flexibleColumns.entries.associate { (key, value) -> "$prefix.$key" to value }
    }

    /**
     * Reads the field from the matching model type; any other type gets 0 rather than null, so
     * null comes only from the matched type's own value. The three getters below follow the same
     * pattern.
     */
    @JsonIgnore
    fun getFlexibleCrewSize(): Int? {
        return when (this) {
            is Scope -> this.crewSize
            is Progress -> this.crewSize
            is ProgressService -> this.crewSize
            is EstimateService -> this.crewSize
            else -> return 0
        }
    }

    @JsonIgnore
    fun getFlexibleCrews(): Int? {
        return when (this) {

            is Scope -> this.crews
            is Progress -> this.crews
            is ProgressService -> this.crews
            is EstimateService -> this.crews
            else -> return 0
        }
    }

    @JsonIgnore
    fun getFlexibleQuantity(): Double? {
        return when (this) {
            is Scope -> this.quantity
            is Progress -> this.quantity
            is ProgressService -> this.quantity
            is EstimateService -> this.quantity
            else -> return 0.0
        }
    }

    @JsonIgnore
    fun getFlexibleWorkingHours(): Double? {
        return when (this) {
            is Scope -> this.workingHours
            is Progress -> this.workingHours
            is ProgressService -> this.workingHours
            is EstimateService -> this.workingHours
            else -> return 0.0
        }
    }

    @JsonIgnore
    fun getFormulaFields(state: AppState): Map<String, Any?> {
        return emptyMap()
    }

    /**
     * Takes the first service whose template id matches; if several match, map iteration order
     * decides.
     */
    @JsonIgnore
    fun getFormulaService(state: AppState): FormulaService? {
        return state.formulaServices.values.firstOrNull { it.eavTemplateId == eavTemplateId }
    }

    /**
     * Returns null when there is no service, when the service has no id for this formula, or when
     * that id is not in state.formulas. The getters below resolve the other formula ids the same
     * way.
     */
    @JsonIgnore
    fun getCrewSizeFormula(state: AppState): Formula? {
        return getFormulaService(state)?.crewSizeFormulaId?.let { state.formulas[it] }
    }

    @JsonIgnore
    fun getCrewsFormula(state: AppState): Formula? {
        return getFormulaService(state)?.crewsFormulaId?.let { state.formulas[it] }
    }

    @JsonIgnore
    fun getWorkingHoursFormula(state: AppState): Formula? {
        return getFormulaService(state)?.workingHoursFormulaId?.let { state.formulas[it] }
    }

    @JsonIgnore
    fun getQuantityFormula(state: AppState): Formula? {
        return getFormulaService(state)?.quantityFormulaId?.let { state.formulas[it] }
    }

    @JsonIgnore
    fun getTeamTargetHoursFormula(state: AppState): Formula? {
        return getFormulaService(state)?.teamTargetHoursFormulaId?.let { state.formulas[it] }
    }

    @JsonIgnore
    fun getNormHoursFormula(state: AppState): Formula? {
        return getFormulaService(state)?.normHoursFormulaId?.let { state.formulas[it] }
    }

    @JsonIgnore
    fun getBudgetTargetHoursFormula(state: AppState): Formula? {
        return getFormulaService(state)?.budgetTargetHoursFormulaId?.let { state.formulas[it] }
    }

    /**
     * True if any of the three hour kinds is visible; false when no service matches.
     */
    @JsonIgnore
    fun isSectionHoursVisible(state: AppState): Boolean {
        return getFormulaService(state)?.let {
            it.normHoursVisible || it.teamTargetHoursVisible || it.budgetTargetHoursVisible
        } ?: false
    }

    /**
     * Values of the template's picture and signature columns are dropped from the copy; a null
     * template id is looked up as 0.
     */
    @JsonIgnore
    fun duplicate(state: AppState): FlexibleEditable {
        // The duplicate gets a new uuid and is flagged dirty, new and copied. It takes both
        // timestamps from the same instant.
        val dupId = Identifier.generateUUID()
        val now = Date()
        // The cast relies on the implementer's baseCopy returning a FlexibleEditable.
        return (baseCopy(
            uuid = dupId,
            dirty = true,
            new = true,
            copied = true,
            updatedAt = now,
            createdAt = now
        ) as FlexibleEditable).copyFlexibleFields(
            flexibleColumns.filterKeys { it !in state.eavColumnsBlackList(this.eavTemplateId ?: 0) }
                .toMutableMap()
        )
    }

    /**
     * Jackson writes each entry as a top-level JSON property of the model.
     */
    @JsonAnyGetter
    fun flexibleColumns(): Map<String, Any?> {
        return flexibleColumns
    }

    /**
     * Unknown JSON properties land here, and null values are skipped. This writes through the
     * read-only type, so the implementer's map must really be mutable.
     */
    @JsonAnySetter
    fun setFlexibleColumn(key: String, value: Any?) {
        if (value != null) (flexibleColumns as MutableMap<String, Any?>)[key] = value
    }

    /**
     * Pictures are kept as they are and every signature is copied with dirty = true, so 2 pictures
     * and 1 signature give 3 items, the last one dirty. Returns null when both lists are empty.
     */
    @JsonIgnore
    fun getAllPictures(): List<Picture>? {
        val pictures = mutableListOf<Picture>()
        pictures.addAll(this.pictures)
        signatures.forEach {
            pictures.add(
                it.copy(
                    dirty = true
                )
            )
        }
        return pictures.ifEmpty { null }
    }

    @JsonIgnore
    fun hasDirtyPictures(): Boolean {
        return hasSomethingDirty(pictures)
    }

    @JsonIgnore
    fun hasDirtySignatures(): Boolean {
        return hasSomethingDirty(signatures)
    }

    @JsonIgnore
    private fun hasSomethingDirty(items: List<Model>): Boolean {
        // The guard is needed because reduce throws on an empty sequence.
        if (items.isEmpty()) return false
        return items.asSequence().map { it.dirty }.reduce { acc, it -> acc || it }
    }

    /**
     * Keeps only columns of this template whose required flag is true; a null flag counts as not
     * required.
     */
    @JsonIgnore
    fun getRequiredEmptyFields(columns: List<EavColumn> = this.columns.values.toList()): List<String> {
        return getEmptyFields(
            columns.filter {
                eavTemplateId == it.eavTemplateId && it.required == true
            }
        )
    }

    /**
     * Checks all columns in the state; the template filter above narrows them.
     */
    @JsonIgnore
    fun getRequiredEmptyFields(state: AppState): List<String> {
        return getRequiredEmptyFields(state.eavColumns.values.toList())
    }

    @JsonIgnore
    private fun getEmptyFields(columns: List<EavColumn?>): List<String> {
        return buildList {
            columns.forEach { col ->
                col?.description?.let {
                    // When a column has no type, its description is passed as the type, so the
                    // value goes through the non-boolean rule of fieldIsFilled.
                    if (!fieldIsFilled(col.columnType?.description ?: it, it))
                        col.title?.let { title -> add(title) }
                }
            }
        }
    }

    /**
     * A null type or a missing value counts as empty. For "boolean", anything whose text is not
     * "false" counts as filled; for other types any non-empty text counts, so an empty list ("[]")
     * counts as filled.
     */
    @JsonIgnore
    fun fieldIsFilled(columnType: String?, description: String): Boolean {
        return columnType?.let {
            getFlexibleColumn(description)?.let {
                when (columnType) {
                    "boolean" -> it.toString() != "false"
                    else -> it.toString().isNotEmpty()
                }
            }
        } ?: false
    }

    @JsonIgnore
    fun getValueOrDefault(eavColumn: EavColumn): Any? {
        // A stored value comes back as its string; the column default is used only when the value
        // is absent or null.
        return getFlexibleColumn(eavColumn.description)?.toString() ?: eavColumn.defaultValue
    }

    /**
     * Works on a copy and leaves flexibleColumns untouched; a column without a description returns
     * an unchanged copy.
     */
    @JsonIgnore
    fun putFlexibleColumn(col: EavColumn, content: Any?): Map<String, Any?> {
        val field = col.description
        val columnContent = getFlexibleColumn(field)
        val map: MutableMap<String, Any?> = HashMap<String, Any?>(flexibleColumns)
        if (field != null) {
            // Picture columns accumulate uuids: with ["a","b"] stored, "c" gives ["a","b","c"] and
            // "a" leaves ["a","b"].
            map[field] = if (col.columnTypeDescription == "picture") {
                putPictureField(columnContent, content)
            } else {
                content
            }
        }
        return map
    }

    @JsonIgnore
    fun putFlexibleComment(col: EavColumn, comment: String?): Map<String, String> {
        val field = col.description
        val map: MutableMap<String, String> = HashMap<String, String>(flexibleComments)
        // A null comment is stored as an empty string, so the key is never removed.
        if (field != null) map[field] = comment.orEmpty()
        return map
    }

    @JsonIgnore
    fun putLocationMetaData(
        col: EavColumn,
        content: LocationMetaDataPayload?
    ): Map<String, LocationMetaDataPayload> {
        val field = col.description
        val map: MutableMap<String, LocationMetaDataPayload> = HashMap<String, LocationMetaDataPayload>(locationMetaData)
        // Null content still creates an entry, built from an empty string and 0f.
        if (field != null) map[field] = content ?: LocationMetaDataPayload("", 0f)
        return map
    }

    /**
     * Unlike the put helpers, this mutates flexibleColumns in place. It does nothing for
     * non-picture columns, columns without a description, or a value that is not a list.
     */
    @JsonIgnore
    fun removePictureFromFlexList(col: EavColumn, uuid: String) {
        if (col.columnTypeDescription != "picture") return
        val field = col.description ?: return
        val columnContent = getFlexibleColumn(field) as? List<*> ?: return
        val columnContentList = columnContent.toMutableList()
        // List.remove drops only the first matching entry.
        columnContentList.remove(uuid)
        (flexibleColumns as MutableMap<String, Any?>)[field] = columnContentList
    }

    @JsonIgnore
    private fun putPictureField(flexibleField: Any?, content: Any?): List<Any> {
        // The set drops nulls and duplicates while keeping insertion order; content that is not a
        // String is ignored, so null leaves the list as it was.
        return buildSet {
            (flexibleField as? List<*>)?.forEach {
                it?.let { add(it) }
            }
            if (content is String) add(content)
        }.toList()
    }

    @JsonIgnore
    fun getUniqueRepeatedFields(state: AppState): List<String> {
        // Only this model's own columns of its template with unique == true are checked.
        return getRepeatedFields(
            state, columns.values.filter {
                eavTemplateId == it.eavTemplateId && it.unique == true
            }
        )
    }

    @JsonIgnore
    private fun getRepeatedFields(state: AppState, columns: List<EavColumn?>): List<String> {
        return buildList {
            // Siblings are other models of the same template with a different id; if the state
            // returns null, nothing is reported.
            val siblings = state.getSiblingFlexibleEditables(this@FlexibleEditable)
                ?.values?.filter {
                    eavTemplateId == it.eavTemplateId && id != it.id
                }
            columns.forEach {
                it?.description?.let { desc: String ->
                    if (fieldIsFilled(it.columnType?.description, desc)) {
                        // Values are compared as strings, so 1 and "1" match, and a column's title
                        // is added once any sibling holds the same text.
                        getFlexibleColumn(desc).toString().let { field ->
                            if (siblings?.find { sibling ->
                                    field == sibling.getFlexibleColumn(desc).toString()
                                } != null) it.title?.let { title -> add(title) }
                        }
                    }
                }
            }
        }
    }

    fun getFilteredFlexibleSummaryList(flexible: FlexibleEditable, sectionId: Int):
            List<EavColumn> {
        // The result stays in position order, narrowed to one section.
        return getFilteredFlexibleSummaryList(flexible).filter { it.eavSectionId == sectionId }
    }

    /**
     * Uses the argument's columns, not this model's, and keeps only renderable columns whose
     * visibleOnMobile flag is true.
     */
    fun getFilteredFlexibleSummaryList(flexible: FlexibleEditable): List<EavColumn> {
        return flexible.columns.values
            .sortedBy { it.position }
            .filter {
                it.columnType?.isRenderable() == true &&
                        it.visibleOnMobile == true
            }
    }

    // Picture and signature columns of the template are not carried over when duplicating.
    private fun AppState.eavColumnsBlackList(eavTemplateId: Int): List<String?> {
        // Column types are resolved through state.columnTypes by id; the result may contain null
        // descriptions.
        return eavColumns.values.filter {
            val columnType = columnTypes[it.columnTypeId]
            it.eavTemplateId == eavTemplateId && (
                    columnType?.description == "picture" ||
                            columnType?.description == "signature")
        }.map { it.description }
    }

    /**
     * Picture columns of this model's template, taken from all columns in the state.
     */
    fun getGalleryColumns(state: AppState): List<EavColumn> {
        return state.eavColumns.values.filter {
            val columnType = state.columnTypes[it.columnTypeId]
            eavTemplateId == it.eavTemplateId && columnType?.description == "picture"
        }
    }

    @JsonIgnore
    fun firstColumn(state: AppState): EavColumn? {
        // Picks the column with the lowest position in this template; on ties, the first one in
        // iteration order wins.
        val firstColumn = state.eavColumns.values.run {
            filter {
                it.eavTemplateId == eavTemplateId
            }.minByOrNull {
                it.position
            }
        }
        return firstColumn?.let {
            // Any other type yields null, even though the template has columns.
            if (firstColumn.checkType(state, "string") || firstColumn.checkType(state, "formula"))
                firstColumn else null
        }
    }

    @JsonIgnore
    fun firstValue(state: AppState): Any? {
        // Null when there is no qualifying first column, when it has no description, or when no
        // value is stored for it.
        val firstColumn = firstColumn(state)
        return firstColumn?.let {
            it.description?.let {
                getFlexibleColumn(it)
            }
        }
    }

    fun getAttachmentByUuid(uuid: String): Attachment? {
        // Returns the first attachment with this uuid, or null.
        return attachments.find { it.uuid == uuid }
    }
}
