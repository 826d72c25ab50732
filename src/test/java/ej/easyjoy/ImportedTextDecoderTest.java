/*
 * Tests ImportedTextDecoder without Android: GB18030 bytes decode back to the same Chinese text, a
 * UTF-8 buffer cut inside its last character loses that character and reports cut, and an empty
 * buffer is not taken as text.
 */
package ej.easyjoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ej.easyjoy.nnfileimport.fileimport.ImportedTextDecoder;
import java.nio.charset.Charset;
import java.util.Arrays;
import org.junit.Test;

public class ImportedTextDecoderTest {
    @Test
    public void decoderReadsChineseEncodingsAndDropsACharacterCutAtTheCap() throws Exception {
        assertEquals("笔记", ImportedTextDecoder.INSTANCE.decodeCapped("笔记".getBytes(Charset.forName("GB18030")), false).getText());
        byte[] utf8 = "记事".getBytes("UTF-8");
        // Each of the two characters takes 3 bytes in UTF-8, so 6 bytes become 5 and the second
        // character is left incomplete.
        byte[] cut = Arrays.copyOf(utf8, utf8.length - 1);
        ImportedTextDecoder.Decoded decoded = ImportedTextDecoder.INSTANCE.decodeCapped(cut, true);
        assertEquals("记", decoded.getText());
        assertTrue(decoded.getCut());
        assertFalse(ImportedTextDecoder.INSTANCE.looksLikeText(new byte[0], false));
    }
}
