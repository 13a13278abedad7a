/*
 * Exercises the note store and the note list adapter under Robolectric, with every note built by
 * one helper that varies only the labels, the picture path and the creation time. The store test
 * is one sequence in which each step depends on the earlier ones: two inserts, then list order,
 * count and label search, then an update through a second insert, then a delete. The list test
 * binds three rows from one adapter and reads each row's label views, date text and the resource
 * its drawable came from.
 */
package com.talsano.shiyan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.talsano.shiyan.Db.DBManager;
import com.talsano.shiyan.adapter.NoteAdapter;
import com.talsano.shiyan.bean.Note;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotesTest {

    /**
     * Sets the same path as both bitmap and picture, so a row shows the file named here whichever
     * of the two fields the adapter reads; the fixed text 言 is not checked by the list test.
     */
    private static Note note(String labels, String picture, long created) {
        Note note = new Note();
        note.setLabelword(labels);
        note.setBitmap(picture);
        note.setPicture(picture);
        note.setYanword("言");
        note.setCreatdata(created);
        return note;
    }

    @Test
    public void storeInsertsListsCountsFindsUpdatesAndDeletes() {
        // The count of 2 asserted below holds only if the singleton store starts this test with no
        // notes.
        DBManager db = DBManager.getInstance();
        db.insertNote(note("工作#生活", "/none.jpg", 1000));
        db.insertNote(note("旅行", "/none.jpg", 2000));
        List<Note> all = db.getAllNotes();
        // The note created at 2000 and inserted second comes back first, so index 0 is 旅行 and
        // index 1 is 工作#生活.
        assertEquals("旅行", all.get(0).getLabelword());
        assertEquals("工作#生活", all.get(1).getLabelword());
        assertEquals(2, db.countNote());
        // Searching 生活 finds the note labelled 工作#生活 but not 旅行, so matching one label of a
        // #-joined list is enough.
        List<Note> found = db.getNotesByLabel("生活");
        assertEquals(1, found.size());
        assertEquals("工作#生活", found.get(0).getLabelword());

        Note travel = all.get(0);
        travel.setYanword("改");
        // Inserting a note that was read back, and so carries its id, replaces that row instead of
        // adding one: the count stays 2 and the first listed note now has the text 改.
        db.insertNote(travel);
        assertEquals(2, db.countNote());
        assertEquals("改", db.getAllNotes().get(0).getYanword());

        // delete answers the number of rows removed, here 1 for the 工作#生活 note, and the survivor
        // must be the updated travel note.
        assertEquals(1, db.delete(all.get(1).getId()));
        assertEquals(1, db.countNote());
        assertEquals(travel.getId(), db.getAllNotes().get(0).getId());
    }

    /**
     * A null convertView makes the adapter build the row itself instead of rebinding one from an
     * earlier call; the FrameLayout only serves as the parent.
     */
    private static View bind(NoteAdapter adapter, int position) {
        return adapter.getView(position, null, new FrameLayout(RuntimeEnvironment.getApplication()));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsLabelsDateAndPicture() throws Exception {
        // A real 4×4 PNG in the cache folder gives one note a picture that decodes, while
        // /none.jpg names no file.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p.png");
        FileOutputStream out = new FileOutputStream(picture);
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // GregorianCalendar months count from 0, so 0 is January; the row must print the year, a
        // two-digit month and a two-digit day followed by 年, 月 and 日.
        long date = new GregorianCalendar(2026, 0, 2).getTimeInMillis();
        NoteAdapter adapter = new NoteAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(
                note("工作#生活", "/none.jpg#/other.jpg", date),
                note("甲#乙#丙", picture.getPath(), date),
                note("旅行", "/none.jpg", date)));

        // Two labels fill the first two label views and leave the third INVISIBLE, which keeps its
        // space; with no readable picture file the image falls back to the default note drawable.
        View row = bind(adapter, 0);
        assertEquals("工作", text(row, R.id.mark_tv_1));
        assertEquals("生活", text(row, R.id.mark_tv_2));
        assertEquals(View.INVISIBLE, row.findViewById(R.id.mark_tv_3).getVisibility());
        assertEquals("2026年01月02日", text(row, R.id.date_tv));
        ImageView img = (ImageView) row.findViewById(R.id.img);
        assertEquals(R.drawable.default_item_note_img, shadowOf(img.getDrawable()).getCreatedFromResId());

        // Three labels fill all three views, and the decodable PNG yields a drawable not made from
        // the default resource.
        row = bind(adapter, 1);
        assertEquals("丙", text(row, R.id.mark_tv_3));
        assertEquals(View.VISIBLE, row.findViewById(R.id.mark_tv_3).getVisibility());
        img = (ImageView) row.findViewById(R.id.img);
        assertNotEquals(R.drawable.default_item_note_img, shadowOf(img.getDrawable()).getCreatedFromResId());

        // A single label without # goes to the first view and hides the second.
        row = bind(adapter, 2);
        assertEquals("旅行", text(row, R.id.mark_tv_1));
        assertEquals(View.INVISIBLE, row.findViewById(R.id.mark_tv_2).getVisibility());
    }
}
