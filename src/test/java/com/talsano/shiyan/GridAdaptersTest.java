/*
 * Checks four grid adapters without a server. Each shows its items plus one trailing add cell,
 * hides the delete mark on that cell, and removes an item from the caller's list when a cell's
 * delete mark is clicked. The bitmap adapters also pass the clicked view to a callback that
 * collects it in clicked. getCount is read again after the list changes, showing that each adapter
 * reflects the list it was given.
 */
package com.talsano.shiyan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.talsano.shiyan.adapter.BitmapEditGridviewAdapter;
import com.talsano.shiyan.adapter.BitmapGridviewAdapter;
import com.talsano.shiyan.adapter.EditNoteGridviewAdapter;
import com.talsano.shiyan.adapter.EditNoteLabelGridviewAdapter;
import com.talsano.shiyan.definedclass.Detail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GridAdaptersTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Collects, in click order, the views passed to the bitmap adapters' callback.
     */
    private final List<View> clicked = new ArrayList<View>();

    private View bind(BaseAdapter adapter, int position) {
        // No convertView is passed, so each call inflates a fresh cell.
        return adapter.getView(position, null, new FrameLayout(context));
    }

    private static List<Bitmap> bitmaps(int count) {
        List<Bitmap> list = new ArrayList<Bitmap>();
        for (int i = 0; i < count; i++) {
            list.add(Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888));
        }
        return list;
    }

    private static int shownResource(View cell) {
        ImageView picture = (ImageView) cell.findViewById(R.id.picturechange);
        // Reads which drawable resource the cell's picture was created from.
        return shadowOf(picture.getDrawable()).getCreatedFromResId();
    }

    /** Both bitmap grids: pictures plus the add cell up to nine, and delete through the callback. */
    @Test
    public void bitmapGridsAddCellAndDelete() {
        for (int addCell : new int[] {R.drawable.add_pictrue_square, R.drawable.speech_picsdd}) {
            List<Bitmap> pictures = bitmaps(3);
            // One loop runs the same checks on both bitmap adapters, and the add-cell drawable
            // decides which adapter is built.
            BaseAdapter adapter = addCell == R.drawable.add_pictrue_square
                    ? new BitmapGridviewAdapter(context, pictures, clicked::add)
                    : new BitmapEditGridviewAdapter(context, pictures, clicked::add);
            // Three pictures plus the add cell give 4.
            assertEquals(4, adapter.getCount());
            View last = bind(adapter, 3);
            assertEquals(addCell, shownResource(last));
            assertEquals(View.INVISIBLE, last.findViewById(R.id.deletepicture).getVisibility());

            View first = bind(adapter, 0);
            first.findViewById(R.id.deletepicture).performClick();
            assertEquals(2, pictures.size());
            // The callback receives the delete view itself.
            assertEquals(first.findViewById(R.id.deletepicture), clicked.get(clicked.size() - 1));

            // With 2 + 7 = 9 pictures the count stays 9, not 10, so nine cells is the limit.
            pictures.addAll(bitmaps(7));
            assertEquals(9, adapter.getCount());
        }
    }

    @Test
    public void uriGridAlwaysAddsACellAndDeletes() {
        List<Uri> pictures = new ArrayList<Uri>(Arrays.asList(Uri.parse("file:///a.jpg"), Uri.parse("file:///b.jpg")));
        EditNoteGridviewAdapter adapter = new EditNoteGridviewAdapter(context, pictures);
        // Two uris plus the add cell give 3.
        assertEquals(3, adapter.getCount());
        assertEquals(R.drawable.add_pictrue_square, shownResource(bind(adapter, 2)));
        bind(adapter, 0).findViewById(R.id.deletepicture).performClick();
        assertEquals(Arrays.asList(Uri.parse("file:///b.jpg")), pictures);
        // With 1 + 9 = 10 uris there are 11 cells, so this grid is not capped at nine.
        pictures.addAll(Arrays.asList(new Uri[9]));
        assertEquals(11, adapter.getCount());
    }

    @Test
    public void labelGridShowsLabelsAndDeletes() {
        List<Detail> labels = new ArrayList<Detail>(Arrays.asList(new Detail("工作"), new Detail("生活")));
        EditNoteLabelGridviewAdapter adapter = new EditNoteLabelGridviewAdapter(context, labels);
        // Two labels plus the add cell give 3.
        assertEquals(3, adapter.getCount());
        View add = bind(adapter, 2);
        assertEquals(View.INVISIBLE, add.findViewById(R.id.deletelabel).getVisibility());
        assertEquals(R.drawable.mark_add_buttom,
                shadowOf(add.findViewById(R.id.gridviewlable).getBackground()).getCreatedFromResId());
        View first = bind(adapter, 0);
        assertEquals("工作", ((TextView) first.findViewById(R.id.gridviewlable)).getText().toString());
        first.findViewById(R.id.deletelabel).performClick();
        assertEquals(1, labels.size());
        assertEquals("生活", labels.get(0).getStr());
        labels.add(new Detail("旅行"));
        labels.add(new Detail("读书"));
        // With 1 + 2 = 3 labels there are 3 cells, so at three labels the add cell is dropped.
        assertEquals(3, adapter.getCount());
        // A cell bound earlier still shows its delete mark.
        assertTrue(first.findViewById(R.id.deletelabel).getVisibility() == View.VISIBLE);
    }
}
