/*
 * Compares each int field of the listed packages' R inner classes, except styleable, with the id
 * that the app's resource table gives the same type and name. Names the table does not resolve are
 * skipped, and the final check requires at least one match, so a run that compares nothing fails.
 */
package ej.easyjoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The first commit's R classes keep their numbers: each name that a resource defines has that id in the table. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {
    private static final String[] PACKAGES = {"ej.easyjoy.easynote.text.cn", "ej.easyjoy.nnnotewidget",
            "ej.easyjoy.nmcarriercmcc", "ej.easyjoy.nnfileimport", "ej.easyjoy.nnnetdisk"};

    @Test
    public void handWrittenIdsMatchTheResourceTable() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        String app = RuntimeEnvironment.getApplication().getPackageName();
        int checked = 0;
        for (String pkg : PACKAGES) {
            for (Class<?> type : Class.forName(pkg + ".R").getDeclaredClasses()) {
                // styleable holds attribute arrays and index values, not resource ids.
                if (type.getSimpleName().equals("styleable")) continue;
                for (Field f : type.getDeclaredFields()) {
                    if (f.getType() != int.class) continue;
                    // Every name is looked up in the app's own package, whichever R class it came
                    // from.
                    int id = res.getIdentifier(f.getName(), type.getSimpleName(), app);
                    if (id == 0) continue;
                    assertEquals(pkg + ".R." + type.getSimpleName() + "." + f.getName(), f.getInt(null), id);
                    checked++;
                }
            }
        }
        assertTrue(checked > 0);
    }
}
