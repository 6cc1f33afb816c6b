/*
 * Holds a fixed set of app directories, made canonical once at construction, and answers whether a
 * given file lies inside one of them. Each query also makes the target canonical, so dot segments
 * and symbolic links are resolved before the path prefix check. Any target whose canonical form
 * cannot be obtained is treated as outside every root. create builds the default set from the
 * application context.
 */
package com.xiaomi.mico.debug.sandbox

import android.content.Context
import java.io.File

/**
 * 统一管理沙盒可视化可访问的所有根目录。
 *
 * 路径校验统一走 canonicalFile + startsWith。
 */
class SandboxRoots(roots: List<Root>) {

    data class Root(val id: String, val title: String, val directory: File)

    /**
     * Pairs the caller's Root with its canonical directory, which every comparison uses instead of
     * the original path.
     */
    private data class CanonicalRoot(val root: Root, val directory: File) {
        fun contains(candidate: File, allowEquals: Boolean): Boolean {
            if (allowEquals && directory == candidate) return true
            // A separator is appended so a sibling such as files2 does not match root files; a
            // path already ending in the separator is kept as it is.
            val prefix = if (directory.path.endsWith(File.separator)) {
                directory.path
            } else {
                directory.path + File.separator
            }
            return candidate.path.startsWith(prefix)
        }
    }

    /**
     * A root whose canonical form throws is dropped without a trace instead of failing
     * construction.
     */
    private val roots: List<CanonicalRoot> = roots.mapNotNull { root ->
        runCatching { CanonicalRoot(root, root.directory.canonicalFile) }.getOrNull()
    }

    /**
     * 返回 canonical 过的目标文件（以根目录作为前缀），若不在任何根目录之下则返回 null。
     * [allowRoot] 控制是否允许目标本身就等于某个根目录。
     */
    fun resolveWithinRoots(target: File, allowRoot: Boolean = true): File? {
        val canonicalTarget = runCatching { target.canonicalFile }.getOrNull() ?: return null
        // With allowRoot false, a root directory itself is rejected and only paths strictly below
        // a root pass.
        return if (roots.any { it.contains(canonicalTarget, allowRoot) }) canonicalTarget else null
    }

    /**
     * Existence is checked on every call, so a root directory created later appears as soon as it
     * exists.
     */
    fun getExistingRoots(): List<Root> = roots
        .filter { it.directory.exists() && it.directory.isDirectory }
        .map { it.root }

    fun isRoot(target: File): Boolean {
        val canonicalTarget = runCatching { target.canonicalFile }.getOrNull() ?: return false
        return roots.any { it.directory == canonicalTarget }
    }

    fun findRootOf(target: File): Root? {
        val canonicalTarget = runCatching { target.canonicalFile }.getOrNull() ?: return null
        // If more than one root contains the target, the earliest in list order wins.
        return roots.firstOrNull { it.contains(canonicalTarget, allowEquals = true) }?.root
    }

    companion object {
        fun create(context: Context): SandboxRoots {
            val app = context.applicationContext
            val list = mutableListOf<Root>()

            // app filesDir: /data/data/<pkg>/files
            list += Root("files", "files", app.filesDir)

            // cacheDir: /data/data/<pkg>/cache
            list += Root("cache", "cache", app.cacheDir)

            // databases / shared_prefs 都位于 /data/data/<pkg>/ 下的兄弟目录
            val dataDir = app.getDatabasePath(".").parentFile
            // shared_prefs and the external files root are added only when this parent is not
            // null.
            if (dataDir != null) {
                list += Root("databases", "databases", dataDir)
                // This path comes from applicationInfo.dataDir rather than dataDir and is added
                // whether or not it exists; getExistingRoots filters it later.
                val sharedPrefs = File(app.applicationInfo.dataDir, "shared_prefs")
                list += Root("shared_prefs", "shared_prefs", sharedPrefs)

                // 外部应用私有目录 /sdcard/Android/data/<pkg>/files
                app.getExternalFilesDir(null)?.let { external ->
                    list += Root("external-files", "external-files", external)
                }
            }

            return SandboxRoots(list.toList())
        }
    }
}
