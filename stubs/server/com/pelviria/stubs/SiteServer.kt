/*
 * Stand-in for the site's servers (a game's server, not rebuilt): the storage hosts that serve the
 * remote config, the PWA pool and H5 assets, and the front-end API behind LibraryApiService.
 * It answers on 127.0.0.1:443 with the certificate that build/app/pom.xml makes for the code's host
 * names (stubs/server/hosts points them at this machine), serving files from a folder:
 * a request for /a/b is answered with <folder>/a/b, or <folder>/a/b.json (API paths); a sidecar
 * file <name>.status holds another HTTP status for it. Anything else is a 404.
 * Every request is recorded as "METHOD host/path", with its body, for the run to print.
 */
package com.pelviria.stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.io.FileInputStream
import java.net.InetSocketAddress
import java.security.KeyStore
import java.security.Security
import java.util.concurrent.CopyOnWriteArrayList
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

class SiteServer(val folder: File) {
    class Request(val method: String, val host: String, val path: String, val query: String?,
                  val headers: Map<String, String>, val body: String) {
        var status = 0
        override fun toString() = "$method $host$path${query?.let { "?$it" } ?: ""} -> $status"
    }

    val requests = CopyOnWriteArrayList<Request>()
    private var server: HttpsServer? = null

    fun start(): SiteServer {
        val store = KeyStore.getInstance("PKCS12")
        val password = System.getProperty("site.keystore.password", "changeit").toCharArray()
        FileInputStream(System.getProperty("site.keystore")).use { store.load(it, password) }
        val keys = KeyManagerFactory.getInstance("SunX509", "SunJSSE").apply { init(store, password) }
        // Robolectric puts Conscrypt first among the providers; the JDK's own TLS server fails under it.
        val tls = SSLContext.getInstance("TLS", Security.getProvider("Conscrypt") ?: org.conscrypt.Conscrypt.newProvider())
        tls.init(keys.keyManagers, null, null)
        server = HttpsServer.create(InetSocketAddress("127.0.0.1", 443), 0).apply {
            httpsConfigurator = HttpsConfigurator(tls)
            createContext("/") { answer(it) }
            start()
        }
        return this
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun answer(exchange: HttpExchange) = exchange.use {
        val uri = it.requestURI
        val body = it.requestBody.readBytes().toString(Charsets.UTF_8)
        val headers = it.requestHeaders.mapValues { (_, v) -> v.joinToString(",") }
        val request = Request(it.requestMethod, it.requestHeaders.getFirst("Host")?.substringBefore(':') ?: "",
            uri.path, uri.rawQuery, headers, body)
        val file = listOf(File(folder, uri.path), File(folder, uri.path + ".json")).firstOrNull { f ->
            f.isFile && f.canonicalPath.startsWith(folder.canonicalPath)
        }
        val status = file?.let { f -> File(f.path + ".status").takeIf { s -> s.isFile }?.readText()?.trim()?.toInt() } ?: 200
        val bytes = file?.readBytes() ?: """{"error":{"code":404,"message":"not found"}}""".toByteArray()
        it.responseHeaders.add("Content-Type", contentType(file?.name ?: ".json"))
        request.status = if (file == null) 404 else status
        requests += request
        it.sendResponseHeaders(request.status, bytes.size.toLong())
        it.responseBody.write(bytes)
    }

    private fun contentType(name: String) = when (name.substringAfterLast('.')) {
        "json" -> "application/json"
        "txt" -> "text/plain"
        "gz" -> "application/gzip"
        "png" -> "image/png"
        "js" -> "application/javascript"
        "css" -> "text/css"
        "html" -> "text/html"
        else -> "application/octet-stream"
    }
}
