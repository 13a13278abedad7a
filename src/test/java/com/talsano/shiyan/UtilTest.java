/*
 * Checks two helpers against the Android environment Robolectric provides. DbUtil's write followed
 * by its read must leave a database named db on disk. MediarUtil.stopmediarecorder toggles: given
 * null it starts and returns a new recorder, and given that recorder back it stops and releases it
 * and returns null. The recording goes to the folder DownloadUtils.getFilePath reports, or under
 * the cache when the external storage path is a plain file.
 */
package com.talsano.shiyan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaRecorder;

import com.talsano.shiyan.Util.DbUtil;
import com.talsano.shiyan.Util.DownloadUtils;
import com.talsano.shiyan.Util.MediarUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void dbUtilWritesThenReadsTheNoteTable() {
        DbUtil dbUtil = new DbUtil();
        dbUtil.writeData(context);
        dbUtil.readData(context);
        assertTrue(context.getDatabasePath("db").exists());
    }

    @Test
    public void recordingStartsIntoTheAppFolderAndStopsTheRecorderItHandsBack() {
        MediarUtil mediarUtil = new MediarUtil();
        // null starts a recording from the microphone into shiyan_record.amr in the folder
        // DownloadUtils.getFilePath reports.
        MediaRecorder recorder = mediarUtil.stopmediarecorder(null);
        ShadowMediaRecorder started = shadowOf(recorder);
        assertEquals(DownloadUtils.getFilePath(context) + "/shiyan_record.amr", started.getOutputPath());
        assertEquals(MediaRecorder.AudioSource.MIC, started.getAudioSource());
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, started.getState());

        // Handing the same recorder back stops and releases it, leaving it RELEASED, and returns
        // null.
        assertNull(mediarUtil.stopmediarecorder(recorder));
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, started.getState());
    }

    @Test
    public void recordingFallsBackToTheCacheWhenStorageIsNotWritable() throws Exception {
        File notADirectory = new File(context.getCacheDir(), "storage");
        // A plain file where external storage should be means no folder can be made under it, so
        // the output lands in the cache folder's com.talsano instead.
        notADirectory.createNewFile();
        ShadowEnvironment.setExternalStorageDirectory(notADirectory.toPath());
        MediaRecorder recorder = new MediarUtil().stopmediarecorder(null);
        assertEquals(context.getCacheDir() + "/com.talsano/shiyan_record.amr", shadowOf(recorder).getOutputPath());
    }
}
