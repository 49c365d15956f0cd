/*
 * Reads a 4-byte big-endian frame length and loops until all four bytes arrive. For example, bytes
 * 00 00 01 00 give 256, while end of stream or any error gives 0.
 */
package com.dalvario.dgq.chat;

import java.io.EOFException;
import java.io.InputStream;

/**
 * 读取Socket服务器端发送来的消息的4字节长度头
 */
public final class PacketReader {
	public static int readLength(InputStream inputStream) {
		int length = 0;
		try {
			byte[] buf = new byte[4];
			int off = 0;
			while (off < 4) {
				int n = inputStream.read(buf, off, 4 - off);
				if (n < 0) {
					throw new EOFException();
				}
				off += n;
			}
			for (int i = 0; i < 4; i++) {
				length += (buf[i] & 0xff) << (3 - i) * 8;
			}
		} catch (Exception e) {
			length = 0;
		}
		return length;
	}
}
