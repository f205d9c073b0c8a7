/*
 * Static file and storage helpers that read a file name or a Downloads URI through the content
 * resolver, create directories, split paths into names and extensions, read and write text files,
 * and build external-storage paths. The methods share no state and can be called in any order,
 * each touching the file system or MediaStore directly. getFileOutputString and writeFile catch
 * IOException, print it, and return null or nothing instead of throwing, so callers must check
 * results.
 */
package com.jaltavia.library.common.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.ContentUris
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils

import androidx.annotation.RequiresApi

import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream
import java.io.FileReader
import java.io.IOException

object FileUtil {
    /**
     * 从uri获取文件名称
     */
    @JvmStatic
    fun getFileNameByUri(ctx: Context, uri: Uri): String {   //根据Uri查询文件相关Cursor
        // Queries every column for this one uri; a null cursor or zero rows ends in an empty
        // string.
        val cursor = ctx.contentResolver.query(uri, null, null, null, null)

        if (cursor != null && cursor.count > 0) {
            // A cursor starts before the first row, so this move is needed before any getString.
            cursor.moveToFirst()   //相对路径
            // The result is discarded; a cursor without a relative_path column skips it.
            cursor.getColumnIndex("relative_path").let { if (it >= 0) cursor.getString(it) }
            val name: String = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME))
            // The cursor stays open if the display name column is missing.
            cursor.close()
            return name
        }
        cursor?.close()
        return ""
    }

    /**
     * 获取路径
     */
    @JvmStatic
    @Throws(IOException::class)
    @RequiresApi(Build.VERSION_CODES.Q)
    fun getUriFromPath(ctx: Context, destFileDir: String, displayName: String): Uri? {
        // Only the name and _ID are fetched, and the ID alone is enough to build the content URI.
        val projection = arrayOf(
            MediaStore.Downloads.DISPLAY_NAME,
            MediaStore.Downloads._ID
        )
        // SQLite LIKE ignores ASCII case, so "Report.pdf" also matches a stored "report.pdf".
        val selection = MediaStore.Downloads.DISPLAY_NAME + " LIKE ?"
        val selectionArgs = arrayOf(displayName)
        ctx.contentResolver.query(
            MediaStore.Downloads.EXTERNAL_CONTENT_URI,
            projection,
            selection,
            selectionArgs,
            null
        )?.use { cursor ->
            if (cursor.moveToNext()) {
                // Only the first matching row is used, and with no sort order, which row comes
                // first among several is not defined.
                val id =
                    cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Downloads._ID))
                @SuppressLint("Range") val name =
                    cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME))
                val destFileUri = ContentUris.withAppendedId(MediaStore.Downloads.EXTERNAL_CONTENT_URI, id)
                println("XXXX uri= $destFileUri")
                return destFileUri
            }
        }
        // Reached when the query returns a null cursor or no row matches.
        return null
    }

    /**
     * 创建目录并返回路径
     */
    private fun mkdirs(p: String): String {
        // Returns p unchanged, whether or not the directories were created.
        val file = File(p)
        if (!file.exists()) {
            file.mkdirs()
        }
        return p
    }

    /**
     * 创建目录
     */
    fun createDir(dir: String?) {
        // A null or empty dir is ignored; mkdirs also creates any missing parent directories.
        if (null == dir || "" == dir) {
            return
        }
        val file = File(dir)
        if (!file.exists()) {
            file.mkdirs()
        }
    }

    /**
     * 获取文件扩展名
     */
    fun getExtensionName(filename: String?): String? {
        // The dot must exist and not be the last character: "a.tar.gz" gives "gz", while "file",
        // "file.", null and empty input are returned as given.
        if (filename != null && filename.isNotEmpty()) {
            val dot = filename.lastIndexOf('.')
            if (dot > -1 && dot < filename.length - 1) {
                return filename.substring(dot + 1)
            }
        }
        return filename
    }

    /**
     * 获取文件名
     */
    fun getFileName(filePath: String): String {
        var filePath = filePath
        // Keeps the text after the last separator: "/sdcard/a/b.txt" gives "b.txt", and with no
        // separator lastIndexOf is -1, so the whole path comes back.
        if (TextUtils.isEmpty(filePath)) {
            return ""
        }
        try {
            filePath = filePath.substring(
                filePath.lastIndexOf(File.separator) + 1
            )
        } catch (e: Exception) {
            filePath = ""
        }
        return filePath
    }

    fun getFileOutputString(path: String?): String? {
        try {
            // Reads the file line by line through an 8192-character buffer.
            val bufferedReader = BufferedReader(FileReader(path), 8192)
            val stringBuilder = StringBuilder()
            var line: String? = ""
            while (bufferedReader.readLine().also { line = it } != null) {
                // A newline goes before each line, so lines "a" and "b" give "\na\nb", and an
                // empty file gives "".
                stringBuilder.append("\n").append(line)
            }
            bufferedReader.close()
            return stringBuilder.toString()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * True only when external storage is mounted for writing; MEDIA_MOUNTED_READ_ONLY counts as
     * not ready.
     */
    val isSdcardReady: Boolean
        get() = Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED

    fun writeFile(text: String, fileStr: String?, isAppend: Boolean) {
        try {
            val file = File(fileStr)
            val fileParent = file.parentFile
            // parentFile is null for a bare file name, which is written in the working directory.
            if (fileParent != null && !fileParent.exists()) {
                fileParent.mkdirs()
            }
            if (!file.exists()) {
                file.createNewFile()
            }
            // isAppend true adds the text at the end; false truncates the file first.
            val fos = FileOutputStream(fileStr, isAppend)
            // Kotlin's toByteArray encodes as UTF-8.
            fos.write(text.toByteArray())
            fos.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Absolute path under the external storage root, e.g. site "app" gives "<root>/app" with no
     * trailing separator.
     */
    @JvmStatic
    fun getAppDir(site: String): String {
        return Environment.getExternalStorageDirectory().toString() + File.separator + site
    }

    /**
     * Returns a relative path, e.g. "Download/app" for site "app", not an absolute one.
     */
    @JvmStatic
    fun getScopedStorageDir(site: String): String {
        return Environment.DIRECTORY_DOWNLOADS + File.separator + site
    }

    /**
     * 删除文件
     */
    @Throws(IOException::class)
    fun deleteFile(file: File?): Boolean {
        // A null file gives false without touching disk; otherwise File.delete decides, which also
        // gives false for a missing file or a non-empty directory.
        return file != null && file.delete()
    }

    /**
     * Ends with a separator, unlike getAppDir, so a file name can be appended directly.
     */
    val downloadDir: String
        get() = Environment.getExternalStorageDirectory().toString() + File.separator + "Download" + File.separator
}
