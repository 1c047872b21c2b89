// Stand-in written for this project for the PMS sync server, which can't be had here: the in-memory data behind
// PmsServer. Each resource (the names of Routes and SyncConstants: "requests", "inspections", ...) is a list of JSON
// objects, seeded from pms-server-data.json beside this file; destroyed records are kept as inactive tombstones so the
// next batch tells the app to drop them. As the server does, it numbers new records and computes the histories'
// figures.

package br.com.pelnolio.pms.server

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class PmsData(seed: JsonNode) {
    val mapper = ObjectMapper()
    /** The seeded version answer ({"android": {"version", "updated_at"}}). */
    val version: JsonNode = seed.path("version")
    private val resources = linkedMapOf<String, MutableList<ObjectNode>>()
    private val destroyed = hashMapOf<String, MutableList<ObjectNode>>()
    /** Uploaded files, by picture id. */
    val files = hashMapOf<Int, ByteArray>()

    init {
        seed.fields().forEach { (name, value) ->
            if (value.isArray) resources[name] = value.map { (it as ObjectNode).deepCopy() }.toMutableList()
        }
    }

    constructor(file: File) : this(ObjectMapper().readTree(file))

    @Synchronized
    fun list(resource: String): List<ObjectNode> = resources[resource]?.toList() ?: emptyList()

    @Synchronized
    fun find(resource: String, id: Int): ObjectNode? = resources[resource]?.firstOrNull { it.path("id").asInt() == id }

    @Synchronized
    fun user(email: String, password: String): ObjectNode? =
        list("users").firstOrNull { it.path("email").asText() == email && it.path("password").asText() == password }

    /** The records that match the filters and the where conditions, in the given order. */
    @Synchronized
    fun query(resource: String, filters: Map<String, String>, where: JsonNode?, order: JsonNode?,
              withDestroyed: Boolean = false): List<ObjectNode> {
        val all = list(resource) + if (withDestroyed) destroyed[resource].orEmpty() else emptyList()
        val found = all.filter { item ->
            filters.all { (key, value) -> inherited(item, key).let { it == null || it == value } } &&
                (where?.fields()?.asSequence()?.all { (key, condition) -> matches(item, key, condition) } ?: true)
        }
        val (field, direction) = order?.fields()?.asSequence()?.firstOrNull()?.let { it.key to it.value.asText() }
            ?: return found
        val sorted = found.sortedWith(compareBy<ObjectNode> { it.path(field).asText(null)?.toDoubleOrNull() }
            .thenBy { it.path(field).asText() })
        return if (direction.equals("desc", true)) sorted.reversed() else sorted
    }

    /** A field of the record, or else of the record it belongs to (a scope's request, a column's template...). */
    private fun inherited(item: JsonNode, key: String): String? {
        item.path(key).takeIf { !it.isMissingNode && !it.isNull }?.let { return it.asText() }
        val (foreignKey, owners) = OWNERS.firstOrNull { item.hasNonNull(it.first) } ?: return null
        return find(owners, item.path(foreignKey).asInt())?.let { inherited(it, key) }
    }

    private fun matches(item: JsonNode, key: String, condition: JsonNode): Boolean = when {
        // A condition on an association ("request_statuses": {"i18n_id": [...]}) is checked on the record that the
        // item's foreign key (request_status_id) points at.
        condition.isObject -> find(key, item.path(singular(key) + "_id").asInt(-1))
            ?.let { other -> condition.fields().asSequence().all { (k, c) -> matches(other, k, c) } } ?: false
        condition.isArray -> condition.any { it.asText() == item.path(key).asText() }
        condition.isTextual && condition.asText().contains("..") -> inRange(item.path(key), condition.asText())
        else -> condition.asText() == item.path(key).asText()
    }

    private fun inRange(value: JsonNode, range: String): Boolean {
        val date = parseDate(value.asText()) ?: return true
        val from = parseDate(range.substringBefore(".."))
        val to = parseDate(range.substringAfter(".."))
        return (from == null || !date.before(from)) && (to == null || !date.after(to))
    }

    /** Stores a new record with the next server id and returns it. */
    @Synchronized
    fun create(resource: String, item: ObjectNode): ObjectNode {
        val list = resources.getOrPut(resource) { mutableListOf() }
        val record = item.deepCopy()
        record.fieldNames().asSequence().toList().filter { isLocal(it) }.forEach { record.remove(it) }
        record.put("id", nextId(resource))
        NUMBERED[resource]?.takeIf { record.path("number").asInt() <= 0 }?.let { key ->
            val siblings = (list + destroyed[resource].orEmpty()).filter { it.path(key) == record.path(key) }
            record.put("number", (siblings.maxOfOrNull { it.path("number").asInt() } ?: 0) + 1)
        }
        record.put("active", true)
        record.put("created_at", now())
        record.put("updated_at", now())
        list.add(record)
        accumulate(resource, record)
        return record.deepCopy()
    }

    /** Writes the sent fields over the stored record; null when there is no such record. */
    @Synchronized
    fun update(resource: String, id: Int, item: ObjectNode): ObjectNode? {
        val record = find(resource, id) ?: return null
        item.fields().forEach { (key, value) -> if (key !in SERVER_FIELDS && !isLocal(key)) record.set<JsonNode>(key, value) }
        record.put("updated_at", now())
        accumulate(resource, record)
        return record.deepCopy()
    }

    /**
     * What the server computes of the histories of the history's progress or service, in date order: daily progress
     * (daily quantity over the parent's quantity), accumulated quantity and hours, and accumulated progress where
     * none was sent. A history whose figures change is marked updated, so the next sync brings it.
     */
    private fun accumulate(resource: String, history: JsonNode) {
        val (key, parents) = HISTORIES[resource] ?: return
        val quantity = find(parents, history.path(key).asInt())?.path("quantity")?.asDouble() ?: 0.0
        var accumulatedQuantity = 0.0
        var accumulatedHours = 0.0
        list(resource).filter { it.path(key) == history.path(key) }.sortedBy { it.path("date").asText() }.forEach {
            accumulatedQuantity += it.path("daily_quantity").asDouble()
            accumulatedHours += it.path("daily_hours").asDouble()
            val figures = mapOf("daily_progress" to it.path("daily_quantity").asDouble() / quantity,
                "accumulated_quantity" to accumulatedQuantity, "accumulated_hours" to accumulatedHours,
                "accumulated_progress" to (it.path("accumulated_progress").takeIf { p -> p.isNumber }?.asDouble()
                    ?: accumulatedQuantity / quantity))
                .mapValues { (_, value) -> if (value.isFinite()) value else 0.0 }
            if (figures.any { (field, value) -> !it.path(field).isNumber || it.path(field).asDouble() != value }) {
                figures.forEach { (field, value) -> it.put(field, value) }
                it.put("updated_at", now())
            }
        }
    }

    @Synchronized
    fun destroy(resource: String, id: Int): Boolean {
        val record = find(resource, id) ?: return false
        resources[resource]?.remove(record)
        record.put("active", false)
        record.put("updated_at", now())
        destroyed.getOrPut(resource) { mutableListOf() }.add(record)
        accumulate(resource, record)
        return true
    }

    /** Stores an uploaded photo or signature of a record and keeps its file. */
    @Synchronized
    fun addPicture(resource: String, ownerId: Int, signature: Boolean, fileName: String, bytes: ByteArray,
                   comment: String, uuid: String?, eavColumnId: Int?): ObjectNode {
        val picture = mapper.createObjectNode()
        picture.put("uuid", uuid)
        picture.put("imageable_id", ownerId)
        picture.put("imageable_type", typeName(resource))
        picture.put("eav_column_id", eavColumnId)
        picture.put("comment", comment)
        picture.put("photo_file_name", fileName)
        picture.put("photo_file_size", bytes.size)
        picture.put("is_signature", signature)
        val stored = create("pictures", picture)
        val id = stored.path("id").asInt()
        stored.put("file_path", "/uploads/pictures/$id/$fileName")
        stored.put("photo_updated_at", now())
        find("pictures", id)?.setAll<JsonNode>(stored)
        files[id] = bytes
        find(resource, ownerId)?.put("updated_at", now())
        return stored
    }

    @Synchronized
    fun updatePictureComment(uuid: String, comment: String): ObjectNode? {
        val picture = list("pictures").firstOrNull { it.path("uuid").asText() == uuid } ?: return null
        picture.put("comment", comment)
        picture.put("updated_at", now())
        return picture.deepCopy()
    }

    /** A record as the app reads it: its photos and signatures from the pictures resource. */
    @Synchronized
    fun withPictures(resource: String, item: ObjectNode): ObjectNode {
        val type = typeName(resource)
        val own = list("pictures").filter {
            it.path("imageable_type").asText() == type && it.path("imageable_id").asInt() == item.path("id").asInt()
        }
        if (own.isEmpty()) return item
        val copy = item.deepCopy()
        copy.set<ArrayNode>("pictures", mapper.valueToTree(own.filter { !it.path("is_signature").asBoolean() }))
        copy.set<ArrayNode>("signatures", mapper.valueToTree(own.filter { it.path("is_signature").asBoolean() }))
        return copy
    }

    private fun nextId(resource: String): Int =
        ((resources[resource].orEmpty() + destroyed[resource].orEmpty()).maxOfOrNull { it.path("id").asInt() } ?: 0) + 1

    companion object {
        const val DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
        /** Flags the app keeps for itself and sends along; the server does not store them. */
        private val LOCAL_FIELDS = listOf("_id", "dirty", "new", "pending_destroy", "sync_error", "discard", "local_file_path")
        private val SERVER_FIELDS = listOf("id", "active", "created_at", "updated_at")
        /** Foreign keys to the record a record belongs to, first found first followed. */
        private val OWNERS = listOf("request_id" to "requests", "progress_id" to "progresses",
            "progress_service_id" to "progress_services", "estimate_id" to "estimates", "subproject_id" to "subprojects",
            "datasheet_category_id" to "datasheet_categories", "eav_template_id" to "eav_templates")
        /** The records numbered by the server (1, 2, ... within the same value of this field). */
        private val NUMBERED = mapOf("scopes" to "request_id", "progresses" to "request_id", "inspections" to "request_id",
            "datasheets" to "eav_template_id", "estimate_services" to "scope_id", "progress_services" to "progress_id")
        /** History resources: the field and resource of their progress or service. */
        private val HISTORIES = mapOf("progress_histories" to ("progress_id" to "progresses"),
            "progress_service_histories" to ("progress_service_id" to "progress_services"))

        /** The API's fields are snake_case: camelCase ones (idAsString, pendingApprove) are the app's own. */
        private fun isLocal(key: String) = key in LOCAL_FIELDS || key.any { it.isUpperCase() }

        fun now(): String = SimpleDateFormat(DATE_FORMAT, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
            .format(Date())

        fun parseDate(text: String): Date? = listOf(DATE_FORMAT, "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd")
            .firstNotNullOfOrNull { format ->
                try {
                    SimpleDateFormat(format, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC"); isLenient = false }
                        .parse(text.trim())
                } catch (e: Exception) {
                    null
                }
            }

        /** "request_statuses" gives "request_status", "progresses" "progress", "histories" "history". */
        fun singular(name: String): String = when {
            name.endsWith("ies") -> name.dropLast(3) + "y"
            name.endsWith("sses") || name.endsWith("uses") -> name.dropLast(2)
            name.endsWith("s") -> name.dropLast(1)
            else -> name
        }

        /** The class name a resource's records go by as picture owners: "progress_services" gives "ProgressService". */
        fun typeName(resource: String): String =
            singular(resource).split("_").joinToString("") { part -> part.replaceFirstChar { it.uppercase() } }
    }
}
