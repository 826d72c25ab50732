/*
 * Lists five import categories, UNSUPPORTED among them, and exposes them through a cached Kotlin
 * EnumEntries list.
 */
package ej.easyjoy.nnfileimport.fileimport;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ImportKind {
    APK,
    PICTURE,
    AUDIO,
    TEXT,
    UNSUPPORTED;

    private static final EnumEntries<ImportKind> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ImportKind> getEntries() {
        return $ENTRIES;
    }
}
