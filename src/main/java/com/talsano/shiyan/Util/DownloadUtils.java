/*
 * Picks a directory for app files: external storage when a probe file can be written there,
 * otherwise the app cache directory.
 */
package com.talsano.shiyan.Util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class DownloadUtils
{
	public static boolean checkFsWritable()
	{
		boolean res = false;
		String directoryName = Environment.getExternalStorageDirectory()
				.toString() + "/DCIM";
		File directory = new File(directoryName);
		// The DCIM folder is created if needed; if it can neither be found nor made, the check
		// returns false.
		if (directory.isDirectory() || directory.mkdirs())
		{
			File f = new File(directoryName, ".probe");

			try
			{
				if (f.exists())
				{
					f.delete();
				}
				// Writing and then deleting a probe file shows whether the storage actually
				// accepts writes, not just whether it is mounted.
				if (f.createNewFile())
				{
					res = true;
					f.delete();
				}
			}
			catch (IOException ioex)
			{
			}

		}
		return res;
	}

	public static String getFilePath(Context context)
	{
		String filePathRoot = "";
		if (DownloadUtils.checkFsWritable())
		{
			filePathRoot = Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ "/" + "com.talsano";
		}
		else
		{
			// Cache fallback used when external storage fails the probe.
			filePathRoot = context.getCacheDir().toString() + "/"
					+ "com.talsano";
		}
		// 构建file
		File file = new File(filePathRoot);
		if (!file.exists())
		{
			// mkdir creates only the last folder level; both parents are expected to exist
			// already.
			file.mkdir();
		}
		return filePathRoot;
	}
}
