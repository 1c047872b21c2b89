// Stand-in written for this project for the PMS sync server (the REST API at BuildConfig.ENDPOINT), which can't be had
// here. It serves on loopback the paths of com.pelnolio.pms.sync.api.pms.api.routes.Routes (see the path scheme at the
// top of that file) from the data of PmsData: sign-in, version, allowed projects and subprojects, polling and batch
// pages, list pages, create/read/update/destroy, status changes, picture and signature uploads and their files.
// Start: PmsServer.main [port] [data file]; the app is pointed at it with -Dpms.endpoint=<its address>.

package br.com.pelnolio.pms.server

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Base64

/**
 * Serves each request through handle, which lets a sign-in POST and the version GET through
 * without credentials but answers 401 to any other path unless its Basic Authorization header
 * matches a seeded user's email and password. Under api/v1, route picks its branch from the
 * resource, a numeric id and an action segment, and the order of its cases matters: special
 * resources and actions come before the plain list, create, read, update and destroy cases.
 * Request bodies are taken out of their one root key by unwrap. Answers with bytes go out as
 * image/jpeg, others as JSON, or with no body when none is set. An exception becomes a 500 with
 * its text, and the exchange is closed in every case.
 */
class PmsServer(val data: PmsData, port: Int = 0) {
    private val http: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    private val json = data.mapper

    /** The address to hand to BaseRoute.setEndpoint. */
    val endpoint: String
        get() = "http://127.0.0.1:${http.address.port}/"

    init {
        http.createContext("/") { exchange ->
            try {
                handle(exchange)
            } catch (e: Exception) {
                answer(exchange, 500, error(e.toString()))
            } finally {
                exchange.close()
            }
        }
    }

    fun start(): PmsServer = apply { http.start() }

    fun stop() = http.stop(0)

    private class Answer(val status: Int, val body: JsonNode? = null, val bytes: ByteArray? = null)

    private fun handle(exchange: HttpExchange) {
        val method = exchange.requestMethod
        val query = parseQuery(exchange.requestURI.rawQuery)
        val body = exchange.requestBody.readBytes()
        val path = exchange.requestURI.path.trim('/').split("/")
        val result = when {
            path.take(3) == listOf("api", "v1", "sessions") && method == "POST" -> signIn(unwrap(body))
            path.take(3) == listOf("api", "v1", "version") && method == "GET" -> Answer(200, data.version)
            signedInUser(exchange) == null -> Answer(401, error("Wrong or missing credentials"))
            path.take(2) == listOf("api", "v1") -> route(method, path.drop(2), query, body,
                exchange.requestHeaders.getFirst("Content-Type") ?: "")
            path.first() == "uploads" && method == "GET" -> file(path)
            else -> Answer(404, error("No route"))
        }
        if (result.bytes != null) {
            exchange.responseHeaders.add("Content-Type", "image/jpeg")
            exchange.sendResponseHeaders(result.status, result.bytes.size.toLong())
            exchange.responseBody.write(result.bytes)
        } else {
            answer(exchange, result.status, result.body)
        }
    }

    private fun route(method: String, path: List<String>, query: Map<String, String>, body: ByteArray, type: String): Answer {
        val resource = path.getOrNull(0) ?: return Answer(404, error("No route"))
        val id = path.getOrNull(1)?.toIntOrNull()
        val action = path.getOrNull(2)
        return when {
            resource == "users" && id != null && method == "GET" && action in listOf("subprojects", "projects") ->
                page(data.list(action!!), emptyMap())
            resource == "users" -> notFound()
            resource == "polling" && method == "POST" -> polling(unwrap(body), filters(query))
            resource == "batch" && method == "POST" -> batch(unwrap(body), query)
            resource == "eav_columns" && id != null && action == "lookup_field_values" && method == "GET" ->
                page(data.query("lookup_field_values", mapOf("eav_column_id" to id.toString()), null, null), query)
            resource == "pictures" && path.size == 2 && method == "PUT" ->
                data.updatePictureComment(path[1], query["comment"] ?: "")?.let { Answer(200, it) } ?: notFound()
            id != null && action in listOf("pictures", "signatures") && method == "POST" ->
                upload(resource, id, action == "signatures", body, type, query)
            id != null && action != null && method == "PUT" -> changeStatus(resource, id, action)
            action != null -> notFound()
            id == null && method == "GET" ->
                page(data.query(resource, filters(query), listWhere(query), null).map { data.withPictures(resource, it) }, query)
            id == null && method == "POST" -> Answer(200, data.create(resource, unwrap(body) as ObjectNode))
            id == null -> notFound()
            method == "GET" -> data.find(resource, id)?.let { Answer(200, data.withPictures(resource, it)) } ?: notFound()
            method == "PUT" -> data.update(resource, id, unwrap(body) as ObjectNode)?.let { Answer(204) } ?: notFound()
            method == "DELETE" -> if (data.destroy(resource, id)) Answer(204) else notFound()
            else -> notFound()
        }
    }

    /** Wrong email or password is refused with 422, which the app shows as "Could not log in". */
    private fun signIn(session: JsonNode): Answer {
        val user = data.user(session.path("email").asText(), session.path("password").asText())
            ?: return Answer(422, error("Invalid email or password"))
        return Answer(200, user.deepCopy().apply { remove("password") })
    }

    private fun signedInUser(exchange: HttpExchange): ObjectNode? {
        val header = exchange.requestHeaders.getFirst("Authorization") ?: return null
        if (!header.startsWith("Basic ")) return null
        val pair = try {
            String(Base64.getDecoder().decode(header.removePrefix("Basic ").trim()), Charsets.UTF_8)
        } catch (e: IllegalArgumentException) {
            return null
        }
        return data.user(pair.substringBefore(":"), pair.substringAfter(":", ""))
    }

    /** For each route, how many of its records match its where conditions (changed since the app's last sync). */
    private fun polling(routes: JsonNode, filters: Map<String, String>): Answer {
        val polls = routes.map { route ->
            val name = route.path("name").asText()
            json.createObjectNode().put("name", name)
                .put("news", data.query(name, filters, route.path("query").path("where"), null, true).size)
        }
        return Answer(200, json.createObjectNode().put("total", polls.size).set<JsonNode>("data", json.valueToTree<JsonNode>(polls)))
    }

    /** One page (page_size, skip) of each route: its active records and the ids of those gone inactive. */
    private fun batch(routes: JsonNode, query: Map<String, String>): Answer {
        val size = query["page_size"]?.toIntOrNull() ?: DEFAULT_PAGE_SIZE
        val skip = query["skip"]?.toIntOrNull() ?: 0
        val items = routes.map { route ->
            val name = route.path("name").asText()
            val found = data.query(name, filters(query), route.path("query").path("where"), route.path("query").path("order"), true)
            val actives = found.filter { it.path("active").asBoolean(true) }
            val inactives = found.filter { !it.path("active").asBoolean(true) }
            val item = json.createObjectNode().put("name", name).put("total", actives.size).put("inactives_total", inactives.size)
            item.set<JsonNode>("data", json.valueToTree<JsonNode>(actives.drop(skip).take(size).map { data.withPictures(name, it) }))
            item.set<JsonNode>("inactives", json.valueToTree<JsonNode>(inactives.drop(skip).take(size).map {
                json.createObjectNode().put("id", it.path("id").asInt()).put("updated_at", it.path("updated_at").asText())
            }))
            item
        }
        return Answer(200, json.createObjectNode().set<JsonNode>("data", json.valueToTree<JsonNode>(items)))
    }

    private fun page(found: List<ObjectNode>, query: Map<String, String>): Answer {
        val size = query["page_size"]?.toIntOrNull() ?: DEFAULT_PAGE_SIZE
        val skip = query["skip"]?.toIntOrNull() ?: 0
        return Answer(200, json.createObjectNode().put("total", found.size)
            .set<JsonNode>("data", json.valueToTree<JsonNode>(found.drop(skip).take(size))))
    }

    /** approve/reject an inspection, cancel a progress or progress service, finish (done) a progress service. */
    private fun changeStatus(resource: String, id: Int, action: String): Answer {
        val statuses = STATUS_RESOURCES[resource] ?: return notFound()
        val i18nId = STATUS_ACTIONS[action] ?: return notFound()
        val status = data.list(statuses).firstOrNull { it.path("i18n_id").asText() == i18nId } ?: return notFound()
        val change = json.createObjectNode().put(PmsData.singular(statuses) + "_id", status.path("id").asInt())
        return data.update(resource, id, change)?.let { Answer(200, data.withPictures(resource, it)) } ?: notFound()
    }

    private fun upload(resource: String, id: Int, signature: Boolean, body: ByteArray, type: String,
                       query: Map<String, String>): Answer {
        if (data.find(resource, id) == null) return notFound()
        val parts = multipart(body, type.substringAfter("boundary=", "").trim('"'))
        val file = parts["picture"] ?: return Answer(400, error("No picture part"))
        val comment = parts["comment"]?.second?.toString(Charsets.UTF_8) ?: ""
        return Answer(200, data.addPicture(resource, id, signature, file.first ?: "picture.jpg", file.second, comment,
            query["uuid"], query["eav_column_id"]?.toIntOrNull()))
    }

    private fun file(path: List<String>): Answer {
        val bytes = path.getOrNull(2)?.toIntOrNull()?.let { data.files[it] } ?: return notFound()
        return Answer(200, bytes = bytes)
    }

    /** The parts of a multipart/form-data body, by name: file name (if any) and content. */
    private fun multipart(body: ByteArray, boundary: String): Map<String, Pair<String?, ByteArray>> {
        val text = String(body, Charsets.ISO_8859_1)
        return text.split("--$boundary").mapNotNull { part ->
            val head = part.substringBefore("\r\n\r\n", "")
            val name = Regex("name=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: return@mapNotNull null
            val fileName = Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1)
            name to (fileName to part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1))
        }.toMap()
    }

    /** A body as the app sends it: wrapped in the model's root name ({"inspection": {...}}, {"routes": [...]}). */
    private fun unwrap(body: ByteArray): JsonNode {
        val node = json.readTree(body)
        return if (node.isObject && node.size() == 1 && node.elements().next().isContainerNode) node.elements().next() else node
    }

    private fun filters(query: Map<String, String>): Map<String, String> =
        query.filterKeys { it == "project_id" || it == "subproject_id" }

    /** query[where][field]=value (or from..to) of a list request. */
    private fun listWhere(query: Map<String, String>): JsonNode = json.createObjectNode().apply {
        query.forEach { (key, value) ->
            if (key.startsWith("query[where][")) put(key.removePrefix("query[where][").removeSuffix("]"), value)
        }
    }

    private fun parseQuery(raw: String?): Map<String, String> = raw.orEmpty().split("&").filter { it.isNotEmpty() }
        .associate { URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("=", ""), "UTF-8") }

    private fun answer(exchange: HttpExchange, status: Int, body: JsonNode?) {
        if (body == null) {
            exchange.sendResponseHeaders(status, -1)
            return
        }
        val bytes = json.writeValueAsBytes(body)
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun error(message: String): JsonNode = json.createObjectNode().put("error", message)

    private fun notFound() = Answer(404, error("Not found"))

    companion object {
        const val DEFAULT_PAGE_SIZE = 100
        /** The seed data beside this file, from the project root. */
        const val DATA_FILE = "stubs/br/com/pelnolio/pms/server/pms-server-data.json"

        private val STATUS_RESOURCES = mapOf(
            "inspections" to "inspect_statuses",
            "progresses" to "progress_statuses",
            "progress_services" to "progress_service_statuses"
        )
        private val STATUS_ACTIONS = mapOf("approve" to "approved", "reject" to "rejected", "cancel" to "canceled", "done" to "done")

        /** Starts the stand-in on the given port (0: a free one) with the given data file, and prints its address. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = PmsServer(PmsData(File(args.getOrNull(1) ?: DATA_FILE)), args.getOrNull(0)?.toInt() ?: 0).start()
            println("PMS server stand-in listening at ${server.endpoint}")
        }
    }
}
