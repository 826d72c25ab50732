/*
 * Checks the older home screen's pieces against a real note database under Robolectric: the
 * sliding calendar, the category menu popup, the month grid model and checking off a whole
 * checklist. Notes are written through store(), which fills a NoteItemModel and inserts its
 * database form through the application's DbService, returning the new row id. The views are
 * hosted in a bare Activity. Click results are collected through listeners into local lists.
 */
package ej.easyfone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import ej.xnote.db.NoteDatabase;
import org.robolectric.RuntimeEnvironment;

import ej.easyfone.easynote.Utils.DateUtils;
import ej.easyfone.easynote.Utils.PathUtils;
import ej.easyfone.easynote.calender.CalenderListener;
import ej.easyfone.easynote.calender.DateModel;
import ej.easyfone.easynote.calender.SlideCalenderView;
import ej.easyfone.easynote.model.CheckListModel;
import ej.easyfone.easynote.model.NoteItemModel;
import ej.easyfone.easynote.popup.MenuPopup;
import ej.easyjoy.easynote.cn.R;
import ej.xnote.RecordApplication;

/** The older home's calendar (days with their notes), category menu and the checklist rule they offer. */
@RunWith(RobolectricTestRunner.class)
public class OldHomeTest {
    @Before
    @After
    public void freshNoteDatabase() {
        // the note database is one per process: each test starts on its own, and leaves its notes to no later test
        ReflectionHelpers.setStaticField(NoteDatabase.class, "instance", null);
    }

    /**
     * The cast is what gives access to getDbService(); it assumes the test application is a
     * RecordApplication.
     */
    private final RecordApplication app = (RecordApplication) RuntimeEnvironment.getApplication();

    private int store(String title, String date, int type, String content, String file) {
        NoteItemModel m = new NoteItemModel();
        m.setTitle(title);
        m.setDate(date);
        m.setNoteType(type);
        m.setTextContent(content);
        m.setFileName(file);
        // insert returns a long row id, narrowed here to int for the tests' lookups.
        return (int) app.getDbService().insert(m.getDbData());
    }

    @Test
    public void calendarShowsTheNoteCountsAndSelectsADayWithItsNotes() {
        String today = DateUtils.getYMD(0);
        store("a", today, 1, "x", null);
        store("b", today, 2, null, null);
        // Replaces the first four characters, the year, so a date such as "2026/12/01" becomes
        // "2025/12/01": the same day one year earlier.
        String lastYear = (DateUtils.getCurYear() - 1) + today.substring(4);
        store("old", lastYear, 1, "y", null);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SlideCalenderView calendar = new SlideCalenderView(activity);
        activity.setContentView(calendar);
        List<String> selected = new ArrayList<>();
        // Each selected day's notes are looked up by its date string, and their titles are
        // recorded in order.
        calendar.setCalenderListener(new CalenderListener() {
            @Override
            public void selectDate(DateModel dateModel) {
                for (NoteItemModel note : app.getDbService().getNoteByDate(activity, dateModel.getDateString())) {
                    selected.add(note.getTitle());
                }
            }
        });

        assertEquals(DateUtils.getCurMonth(), calendar.getMonth());
        TextView todayCell = (TextView) calendar.getMonthView().getDateView(today);
        // Day number, a newline, then the count: 2, because the "old" note falls in a different
        // year.
        assertEquals(DateUtils.getCurDay() + "\n2", todayCell.getText().toString());
        todayCell.performClick();
        // Both titles come back in insertion order.
        assertEquals(List.of("a", "b"), selected);
    }

    @Test
    public void menuCountsTheNotesByKindAndReportsTheChosenEntry() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MenuPopup menu = new MenuPopup(activity, "");
        List<Integer> clicked = new ArrayList<>();
        // Each menu click appends the entry's constant to clicked.
        menu.setMenuClickCallback(clicked::add);
        List<NoteItemModel> notes = new ArrayList<>();
        // Types 1, 2, 2 and 3 give 4 in all, 2 of type 2 (the voice count) and 1 of type 3 (the
        // checklist count).
        for (int type : new int[] {1, 2, 2, 3}) {
            NoteItemModel m = new NoteItemModel();
            m.setNoteType(type);
            notes.add(m);
        }
        menu.setNoteNumber(notes);
        View view = menu.getContentView();
        assertEquals("全部(4)", ((TextView) view.findViewById(R.id.all_notes_text)).getText().toString());
        assertEquals("录音(2)", ((TextView) view.findViewById(R.id.all_voices_text)).getText().toString());
        assertEquals("清单(1)", ((TextView) view.findViewById(R.id.all_checker_text)).getText().toString());
        // this app is a single-kind package: only the tag entry is offered
        assertEquals(View.GONE, view.findViewById(R.id.record).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.enter_calender).getVisibility());

        // The popup must be showing so the click can be seen to close it.
        menu.showDialog(0, 0, 0);
        assertTrue(menu.isShowing());
        view.findViewById(R.id.tag_group).performClick();
        // The click reports TAG and dismisses the popup.
        assertEquals(List.of(MenuPopup.MenuClickCallback.TAG), clicked);
        assertFalse(menu.isShowing());
    }

    @Test
    public void monthGridStartsOnMondayWithTheDaysAround() {
        // December 2026 begins on a Tuesday: one November day first, then 31 days, then January
        DateModel[][] grid = DateModel.getCalenderDatas(app, 2026, 12);
        // Rows are weeks and column 0 is Monday: 1 December sits in column 1, with 30 November
        // before it.
        assertEquals("2026/11/30", grid[0][0].getDateString());
        assertEquals("2026/12/01", grid[0][1].getDateString());
        // Day 31 lies at offset 1 + 30 = 31, which is row 31 / 7 = 4 and column 31 % 7 = 3.
        assertEquals("2026/12/31", grid[4][3].getDateString());
        // The last of the 42 cells is offset 41, so 41 − 31 = 10 days of January fill the grid.
        assertEquals("2027/01/10", grid[5][6].getDateString());
    }

    @Test
    public void checkAllMarksEveryItemInTheRowAndTheFile() throws Exception {
        // A two-item checklist as a JSON array, both items not yet done.
        String json = "[" + new CheckListModel(1, "milk").getJsonObj() + "," + new CheckListModel(2, "eggs").getJsonObj() + "]";
        File file = new File(PathUtils.EASYNOTE_EASY_CHECKER_PATH, "c.json");
        // Type 3 is the checklist kind counted by the menu test. The row's file path points at the
        // file the update must rewrite.
        int id = store("shop", "2026/12/01", 3, json, file.getPath());

        // true marks every item of the note with this row id.
        CheckListModel.checkAllCheckList(true, id);

        NoteItemModel stored = app.getDbService().findById(id);
        assertEquals(1, stored.getCheckListAchieveState());
        for (CheckListModel item : CheckListModel.getItemList(stored.getTextContent())) {
            assertTrue(item.isAchieved());
        }
        // The file holds exactly the row's new text, so both copies were updated together.
        assertEquals(stored.getTextContent(), new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }
}
