/*
 * Starts or stops audio recording with a single call. A non-null recorder is stopped and released
 * and null is returned. A null one gets a new microphone recorder writing to a fixed file in the
 * app directory, and the running recorder is returned. Callers keep the return value and pass it
 * back to toggle. The static context must be set before starting, because getFilePath uses it.
 */
package com.talsano.shiyan.Util;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

public class MediarUtil
{
	public MediaPlayer					myPlayer;
	public static Context context;
	public MediaRecorder stopmediarecorder(MediaRecorder mr)
	{
		if (mr != null)
		{
			mr.stop();
			mr.release();
			return null;
		}
		else
		{

			// Each recording reuses the same file name, so a new recording overwrites the previous
			// one.
			mr = new MediaRecorder();
			// 设置音频的来源，一般为麦克风
			mr.setAudioSource(MediaRecorder.AudioSource.MIC);

			// 设置音频输出格式，一般为原始的
			mr.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);

			// 设置输出音频编码
			mr.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);

			// 设置录音文件输出位置
			String recordPath = DownloadUtils
					.getFilePath(context)
					+ "/"
					+ "shiyan_record" + ".amr";
			File file = new File(recordPath);
			mr.setOutputFile(file.getAbsolutePath());
			try
			{
				// 准备
				mr.prepare();
			}
			catch (IllegalStateException e)
			{
				e.printStackTrace();
			}
			catch (IOException e)
			{
				// When prepare fails with an I/O error, the recorder is released and null returned
				// so the caller stays in the not-recording state.
				e.printStackTrace();
				mr.release();
				return null;
			}
			// 开始录制
			mr.start();
		}
		return mr;
	}
}
