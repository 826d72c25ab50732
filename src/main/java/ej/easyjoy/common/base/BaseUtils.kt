package ej.easyjoy.common.base

import android.content.Context

/** Helpers shared by the apps' screens. */
object BaseUtils {
    /** Deletes what the app keeps in its cache folders (internal and external). */
    fun deleteCache(context: Context) {
        context.cacheDir.listFiles()?.forEach { it.deleteRecursively() }
        context.externalCacheDir?.listFiles()?.forEach { it.deleteRecursively() }
    }
}
