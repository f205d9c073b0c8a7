/*
 * Serves WebView resource requests from files cached on disk, and fills that cache from the
 * network on a miss. getCacheResource maps a request URL to a provider-relative path with
 * filterUrlByPattern and resolves it under the site's app directory plus the provider id. When the
 * file exists it returns a WebResourceResponse; otherwise it returns null and calls
 * downloadSourceFormUrl, which finds the directory with getSaveToPath, downloads the file and
 * records a FileModel row. The shared db field is set only inside getCacheResource when a Context
 * is given, so inserts and access-time updates do nothing before that call. Both the read path and
 * the write path apply replaceImageExtensionName and isInsideDir, so they resolve to the same
 * file.
 */
package com.jaltavia.library.cache

import android.content.Context
import android.os.Build
import android.util.Log
import android.webkit.MimeTypeMap
import android.webkit.WebResourceResponse
import androidx.annotation.RequiresApi
import com.jaltavia.library.common.utils.FileUtil
import com.jaltavia.library.constants.GameProvider
import com.jaltavia.library.data.FileDatabase
import com.jaltavia.library.data.FileModel
import com.jaltavia.library.okhttp.OkHttpUtils
import com.jaltavia.library.okhttp.callback.FileCallBack
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.nio.file.Files
import java.nio.file.attribute.BasicFileAttributes
import java.nio.file.attribute.FileTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Response

object H5CacheManager {
    private val TAG = H5CacheManager::class.java.simpleName
    /**
     * Set lazily by getCacheResource. While it is null, the safe calls in updateAccessTime and
     * insertDb skip the database without error.
     */
    private var db: FileDatabase? = null

    /**
     * Turns a request URL into the path used under the provider cache directory. Returns null when
     * the URL is skipped or when no pattern matches.
     */
    private fun filterUrlByPattern(
        url: String,
        patternPaths: Array<String>,
        skipPaths: Array<String>?,
        gameProvider: GameProvider
    ): String? {
        Log.w(TAG, "filterUrlByPattern - $url")
        // Only non-PWA providers apply skipArray, and the test runs on the raw URL. Any URL
        // containing .js, which includes every .json URL, is therefore never served from cache.
        if (gameProvider != GameProvider.PWA) {
            for (skipStr in skipArray) {
                if (url.contains(skipStr)) {
                    Log.d(TAG, "skipStr $skipStr （skipArray - $url）")
                    return null
                }
            }
        }

        // If decoding fails, the raw URL is used unchanged instead of aborting.
        val decodedUrl =
            try {
                URLDecoder.decode(url, "UTF-8")
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
                url
            } catch (e: Exception) {
                e.printStackTrace()
                url
            }

        var startIndex: Int
        var urlPath: String? = null
        for (pathPattern in patternPaths) {
            startIndex =
                when {
                    "/\${KA_PREFIX}/res/" == pathPattern && decodedUrl.indexOf("/res/") != -1 -> {
                        decodedUrl.indexOf("/", 8).also {
                            Log.e(TAG, "KA URL=$decodedUrl, startIndex = $it")
                        }
                    }
                    pathPattern.startsWith("/\${JILI_PREFIX}/") && decodedUrl.indexOf(pathPattern.replace("/\${JILI_PREFIX}/", "/")) != -1 -> {
                        decodedUrl.indexOf("/", 8)
                    }
                    pathPattern.startsWith("/\${JDB_GTF_PREFIX}/") && decodedUrl.indexOf(pathPattern.replace("/\${JDB_GTF_PREFIX}/", "/")) != -1 -> {
                        decodedUrl.indexOf("/", 8)
                    }
                    pathPattern.startsWith("/\${I8_PREFIX}/") && decodedUrl.indexOf(pathPattern.replace("/\${I8_PREFIX}/", "/")) != -1 -> {
                        decodedUrl.indexOf("/", 8)
                    }
                    pathPattern.startsWith("/\${SKYWIND_PREFIX}/") && decodedUrl.indexOf(pathPattern.replace("/\${SKYWIND_PREFIX}/", "/")) != -1 -> {
                        decodedUrl.indexOf("/", 8)
                    }
                    pathPattern.startsWith("/\${AMBGAMING_PREFIX}/") && decodedUrl.indexOf(pathPattern.replace("/\${AMBGAMING_PREFIX}/", "/")) != -1 -> {
                        decodedUrl.indexOf("/", 8)
                    }
                    pathPattern.startsWith("/\${HS_PREFIX}/") && decodedUrl.indexOf(pathPattern.replace("/\${HS_PREFIX}/", "/")) != -1 -> {
                        decodedUrl.indexOf("/", 8)
                    }
                    else -> {
                        val index = decodedUrl.indexOf(pathPattern)
                        if (index == -1) {
                            continue
                        }
                        index
                    }
                }

            urlPath = decodedUrl.substring(startIndex)
            // Collapses each // into one /, because the replacement \/ yields a plain slash.
            urlPath = urlPath.replace("\\/\\/".toRegex(), "\\/")
            if (pathPattern == "/pool/") {
                urlPath = urlPath.replace("/pool/".toRegex(), "/")
            }
            // With skipPaths set, the loop keeps going, so a later matching pattern overwrites the
            // result, and a skip hit only clears the current one. Without skipPaths, the first
            // matching pattern wins.
            if (skipPaths != null) {
                for (skip in skipPaths) {
                    if (urlPath!!.indexOf(skip) != -1) {
                        urlPath = null
                        break
                    }
                }
                continue
            } else {
                break
            }
        }
        return urlPath
    }

    @JvmStatic
    fun getCacheResource(
        context: Context?,
        url: String,
        site: String,
        providerId: String,
        gameId: String
    ): WebResourceResponse? {
        // Resolves the provider from its id and delegates to the overload below.
        return H5CacheManager.getCacheResource(
            context,
            url,
            site,
            GameProvider.fromId(providerId),
            gameId
        )
    }

    @JvmStatic
    fun getCacheResource(
        context: Context?,
        url: String,
        site: String,
        gameProvider: GameProvider,
        gameId: String
    ): WebResourceResponse? {
        val filterUrl = filterUrlByPattern(url, gameProvider.getPatternPaths(gameId), gameProvider.skipPaths, gameProvider)
        if (filterUrl == null) {
            Log.e(TAG, "SKIP URL - $url")
            return null
        }

        var webResourceResponse: WebResourceResponse? = null
        var path = ""
        // The first call that has a Context opens the database used by every later insert and
        // update.
        if (db == null && context != null) {
            db = FileDatabase.getInstance(context)
        }
        try {
            path = FileUtil.getAppDir(site) + File.separator + gameProvider.id
            // The stored file name carries the _ suffix on image extensions, matching the name
            // downloadSourceFormUrl saves under.
            val file = File(path + replaceImageExtensionName(filterUrl))
            // Rejects paths whose .. segments would resolve outside the provider directory.
            if (!isInsideDir(path, file)) {
                Log.e(TAG, "SKIP URL - $url")
                return null
            }
            Log.d(TAG, String.format("load cache file from - %s, is exists : %s", file.absolutePath, file.exists()))
            // A missing file is raised as IOException, so the catch below handles it the same way
            // as an unreadable file: it starts a download and returns null.
            if (!file.exists()) {
                throw IOException()
            }
            val buf = BufferedInputStream(FileInputStream(file))
            // The type comes from filterUrl, which keeps the real extension, not from the file
            // name with the _ suffix.
            val mimeType = getMimeType(filterUrl)
            // The access time is updated only on a cache hit and only for a row already stored
            // under this URL, which downloadSourceFormUrl stores decoded.
            updateAccessTime(runCatching { URLDecoder.decode(url, "UTF-8") }.getOrDefault(url), file)
            Log.d(TAG, "\u2705\u2b55\ufe0f\u8cc7\u6e90\u547d\u4e2d - $url, replace with - $path$filterUrl, TYPE=$mimeType")
            webResourceResponse = WebResourceResponse(mimeType, "UTF-8", buf)
        } catch (ioe: IOException) {
            Log.e(TAG, String.format("\u274eload - %s fail , url = %s", path + filterUrl, url))
            // Passes the still-encoded URL, which downloadSourceFormUrl decodes itself. This
            // request gets null in any case, so a newly saved file can serve only later requests.
            downloadSourceFormUrl(url, site, gameProvider, gameId)
        }

        return webResourceResponse
    }

    /**
     * Looks up the extension with MimeTypeMap and falls back to substring checks only when the
     * platform knows no type for it.
     */
    private fun getMimeType(url: String): String? {
        var type: String? = null
        val extension = MimeTypeMap.getFileExtensionFromUrl(url)
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
            if (type == null) {
                // The order matters because branches are tested by contains. .json comes before
                // .js, since a .json URL also contains .js, and .woff2 comes before .woff for the
                // same reason.
                when {
                    url.contains(".json") -> {
                        type = "application/json"
                    }
                    url.contains(".fnt") -> {
                        type = "font/opentype"
                    }
                    url.contains(".js") -> {
                        type = "text/javascript"
                    }
                    url.contains(".ttf") -> {
                        type = "font/ttf"
                    }
                    url.contains(".woff2") -> {
                        type = "font/woff2"
                    }
                    url.contains(".woff") -> {
                        type = "font/woff"
                    }
                }
            }
        }
        return type
    }

    /**
     * Image extensions that replaceImageExtensionName suffixes with _ in cached file names.
     */
    val extensionArray = arrayOf(".png", ".gif", ".jpg", ".webp", ".svg")
    private val skipArray: Array<String> = arrayOf(".json", ".js")

    private fun getSaveToPath(patternPaths: Array<String>, url: String): String? {
        var path: String? = null
        var startIndex: Int
        for (pathPattern in patternPaths) {
            startIndex =
                when {
                    "/\${KA_PREFIX}/res/" == pathPattern && url.indexOf("/res/") != -1 -> {
                        url.indexOf("/", 8)
                    }
                    pathPattern.startsWith("/\${JILI_PREFIX}/") && url.indexOf(pathPattern.replace("/\${JILI_PREFIX}/", "/")) != -1 -> {
                        url.indexOf("/", 8)
                    }
                    pathPattern.startsWith("/\${JDB_GTF_PREFIX}/") && url.indexOf(pathPattern.replace("/\${JDB_GTF_PREFIX}/", "/")) != -1 -> {
                        url.indexOf("/", 8)
                    }
                    pathPattern.startsWith("/\${I8_PREFIX}/") && url.indexOf(pathPattern.replace("/\${I8_PREFIX}/", "/")) != -1 -> {
                        url.indexOf("/", 8)
                    }
                    pathPattern.startsWith("/\${SKYWIND_PREFIX}/") && url.indexOf(pathPattern.replace("/\${SKYWIND_PREFIX}/", "/")) != -1 -> {
                        url.indexOf("/", 8)
                    }
                    pathPattern.startsWith("/\${AMBGAMING_PREFIX}/") && url.indexOf(pathPattern.replace("/\${AMBGAMING_PREFIX}/", "/")) != -1 -> {
                        url.indexOf("/", 8)
                    }
                    pathPattern.startsWith("/\${HS_PREFIX}/") && url.indexOf(pathPattern.replace("/\${HS_PREFIX}/", "/")) != -1 -> {
                        url.indexOf("/", 8)
                    }
                    else -> {
                        url.indexOf(pathPattern)
                    }
                }

            if (startIndex == -1) {
                continue
            }
            path = url.substring(
                startIndex,
                if (url.lastIndexOf('/') == -1) url.length else url.lastIndexOf('/')
            )
            if (pathPattern == "/pool/") {
                path = path.replace("/pool/".toRegex(), "/")
            }
        }
        return path
    }

    private fun updateAccessTime(
        url: String,
        file: File
    ) {
        // Store the new last access time of the cached entry.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (file.isFile) {
                // The lookup and update run on the IO dispatcher, so the calling thread returns at
                // once. A URL with no stored row is left alone.
                GlobalScope.launch(Dispatchers.IO) {
                    val fileModel = db?.getFileDao()?.getDataByUrl(url)
                    fileModel?.let {
                        Log.d(TAG, "update \ud83d\udd04 $url")
                        // The round trip through FileTime gives back the same current time in
                        // milliseconds.
                        it.lastAccessTime = FileTime.fromMillis(System.currentTimeMillis()).toMillis()
                        db?.getFileDao()?.update(it)
                    }
                }
            }
        }
    }

    /**
     * Downloads a missed resource into the directory that getCacheResource will later read, and
     * stores its metadata once the file is saved. It returns early when the file name is empty,
     * when no pattern matches, or when the target resolves outside the provider directory.
     */
    fun downloadSourceFormUrl(
        url: String,
        site: String,
        gameProvider: GameProvider,
        gameId: String
    ) {
        var url = url
        val gameSource = FileUtil.getFileName(url)
        if (gameSource.isEmpty()) return

        try {
            // The decoded URL serves as both the request URL and the database key that
            // updateAccessTime later looks up.
            url = URLDecoder.decode(url, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        var path = getSaveToPath(gameProvider.getPatternPaths(gameId), url)
        if (path == null) return

        if (!path.startsWith("/")) {
            path = File.separator + path
        }
        val baseDir = FileUtil.getAppDir(site) + File.separator + gameProvider.id
        path = baseDir + path
        val finalPath = path
        // replaceImageExtensionName returns a non-null string on every path, so this !! cannot
        // throw.
        val finalGameSource = replaceImageExtensionName(gameSource)!!
        try {
            // An IOException while resolving canonical paths aborts the download in the same way
            // as a path outside the directory.
            if (!isInsideDir(baseDir, File(finalPath, finalGameSource))) return
        } catch (e: IOException) {
            e.printStackTrace()
            return
        }
        val newUrl = url
        OkHttpUtils.get()
            .url(url)
            .addHeader("Referer", "referer")
            .build().execute(object : FileCallBack(finalPath, finalGameSource) {
                override fun inProgress(progress: Float, total: Long, id: Int) {}

                @RequiresApi(Build.VERSION_CODES.O)
                override fun saveFile(response: Response?, id: Int): File {
                    val file = super.saveFile(response, id)
                    if (newUrl.isNotEmpty()) {
                        /* Store metadata */
                        val fileModel = FileModel()
                        var attr: BasicFileAttributes? = null
                        fileModel.url = newUrl
                        fileModel.filePath = "$finalPath/$finalGameSource"
                        fileModel.provider = gameProvider
                        fileModel.gameId = gameId
                        // On API 26 and later, the filesystem creation and access times are used.
                        // Otherwise both fields fall back to the current time.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && file.isFile) {
                            attr = Files.readAttributes(file.toPath(), BasicFileAttributes::class.java)
                            fileModel.createTime = attr.creationTime().toMillis()
                            fileModel.lastAccessTime = attr.lastAccessTime().toMillis()
                        } else {
                            fileModel.createTime = System.currentTimeMillis()
                            fileModel.lastAccessTime = System.currentTimeMillis()
                        }
                        // header includes cache-control maxAge and expires time setting.
                        val cacheControl = response?.cacheControl
                        // OkHttp reports -1 when Cache-Control has no max-age. expires keeps the
                        // raw header string, or null if the header is absent.
                        fileModel.maxAgeSeconds = cacheControl?.maxAgeSeconds
                        fileModel.expires = response?.header("expires")
                        insertDb(fileModel)
                    }
                    return file
                }

                // Completion and errors take no action here, so a failed download leaves no row
                // and no file.
                override fun onResponse(response: File?, id: Int) {}
                override fun onError(
                    call: Call,
                    e: Exception,
                    id: Int
                ) {
                }
            })
    }

    /**
     * Compares canonical paths, so .. segments and symbolic links are resolved first. The appended
     * separator stops a sibling such as baseX from matching base, and it makes the base directory
     * itself count as outside.
     */
    @Throws(IOException::class)
    private fun isInsideDir(baseDir: String, file: File): Boolean {
        val base = File(baseDir).canonicalFile
        val target = file.canonicalFile
        return target.path.startsWith(base.path + File.separator)
    }

    /**
     * The insert runs on the IO dispatcher and is skipped while db is still null.
     */
    fun insertDb(fileModel: FileModel) {
        Log.i(TAG, "insert \ud83d\udccc " + fileModel.url)
        GlobalScope.launch(Dispatchers.IO) {
            db?.getFileDao()?.insertData(fileModel)
        }
    }

    /**
     * Produces the on-disk file name. a.png?v=1 becomes a.png_%3Fv=1: every image extension gets a
     * _ appended, each ? becomes %3F and each %20 becomes a space. A null input yields an empty
     * string.
     */
    fun replaceImageExtensionName(fileName: String?): String? {
        if (fileName == null) return ""
        var newFileName: String = fileName
        for (extension in extensionArray) {
            newFileName = newFileName.replace(extension, "${extension}_")
        }
        newFileName = newFileName.replace("?", "%3F")
        newFileName = newFileName.replace("%20", " ")
        return newFileName
    }
}
