/*
 * Removes cached files under a site's app directory along with their rows in the file database,
 * and logs what the database holds. All three functions share one FileDao, fetched from the passed
 * Activity on first use. delCache finds rows older than a keep-days cutoff and deletes each row
 * and its file, or the file's parent folder. It first calls delAllCache when the table is empty.
 * Deletion runs on a new thread or an IO coroutine, so calls return before the work finishes.
 */
package com.jaltavia.library.cache

import android.app.Activity
import android.os.Build
import android.util.Log
import com.jaltavia.library.common.utils.FileUtil
import com.jaltavia.library.data.FileDao
import com.jaltavia.library.data.FileDatabase
import java.io.File
import java.io.IOException
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object CacheHelper {
	val TAG: String? = CacheHelper::class.java.simpleName
	private var dbDao: FileDao? = null

	fun delAllCache(site: String, context: Activity, version: String?) {
		val path = FileUtil.getAppDir(site)

		val file = File(path, "")
		val fileNames = ArrayList<String>()

		// Collects the names of the directory's direct children, plus the directory itself since
		// walk yields it too, skipping any entry named images.
		file.walk().maxDepth(1).filter { it.name != "images" }.forEach { fileNames.add(it.name) }

		if (dbDao == null) dbDao = FileDatabase.getInstance(context).getFileDao()

		Thread {
			fileNames.forEach {
				Log.d("XXXTEST", "fileNames - $it")
				// Every entry except the one named version is deleted; a null version keeps
				// nothing.
				if (it != version) {
					try {
						val delFile = File(path, it)
						if (delFile.exists()) {
							Log.d("XXXTEST", "del fileNames - $it , ${delFile.path}")
							delFile.deleteRecursively()
						}
					} catch (e: IOException) {
						Log.d("XXXTEST", "IOException: $e")
					} catch (e: Exception) {
						Log.d("XXXTEST", "Exception: $e")
					}
				}
			}

			// Database rows are cleared only after the file loop on this thread has finished.
			GlobalScope.launch(Dispatchers.IO) {
				dbDao?.deleteData()
			}
		}.start()
	}

	fun delCache(site: String, keepDays: Int, context: Activity, version: String?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The cutoff is now minus keepDays, e.g. keepDays 7 on the 10th gives the 3rd at the
            // same time, passed to getExpiredData in epoch milliseconds.
            val dateInstance = Calendar.getInstance()
            dateInstance.apply {
                add(Calendar.DAY_OF_MONTH, -keepDays)
            }
            val date = dateInstance.time

            if (dbDao == null) {
                dbDao = FileDatabase.getInstance(context).getFileDao()
            }

            GlobalScope.launch(Dispatchers.IO) {
				try {
					// An empty table triggers a full clear; any exception here is swallowed and
					// the expiry pass still runs.
					if (dbDao?.getAllData()?.isEmpty() == true) {
						delAllCache(site, context, version)
					}
				} catch (e: Exception) { }

                val removeList = dbDao?.getExpiredData(date.time)
                removeList?.let {
                    Log.d("FileList🗂", "remove size = ${it.size}")

                    it.map { data ->
						var id: String? = null
						val dbFileData = dbDao?.getDataByUrl(data?.url)
						dbFileData?.let { dbData ->
							dbDao?.deleteItem(dbData)
							// id stays null when no row matches the url.
							id = dbData.provider?.id
						}
						data?.let { fileData ->
							val f = File(fileData.filePath)
							// 檢查是不是檔案、檔案存不存在
							if (f.isFile && f.exists()) {
                                // 再檢查上層資料夾：不是 provider 的資料夾就整個刪除，否則只刪檔案
                                val dir = f.parentFile
                                // The parent folder is deleted unless its name equals the provider
                                // id, or the empty string when id is null. deleteRecursively
                                // returns a Boolean, so localDir is non-null whenever this branch
                                // ran, even if deletion failed.
                                val localDir = dir?.let { dir ->
                                    if (
                                        dir.isDirectory
                                        && dir.name != (id ?: "")
                                    ) {
                                        dir.run {
											deleteRecursively()
										}
									} else null
                                }
                                // Only the file is deleted, and only when the folder branch did
                                // not run.
                                localDir ?: f.run {
									delete()
								}
                            }
                        }
                    }
                }
            }
        }
    }

	/**
	 * Logs the row count and each row's max-age and expires; a null result logs a size of 0.
	 */
	fun getFileList(context: Activity) {
		if (dbDao == null) dbDao = FileDatabase.getInstance(context).getFileDao()
		GlobalScope.launch(Dispatchers.IO) {
			val data = dbDao?.getAllData()
			data?.let {
				Log.d("FileList🗂", "size = ${it.size}")

				it.forEach { data ->
					Log.d("FileList🗂", "max-age = ${data?.maxAgeSeconds}  expires = ${data?.expires}")
				}
			} ?: Log.d("FileList🗂", "size = 0❌")
		}
	}
}
