/*
 * Downloads a versioned tar.gz resource pack into the "JDB" app directory and unpacks it into a
 * sibling folder named after the version. It then records that version in SharedHelper, renames
 * image files inside the unpacked tree, and deletes other version folders and archives. The
 * download runs through OkHttpUtils, and compressFile is started from its file callback.
 * Unpacking, renaming and deleting each run on their own new Thread, and nothing waits for them to
 * finish. The stored cache version ties the steps together: downloadPwaPool skips a version it
 * already holds, and compressFile writes the version before the rename and cleanup read it back.
 */
package com.pelviria.app.utils

import android.os.Environment
import com.pelviria.app.common.bytesToGiga
import com.pelviria.app.common.isValidUrl
import com.pelviria.app.helper.SharedHelper
import com.jaltavia.library.cache.H5CacheManager
import com.jaltavia.library.common.utils.FileUtil
import com.jaltavia.library.okhttp.OkHttpUtils
import com.jaltavia.library.okhttp.callback.FileCallBack
import com.jaltavia.library.okhttp.callback.StringCallback
import com.jaltavia.library.okhttp.request.RequestCall
import okhttp3.Call
import timber.log.Timber
import java.io.File
import java.io.IOException

object DownloadUtils {
    val TAG: String = DownloadUtils::class.java.simpleName

    // 檢查容量是否1g可用
    private fun checkSpaceEnable(): Boolean {
        // Free space is taken in bytes and converted by bytesToGiga; the check is strictly greater
        // than 1, so a result of exactly 1 fails.
        val freeSpace = Environment.getExternalStorageDirectory().freeSpace
        val freeSpaceGb = bytesToGiga(freeSpace)
        return freeSpaceGb > 1
    }

    // 檢查是否為圖片類型
    private fun isImageExtension(extension: String): Boolean {
        var result = false
        // Uses contains, not endsWith, so an extension string found anywhere in the name counts;
        // the loop does not stop early, and result is true if any entry matches.
        H5CacheManager.extensionArray.forEach {
            if (extension.contains(it)) {
                result = true
            }
        }
        return result
    }

    // 更換圖片附檔名
    private fun updateImageName(site: String, version: String) {
        // mapping url to local file path
        val appDir: String =
            FileUtil.getAppDir(site + "/" + version)  // 取得版本目錄
        // The walk and renames happen off the caller's thread, and the method returns as soon as
        // the thread starts.
        val thread: Thread = object : Thread() {
            override fun run() {
                val appList: List<File> = File(appDir).walk().toList()  // 版本目錄下的檔案
                appList.forEach { file ->
                    if (file.isFile) {
                        try {
                            val isImage: Boolean = isImageExtension(file.name)
                            if (isImage && file.name.last() != '_') {
                                Timber.tag(TAG).d("updateImageName  - " + file.name + " , " + file.path + " " + file.parent)
                                val renameFile = File(
                                    file.parent,
                                    H5CacheManager.replaceImageExtensionName(file.name)
                                )
                                // renameTo signals failure by returning false rather than
                                // throwing, so a failed rename is only logged and the loop moves
                                // on.
                                val renameResult = file.renameTo(renameFile)
                                Timber.tag(TAG).d("updateImageName ✅ success:" + renameResult + " - " + renameFile.name + " , " + renameFile.path)
                            } else {
                                Timber.tag(TAG).d("updateImageName ❌ - " + file.name + " , " + file.path)
                            }
                        } catch (e: IOException) {
                            Timber.tag(TAG).d("IOException: $e")
                        } catch (e: Exception) {
                            Timber.tag(TAG).d("Exception: $e")
                        }
                    }
                }
                Timber.tag(TAG).d("✅ rename finished")
            }
        }
        thread.start()
    }

    // 解壓縮
    fun compressFile(response: File, version: String) {
        val file = File(response.path)
        Timber.tag(TAG).d("file:" + file.name + " , " + file.exists() + " ")
        val thread: Thread = object : Thread() {
            override fun run() {
                try {
                    val unzipFolder =
                        File(file.parent + File.separator + version + File.separator)
                    Timber.tag(TAG).d("unzipFolder - " + unzipFolder.path)
                    // If unpacking throws, the delete and the version write below are skipped, so
                    // the stored version stays old and a later downloadPwaPool call will try
                    // again.
                    CompressUtils.doUnTarGz(response, unzipFolder.path)

                    // 解壓縮完成後刪除壓縮檔避免佔存空間
                    file.delete()

                    // write new version
                    SharedHelper.setPwaCacheVersion(version)
                    // Reads back the version just written; updateImageName and removePoolFolders
                    // each start their own thread, so renaming and cleanup run at the same time.
                    updateImageName("JDB", SharedHelper.getPwaCacheVersion())
                    removePoolFolders(SharedHelper.getPwaCacheVersion())

                    Timber.tag(TAG).d("Unzip Folder = " + unzipFolder.absolutePath + ", " + unzipFolder.exists())
                } catch (e: Exception) {
                    Timber.tag(TAG).e(e.toString())
                    e.printStackTrace()
                }
            }
        }
        thread.start()
    }

    // 下載壓縮檔並解壓縮
    fun downloadPwaPool(ver: String?) {
        // A null or empty version does nothing, so no URL is built and no callback fires.
        if (ver.isNullOrEmpty()) {
            return
        }
        val downloadUrl ="https://storage.sample.example/site_resources/JDB/pool/$ver.tar.gz"

        if (!downloadUrl.isValidUrl()) {
            return
        }
        // A version equal to the stored one is not downloaded again.
        if (SharedHelper.getPwaCacheVersion() == ver) {
            Timber.tag(TAG).d("不下載pwa壓縮檔")
            return
        }
        // 若容量不足則清除

        if (!checkSpaceEnable()) {   // 當可用空間小於1g時
            // An empty keepVersion matches no "v..." name, so every versioned folder and archive
            // is removed, including the current one.
            removePoolFolders("")
            Timber.tag(TAG).d("容量不足，不下載pwa壓縮檔")
            return
        }

        Timber.tag(TAG).d("下載pwa資源包 - $downloadUrl")

        try {
            val newCall: RequestCall = OkHttpUtils.get().url(downloadUrl).build()
            val appDir = FileUtil.getAppDir("JDB")
            val fileName = FileUtil.getFileName(downloadUrl)
            newCall.execute(object : FileCallBack(appDir,fileName) {
                // A failed download is only logged; nothing is retried and the stored version is
                // left unchanged.
                override fun onError(call: Call?, e: Exception?, id: Int) {
                    Timber.tag(TAG).e(e.toString())
                }

                // The saved file is handed to compressFile, which returns at once and unpacks on
                // its own thread.
                override fun onResponse(response: File, id: Int) {
                    compressFile(response,ver.toString())
                }
            })
        } catch (e: Exception) {
            Timber.tag(TAG).e(e.toString())
        }

    }

    // 取得pwa版本號
    fun getPwaVersion(callback: (String) -> Unit) {
        // Under scoped storage the callback is never called; it is also not called on a network
        // error.
        if (AppUtils.isUseScopedStorage()) return // 是否為scoped storage

        val downloadUrl ="https://storage.sample.example/site_resources/JDB/pool/bundle.txt"

        if (!downloadUrl.isValidUrl()) {
            return
        }

        try {
            val newCall: RequestCall = OkHttpUtils.get().url(downloadUrl).build()
            newCall.execute(object : StringCallback() {
                override fun onError(call: Call?, e: Exception?, id: Int) {
                    Timber.tag(TAG).e(e.toString())
                }

                override fun onResponse(response: String?, id: Int) {
                    Timber.tag(TAG).e(response.toString())

                    var version : String = ""
                    // A version is kept only when the text starts with 'v', and newlines are
                    // removed wherever they occur: "v12\n" gives "v12", while "12" or null gives
                    // "".
                    if (response?.firstOrNull()?.toString() == "v") {
                        version = response.replace("\n", "")

                    }
                    // The callback is called even when no valid version was found, and then
                    // receives an empty string.
                    callback(version)
                }
            })
        } catch (e: Exception) {
            Timber.tag(TAG).e(e.toString())
        }
    }

    // 版本不一致時，刪除目錄下的其他壓縮檔及解壓縮檔案夾
    fun removePoolFolders(keepVersion: String) {
        val appDir: String =
            FileUtil.getAppDir("JDB")  // pwa目錄
        // An empty child name makes this the app directory itself.
        val dirFile = File(appDir, "")

        // 只保留正確的版本，不然就刪掉
        val fileNames = dirFile
            .walk()
            .maxDepth(1)
            .filter { it.name.contains("^v[0-9]".toRegex()) && it.name != keepVersion }
            .map { it.name }
            .toList()


        // The list of names is built on the calling thread before this starts; only the deletion
        // runs in the background.
        val thread: Thread = object : Thread() {
            override fun run() {
                Timber.tag(TAG).d("⭕️ start")
                for (fileName in fileNames) {
                    Timber.tag(TAG).d("fileNames - $fileName")
                    try {
                        val versionFolder = File(appDir, fileName)
                        if (versionFolder.exists()) {
                            Timber.tag(TAG).d("del fileNames - $fileName , ${versionFolder.path}")
                            // deleteRecursively returns false on a partial failure instead of
                            // throwing; the result is ignored.
                            versionFolder.deleteRecursively()
                        }
                    } catch (e: IOException) {
                        Timber.tag(TAG).d("IOException: $e")
                    } catch (e: Exception) {
                        Timber.tag(TAG).d("Exception: $e")
                    }
                }
                Timber.tag(TAG).d("✅ clear finished")
            }
        }
        thread.start()

    }

}
