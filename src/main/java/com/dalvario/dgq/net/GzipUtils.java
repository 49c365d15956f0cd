/*
 * Turns response bytes into text. gunzip inflates a whole gzip byte array in memory, and
 * readStream reads a stream line by line, optionally through a gzip decoder, and rejoins the
 * lines. Both methods swallow I/O errors: gunzip then returns null, and readStream returns the
 * text read so far.
 */
package com.dalvario.dgq.net;

import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;

public final class GzipUtils {
	public static String gunzip(byte[] raw) {
		if (raw == null || raw.length == 0)
			return null;

		ByteArrayInputStream bis = null;
		ByteArrayOutputStream bos = null;
		GZIPInputStream gis = null;

		String result = null;
		try {
			bos = new ByteArrayOutputStream();
			bis = new ByteArrayInputStream(raw);
			gis = new GZIPInputStream(bis);

			byte[] buf = new byte[1024];
			int len = 0;
			while ((len = gis.read(buf)) != -1) {
				bos.write(buf, 0, len);
			}
			// Decodes with the platform default charset; if inflating failed before this line,
			// result stays null.
			result = bos.toString();
		} catch (IOException e) {
			Log.e("gzip", "gunzip error");
		} finally {
			if (gis != null)
				try {
					gis.close();
				} catch (IOException e) {
				}
			if (bis != null)
				try {
					bis.close();
				} catch (IOException e) {
				}
			if (bos != null)
				try {
					bos.close();
				} catch (IOException e) {
				}
		}
		return result;
	}

	public static String readStream(InputStream inputStream, boolean gzipFlag) {

		StringBuffer sb = new StringBuffer();
		InputStreamReader inputStreamReader = null;
		GZIPInputStream bis = null;
		String data = "";

		try {
			if (gzipFlag) {
				bis = new GZIPInputStream(inputStream);
				// The gzip branch reads as ISO-8859-1, which maps each byte to one char; the plain
				// branch uses the platform default charset.
				inputStreamReader = new InputStreamReader(bis, "ISO-8859-1");
			} else {
				inputStreamReader = new InputStreamReader(inputStream);
			}
			BufferedReader reader = new BufferedReader(inputStreamReader);

			while ((data = reader.readLine()) != null) {
				sb.append(data);
				// Every line, including the last, gets CRLF appended, so non-empty output always
				// ends with a line break whatever endings the source used.
				sb.append("\r\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
		} finally {
			try {
				if (inputStreamReader != null) {
					inputStreamReader.close();
				}
			} catch (Exception ex) {
			}
			try {
				if (bis != null) {
					bis.close();
				}
			} catch (Exception ex) {
			}
		}
		return sb.toString();
	}
}
