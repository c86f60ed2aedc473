// Stand-in for the app's backend API server: answers the app's API calls from the JSON files in stubs/server/data.
package stubs.server

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.net.URI
import java.net.URLDecoder
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import javax.imageio.ImageIO

/** One answer of the API: status 0 with its data, or an error status with its message. */
private class Answer(val status: Int, val message: String = "", val data: JsonElement? = null)

/**
 * Serves the calls of the app's ApiService on the host of the api_base_url setting. Every API answer is the envelope
 * {"status","message","data"}, sent as base64(AES/CBC(key, IV, base64(json))). "{base}" in the data
 * becomes this server's base URL; it also serves the images (img/NAME.png) and web pages (web/NAME)
 * that the data links to, unsigned and unencrypted.
 */
class StubApiServer private constructor(private val key: String, private val host: String, port: Int) {
    private val random = SecureRandom()

    private val home = read("home").asJsonObject
    private val shop = read("shop")
    private val mine = read("mine").asJsonObject
    private val privilege = read("privilege")
    private val messages = read("messages")
    private val popups = read("popups").asJsonObject
    private val goods = read("goods").asJsonArray.map { it.asJsonObject }

    // Users and their wallets live in memory: a login registers unknown sign-in tokens, a withdrawal
    // lowers the balance. sessions maps an access token to its user record.
    private val userData = read("users").asJsonObject
    private val users = userData.getAsJsonArray("users").map { it.asJsonObject }.toMutableList()
    private val sessions = HashMap<String, JsonObject>()
    private val http = HttpServer.create(InetSocketAddress(host, port), 0)

    val port: Int get() = http.address.port
    val baseUrl: String get() = "http://$host:$port/"

    init {
        http.createContext("/") { ex -> try { handle(ex) } finally { ex.close() } }
        http.start()
    }

    fun stop() = http.stop(0)

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path.trimStart('/')
        when {
            path.startsWith("img/") -> send(ex, 200, "image/png", png(path.removePrefix("img/").removeSuffix(".png")))
            path.startsWith("web/") -> path.removePrefix("web/").let { name ->
                send(ex, 200, "text/html; charset=utf-8",
                    "<html><head><title>$name</title></head><body>$name</body></html>".toByteArray())
            }
            else -> {
                // A wrong or missing sign is refused with HTTP 200 and status 1001 "bad sign" in the
                // (encrypted) envelope, like every other API error.
                val answer = if (!signed(ex)) Answer(1001, "bad sign") else route(path, ex)
                if (answer == null) send(ex, 404, "text/plain", "no such call".toByteArray())
                else send(ex, 200, "text/plain; charset=utf-8", encrypt(envelope(answer)))
            }
        }
    }

    private fun route(path: String, ex: HttpExchange): Answer? {
        val q = query(ex)
        val user = sessions[ex.requestHeaders.getFirst(TOKEN_HEADER).orEmpty()]
        return when (path) {
            "home/info" -> ok(home.deepCopy().apply {
                addProperty("is_login_user", user != null)
                addProperty("is_vip", user?.getAsJsonObject("user_info")?.get("user_type")?.asInt == 2)
            })
            "home/goods" -> {
                val list = "home:${q["type"]?.toIntOrNull() ?: 0}"
                val supplier = q["supplier_name"].orEmpty()
                goodsPage(q) { inList(it, list) && (supplier.isBlank() || it["supplier_name"].asString == supplier) }
            }
            "shop/config" -> ok(shop)
            "shop/goods" -> goodsPage(q) { inList(it, "mall:${q["good_request_param"]}") }
            "mine/config" -> ok(mine.deepCopy().apply { add("user_info", user?.get("user_info")) })
            "mine/recommends" -> goodsPage(q) { inList(it, "mine") }
            "wallet/info" -> user?.let { ok(it["wallet"]) } ?: NOT_LOGGED_IN
            "wallet/withdrawal" -> user?.let { withdraw(it, body(ex)) } ?: NOT_LOGGED_IN
            "account/messages" -> ok(messages)
            "account/login" -> login(body(ex))
            "privilege/config" -> ok(privilege)
            "popup/info" -> popups[q["page"].orEmpty()]?.let { ok(it) } ?: Answer(3001, "no popup for this page")
            else -> null
        }
    }

    /** 10 goods a page of those that [keep] accepts; page 1 is the first ten, past the end an empty list. */
    private fun goodsPage(q: Map<String, String>, keep: (JsonObject) -> Boolean): Answer {
        val page = (q["page"]?.toIntOrNull() ?: 1).coerceAtLeast(1)
        val list = JsonArray()
        goods.filter(keep).drop((page - 1) * PAGE_SIZE).take(PAGE_SIZE)
            .forEach { list.add(it.deepCopy().apply { remove("lists") }) }
        return ok(JsonObject().apply { add("goods", list) })
    }

    private fun inList(good: JsonObject, name: String) = good.getAsJsonArray("lists").any { it.asString == name }

    /** Any non-blank sign-in token logs in; an unknown one registers a user made from the template. */
    private fun login(body: JsonObject?): Answer {
        val token = body?.get("token")?.takeIf { it.isJsonPrimitive }?.asString.orEmpty()
        if (token.isBlank()) return Answer(1005, "sign-in token required")
        val user = users.firstOrNull { it["token"].asString == token } ?: register(token)
        val accessToken = ByteArray(16).also(random::nextBytes).joinToString("") { "%02x".format(it) }
        sessions[accessToken] = user
        return ok(JsonObject().apply {
            addProperty("access_token", accessToken)
            add("user_info", user["user_info"])
        })
    }

    private fun register(token: String): JsonObject {
        val id = users.maxOf { it.getAsJsonObject("user_info")["user_id"].asInt } + 1
        val user = userData.getAsJsonObject("template").deepCopy()
        user.addProperty("token", token)
        user.getAsJsonObject("user_info").addProperty("user_id", id)
        users.add(user)
        return user
    }

    private fun withdraw(user: JsonObject, body: JsonObject?): Answer {
        val amount = body?.get("amount")?.takeIf { it.isJsonPrimitive }?.asString?.trim()?.toBigDecimalOrNull()
        if (amount == null || amount.signum() <= 0) return Answer(2002, "提现金额无效")
        val wallet = user.getAsJsonObject("wallet")
        val balance = wallet["balance"].asBigDecimal
        if (amount > balance) return Answer(2001, "余额不足")
        wallet.addProperty("balance", (balance - amount).toDouble())
        wallet.addProperty("withdrawal_amount", (wallet["withdrawal_amount"].asBigDecimal + amount).toDouble())
        return ok(wallet)
    }

    private fun signed(ex: HttpExchange): Boolean {
        val nonce = ex.requestHeaders.getFirst("X-Buding-Nonce") ?: return false
        val sign = ex.requestHeaders.getFirst("X-Buding-Sign") ?: return false
        return md5(md5(nonce) + key).equals(sign, ignoreCase = true)
    }

    private fun envelope(a: Answer): String = gson.toJson(JsonObject().apply {
        addProperty("status", a.status)
        addProperty("message", a.message)
        add("data", a.data)
    }).replace("{base}", baseUrl)

    private fun encrypt(json: String): ByteArray {
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key.toByteArray(), "AES"), IvParameterSpec(IV.toByteArray()))
        return Base64.getEncoder().encode(cipher.doFinal(Base64.getEncoder().encode(json.toByteArray())))
    }

    /** A small PNG of one solid colour, taken from the name's hash. */
    private fun png(name: String): ByteArray {
        val image = BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB)
        val graphics = image.createGraphics()
        graphics.color = java.awt.Color(name.hashCode() and 0xFFFFFF)
        graphics.fillRect(0, 0, 16, 16)
        graphics.dispose()
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    private fun send(ex: HttpExchange, code: Int, type: String, bytes: ByteArray) {
        ex.responseHeaders.set("Content-Type", type)
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.write(bytes)
    }

    private fun query(ex: HttpExchange): Map<String, String> = ex.requestURI.rawQuery.orEmpty().split('&')
        .filter { '=' in it }
        .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }

    private fun body(ex: HttpExchange): JsonObject? =
        runCatching { parse(ex.requestBody.readBytes().toString(Charsets.UTF_8)).asJsonObject }.getOrNull()

    private fun ok(data: JsonElement) = Answer(0, "", data)

    companion object {
        private const val SETTINGS = "src/main/res/values/settings.xml"
        private const val DATA = "stubs/server/data"
        private const val IV = "b231f04a1349aaaa"
        private const val TOKEN_HEADER = "X-Buding-Access-Token"
        private const val PAGE_SIZE = 10
        private val NOT_LOGGED_IN = Answer(1004, "not logged in")

        /** Starts a server on [port] (0: a free port) with the key of the app's settings. */
        fun start(port: Int = 0) = StubApiServer(setting("api_secret_key"), URI(setting("api_base_url")).host, port)

        /** Runs the server on the port of the app's api_base_url setting. */
        @JvmStatic
        fun main(args: Array<String>) {
            println("stub API server on ${start(URI(setting("api_base_url")).port).baseUrl}")
        }

        private val gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()

        private fun parse(json: String): JsonElement = gson.fromJson(json, JsonElement::class.java)

        private fun read(name: String) = parse(File(DATA, "$name.json").readText())

        private fun setting(name: String): String =
            Regex("""<string name="$name"[^>]*>([^<]*)</string>""").find(File(SETTINGS).readText())
                ?.groupValues?.get(1)?.trim() ?: error("$name missing in $SETTINGS")

        private fun md5(text: String) = MessageDigest.getInstance("MD5").digest(text.toByteArray())
            .joinToString("") { "%02x".format(it) }
    }
}
