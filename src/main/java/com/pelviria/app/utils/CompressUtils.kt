package com.pelviria.app.utils

import org.apache.commons.compress.archivers.tar.TarArchiveInputStream
import org.apache.commons.compress.compressors.gzip.GzipCompressorInputStream
import java.io.BufferedInputStream
import java.io.File
import java.io.IOException

object CompressUtils {

    /**
     * Unpacks the .tar.gz file src into destDir, creating folders as needed and overwriting files
     * of the same name. Throws IOException when the archive cannot be read or an entry would land
     * outside destDir.
     */
    @Throws(IOException::class)
    fun doUnTarGz(src: File, destDir: String) {
        val dest = File(destDir)
        dest.mkdirs()
        // Canonical paths resolve ".." and links, so an entry such as "../x" lands outside
        // destRoot and is rejected below.
        val destRoot = dest.canonicalPath
        TarArchiveInputStream(GzipCompressorInputStream(BufferedInputStream(src.inputStream()))).use { tar ->
            var entry = tar.nextTarEntry
            while (entry != null) {
                val target = File(dest, entry.name)
                val targetPath = target.canonicalPath
                // The separator suffix stops a sibling folder such as "dest-other" from passing a
                // plain prefix check against "dest".
                if (targetPath != destRoot && !targetPath.startsWith(destRoot + File.separator)) {
                    throw IOException("Entry outside the target folder: ${entry.name}")
                }
                // Entries that are neither folders nor plain files, such as links, are skipped.
                if (entry.isDirectory) {
                    if (!target.isDirectory && !target.mkdirs()) {
                        throw IOException("Cannot create folder ${target.path}")
                    }
                } else if (entry.isFile) {
                    target.parentFile?.mkdirs()
                    // copyTo reads only the current entry's bytes from the tar stream.
                    target.outputStream().use { out -> tar.copyTo(out) }
                }
                entry = tar.nextTarEntry
            }
        }
    }
}
