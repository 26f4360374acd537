/*
 * Compresses and expands whole byte arrays in memory with GZIP; decompress applied to the output
 * of compress gives the input back.
 */
package com.belvalix.redstatisticssdk.other;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * GZip压缩与解压
 */
public class GZipUtils {
	
	public static byte[] compress(byte[] data) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		GZIPOutputStream gzip = new GZIPOutputStream(out);
		gzip.write(data);
		// Closing writes the GZIP trailer; taking the bytes before this would give an incomplete
		// stream.
		gzip.close();
		return out.toByteArray();
	}
	
	public static byte[] decompress(byte[] data) throws IOException {
		GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(data));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int count;
		// Corrupt or non-GZIP input throws IOException.
		while ((count = gzip.read(buffer)) != -1) {
			out.write(buffer, 0, count);
		}
		gzip.close();
		return out.toByteArray();
	}
}
