package ej.xnote.utils

import java.io.File

object FileUtils {
    /** Copies the file at from to to (creating its folder); an existing target is kept unless rewrite. */
    @JvmStatic
    fun copyfile(from: String?, to: String, rewrite: Boolean) {
        val source = File(from ?: return)
        val target = File(to)
        if (!source.isFile || (target.exists() && !rewrite)) return
        target.parentFile?.mkdirs()
        source.copyTo(target, true)
    }
}
