/*
 * Offers suspend operations to list, measure, share and delete files under the sandbox roots from
 * policy, each run on ioDispatcher. Paths are checked through policy.resolveWithinRoots before
 * use, and the share directory is kept out of listings, stats, deletion and archives. Sharing
 * first clears day-old files from shareDirectory and, for a folder, writes a zip there through
 * recursive addDirectoryToZip and addFileToZip calls. The recursive walks carry sets of resolved
 * paths, so a link that loops back is walked once.
 */
package com.xiaomi.mico.debug.sandbox

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.concurrent.CancellationException
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

import kotlin.coroutines.coroutineContext

internal class SandboxFileRepository(
    private val policy: SandboxRoots,
    private val shareDirectory: File,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    /**
     * A non-directory comes back unchanged; for a directory only byteSize is replaced, with the
     * summed lengths of every file beneath it.
     */
    suspend fun calculateFolderStats(entry: SandboxEntry): SandboxEntry = withContext(ioDispatcher) {
        if (!entry.isDirectory) return@withContext entry
        val file = policy.resolveWithinRoots(entry.file)
            ?: throw SandboxOperationException("目录不在应用沙盒范围内")
        // A fresh visited set per call keeps earlier walks from hiding folders.
        val stats = computeStats(file, mutableSetOf())
        entry.copy(byteSize = stats.bytes)
    }

    /**
     * nowMillis sets the moment from which the one-day cutoff is measured.
     */
    suspend fun cleanupOldShareFiles(nowMillis: Long = System.currentTimeMillis()) {
        withContext(ioDispatcher) { deleteOldFiles(nowMillis) }
    }

    suspend fun createShareFile(entry: SandboxEntry): File = withContext(ioDispatcher) {
        val file = policy.resolveWithinRoots(entry.file)
            ?: throw SandboxOperationException("文件不在应用沙盒范围内")
        if (!file.exists()) throw SandboxOperationException("文件已不存在")
        // The directory must exist before createZip opens a FileOutputStream inside it.
        shareDirectory.mkdirs()
        deleteOldFiles()
        // A plain file is handed back as the original, not copied; only folders produce a new zip.
        if (!file.isDirectory) return@withContext file
        createZip(file)
    }

    suspend fun delete(entry: SandboxEntry): DeleteResult = withContext(ioDispatcher) {
        val file = policy.resolveWithinRoots(entry.file)
            ?: throw SandboxOperationException("文件不在应用沙盒范围内")
        // A vanished target counts as one failure rather than throwing.
        if (!file.exists()) return@withContext DeleteResult(deletedCount = 0, failedCount = 1)
        // Reversed so that children are deleted before their parent directories
        val files = if (policy.isRoot(file)) {
            file.listFiles()?.filterNot(::isShareDirectory)
                ?.flatMap { collectFiles(it, linkedSetOf()).reversed() }
                ?: throw SandboxOperationException("目录不可访问")
        } else {
            collectFiles(file, linkedSetOf()).reversed()
        }
        var deleted = 0
        var failed = 0
        files.forEach { target ->
            if (policy.resolveWithinRoots(target, false) != null && target.exists() && target.delete()) {
                deleted += 1
            } else {
                failed += 1
            }
        }
        DeleteResult(deleted, failed)
    }

    suspend fun listChildren(directory: File): List<SandboxEntry> = withContext(ioDispatcher) {
        val resolved = policy.resolveWithinRoots(directory)
            ?: throw SandboxOperationException("目录不在应用沙盒范围内")
        // A missing path and a plain file both fail here.
        if (!resolved.isDirectory) throw SandboxOperationException("目录不存在")
        val files = resolved.listFiles() ?: throw SandboxOperationException("目录不可访问")
        // Unlike computeStats, children failing the root check are dropped silently. Folders sort
        // before files, then by name, e.g. [b/, a.txt, c.txt].
        files.asSequence()
            .filterNot(::isShareDirectory)
            .filter { policy.resolveWithinRoots(it, false) != null }
            .map { createEntry(it, isRoot = false) }
            .sortedWith(compareByDescending<SandboxEntry> { it.isDirectory }.thenBy { it.name })
            .toList()
    }

    suspend fun listRoots(): List<SandboxEntry> = withContext(ioDispatcher) {
        policy.getExistingRoots().map { createEntry(it.directory, isRoot = true) }
    }

    suspend fun scan(entry: SandboxEntry): SandboxStats = withContext(ioDispatcher) {
        val file = policy.resolveWithinRoots(entry.file)
            ?: throw SandboxOperationException("文件不在应用沙盒范围内")
        if (!file.exists()) throw SandboxOperationException("文件已不存在")
        if (file.isDirectory) {
            val stats = computeStats(file, linkedSetOf())
            // A non-root folder counts itself. Example: folder with two files gives stats.count 2,
            // reported as 3.
            SandboxStats(if (entry.isRoot) stats.count else stats.count + 1, stats.bytes)
        } else {
            SandboxStats(1, file.length())
        }
    }

    /**
     * ancestors holds resolved paths of folders on the current branch, so sibling links to the
     * same folder are still zipped.
     */
    private suspend fun addDirectoryToZip(dir: File, name: String, stream: ZipOutputStream, ancestors: Set<String> = emptySet()) {
        coroutineContext.ensureActive()
        val resolved = policy.resolveWithinRoots(dir)
            ?: throw SandboxOperationException("压缩内容超出沙盒范围")
        // The zip is being written inside shareDirectory, so skipping it keeps the archive from
        // including itself. A link back to a folder already being zipped would never end, so it
        // is skipped too.
        if (isShareDirectory(resolved) || resolved.path in ancestors) return
        val children = resolved.listFiles() ?: throw SandboxOperationException("目录不可访问")
        // The trailing slash marks a directory entry, which keeps empty folders in the archive.
        stream.putNextEntry(ZipEntry("$name/"))
        stream.closeEntry()
        if (children.isEmpty()) return
        // Sorting by name gives a stable entry order between shares.
        children.sortedBy { it.name }.forEach { child ->
            val childName = "$name/${child.name}"
            if (child.isDirectory) addDirectoryToZip(child, childName, stream, ancestors + resolved.path) else addFileToZip(child, childName, stream)
        }
    }

    private suspend fun addFileToZip(file: File, name: String, stream: ZipOutputStream) {
        coroutineContext.ensureActive()
        val resolved = policy.resolveWithinRoots(file, false)
            ?: throw SandboxOperationException("压缩内容超出沙盒范围")
        if (isShareDirectory(resolved)) return
        stream.putNextEntry(ZipEntry(name))
        BufferedInputStream(FileInputStream(resolved)).use { input ->
            val buffer = ByteArray(BUFFER_SIZE)
            while (true) {
                // Checking per chunk lets cancellation stop a large copy partway.
                coroutineContext.ensureActive()
                val read = input.read(buffer)
                if (read < 0) break
                stream.write(buffer, 0, read)
            }
        }
        stream.closeEntry()
    }

    private suspend fun createZip(file: File): File {
        // The timestamp keeps repeated shares of one folder from overwriting each other.
        val zipFile = File(shareDirectory, "${file.name}-${System.currentTimeMillis()}.zip")
        try {
            ZipOutputStream(BufferedOutputStream(FileOutputStream(zipFile))).use { stream ->
                addDirectoryToZip(file, file.name, stream)
            }
            return zipFile
        } catch (error: Throwable) {
            // A partial zip is removed on any failure; cancellation is rethrown unchanged so the
            // coroutine still ends as cancelled, while other errors are wrapped.
            zipFile.delete()
            if (error is CancellationException) throw error
            throw SandboxOperationException("压缩文件失败", error)
        }
    }

    private fun deleteOldFiles(now: Long = System.currentTimeMillis()) {
        // Share files older than one day are removed
        val cutoff = now - 86_400_000L
        // Only plain files are removed; subdirectories of shareDirectory are left alone.
        shareDirectory.listFiles()?.forEach { child ->
            if (child.isFile && child.lastModified() < cutoff) child.delete()
        }
    }

    private fun computeStats(file: File, visited: MutableSet<String>): Stats {
        val resolved = policy.resolveWithinRoots(file)
            ?: throw SandboxOperationException("目录不在应用沙盒范围内")
        // A folder seen before adds nothing, so a loop is counted once.
        if (!visited.add(resolved.path)) return Stats(0L, 0)
        var bytes = 0L
        var count = 0
        resolved.listFiles()?.forEach { child ->
            if (isShareDirectory(child)) return@forEach
            val resolvedChild = policy.resolveWithinRoots(child, false)
                ?: throw SandboxOperationException("目录内容超出沙盒范围")
            // count covers directories as well as files.
            count += 1
            if (resolvedChild.isDirectory) {
                with(computeStats(resolvedChild, visited)) {
                    bytes += this.bytes
                    count += this.count
                }
            } else {
                bytes += resolvedChild.length()
            }
        }
        return Stats(bytes, count)
    }

    private fun createEntry(file: File, isRoot: Boolean): SandboxEntry {
        val directory = file.isDirectory
        // childCount is null for files and when the folder cannot be listed.
        val childCount = if (directory) {
            file.listFiles()?.count { !isShareDirectory(it) && policy.resolveWithinRoots(it, false) != null }
        } else {
            null
        }
        return SandboxEntry(
            file = file,
            name = if (isRoot) policy.findRootOf(file)?.title ?: file.name else file.name,
            isDirectory = file.isDirectory,
            isRoot = isRoot,
            childCount = childCount,
            byteSize = file.takeIf { it.isFile }?.length(),
        )
    }

    private fun isShareDirectory(file: File): Boolean {
        val root = runCatching { shareDirectory.canonicalFile }.getOrNull() ?: return false
        val target = runCatching { file.canonicalFile }.getOrNull() ?: return false
        if (target == root) return true
        // The separator stops a sibling such as share2 from matching a share directory named
        // share; if either path cannot be canonicalized the answer is false.
        return target.path.startsWith(root.path + File.separator)
    }

    private fun collectFiles(file: File, visited: MutableSet<String>): List<File> {
        val resolved = policy.resolveWithinRoots(file, false) ?: return listOf(file)
        // Links, files and already seen folders end the branch, so the walk never descends through
        // a link; the list is parent first, children after.
        if (isLink(file) || !resolved.isDirectory || !visited.add(resolved.path)) return listOf(file)
        return listOf(file) + resolved.listFiles().orEmpty()
            .filterNot(::isShareDirectory)
            .flatMap { collectFiles(it, visited) }
    }

    private fun isLink(file: File): Boolean {
        val parent = file.parentFile?.let { runCatching { it.canonicalFile }.getOrNull() } ?: return false
        val target = runCatching { file.canonicalFile }.getOrNull() ?: return false
        // The last path component is a link when its canonical path differs from the canonical
        // parent joined with its name, e.g. /data/x pointing to /other/y.
        return target != File(parent, file.name)
    }

    /**
     * bytes sums file lengths; count is the number of entries below the starting folder.
     */
    private data class Stats(val bytes: Long, val count: Int)

    companion object {
        private const val BUFFER_SIZE = 8 * 1024
    }
}
