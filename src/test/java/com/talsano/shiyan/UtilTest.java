package com.talsano.shiyan;

import static org.junit.Assert.assertEquals;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = UtilTest.LastRecorder.class)
public class UtilTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Remembers the recorder that was last given an output file. */
    @Implements(MediaRecorder.class)
    public static class LastRecorder extends ShadowMediaRecorder {
        static LastRecorder last;

        @Override
        @Implementation
        protected void setOutputFile(String path) {
            last = this;
            super.setOutputFile(path);
        }
    }

    @Test
    public void dbUtilWritesThenReadsTheNoteTable() {
        DbUtil dbUtil = new DbUtil();
        dbUtil.writeData(context);
        dbUtil.readData(context);
        assertTrue(context.getDatabasePath("db").exists());
    }

    @Test
    public void recordingStartsIntoTheAppFolderAndStops() {
        new MediarUtil().stopmediarecorder(null);
        LastRecorder started = LastRecorder.last;
        assertEquals(DownloadUtils.getFilePath(context) + "/shiyan_record.arm", started.getOutputPath());
        assertEquals(MediaRecorder.AudioSource.MIC, started.getAudioSource());
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, started.getState());

        MediaRecorder recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
        recorder.setOutputFile("/x.arm");
        recorder.start();
        new MediarUtil().stopmediarecorder(recorder);
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
    }

    @Test
    public void recordingFallsBackToTheCacheWhenStorageIsNotWritable() throws Exception {
        File notADirectory = new File(context.getCacheDir(), "storage");
        notADirectory.createNewFile();
        ShadowEnvironment.setExternalStorageDirectory(notADirectory.toPath());
        new MediarUtil().stopmediarecorder(null);
        assertEquals(context.getCacheDir() + "/com.talsano/shiyan_record.arm", LastRecorder.last.getOutputPath());
    }
}
