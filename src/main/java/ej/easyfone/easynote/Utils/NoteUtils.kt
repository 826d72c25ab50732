package ej.easyfone.easynote.Utils

import ej.easyjoy.nnfileimport.fileimport.ImportedTextDecoder
import java.io.File

object NoteUtils {
    /** A text file's content in the encoding it is written in (a byte-order mark, else UTF-8, else GB18030). */
    @JvmStatic
    fun getCurCharFormat(file: File): String {
        val bytes = file.readBytes()
        return ImportedTextDecoder.decodeCapped(bytes, false)?.text ?: String(bytes)
    }

    /** Where a text's first line ends (the first line break), or -1 when it is one line. */
    @JvmStatic
    fun getCharIndex(text: String): Int = text.indexOfFirst { it == '\n' || it == '\r' }
}
