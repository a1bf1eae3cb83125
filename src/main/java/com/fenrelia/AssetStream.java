/*
 * Reads one asset file whole and decodes it as UTF-8. Any IOException, including a missing file,
 * yields "" instead of an error, and try-with-resources closes the stream on both paths.
 */
package com.fenrelia;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** ----读取 assets 下的文件----- **/
public class AssetStream {
	private final Context context;

	AssetStream(Context context) {
		this.context = context;
	}

	/** 文件的文本内容，没有该文件时返回 "" **/
	public String loadFileContent(String name) {
		try (InputStream in = context.getAssets().open(name)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			// Copies up to 1024 bytes per pass until read returns -1 at the end of the stream.
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		} catch (IOException e) {
			return "";
		}
	}
}
