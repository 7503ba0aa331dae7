/*
 * readMemInfo scans /proc/meminfo line by line and stores MemFree and Cached converted from kB to
 * bytes; the getters only return those stored values, so they read zero until readMemInfo has run.
 */
package com.dalrizo.art.tool;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Reads the free and cached memory of the device from /proc/meminfo.
 */
public class MemInfoReader {

	private long freeSize;
	private long cachedSize;

	public void readMemInfo() {
		try {
			BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"));
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					if (line.startsWith("MemFree:")) {
						// 123456 kB times 1024 gives 126418944 bytes.
						freeSize = kilobytes(line) * 1024;
					} else if (line.startsWith("Cached:")) {
						cachedSize = kilobytes(line) * 1024;
					}
				}
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			// On a read error the values from an earlier call, or zero, stay in place.
			e.printStackTrace();
		}
	}

	/** "MemFree:   123456 kB" gives 123456. */
	private static long kilobytes(String line) {
		return Long.parseLong(line.replaceAll("[^0-9]", ""));
	}

	/** 可用内存, in bytes. */
	public long getFreeSize() {
		return freeSize;
	}

	/** 缓存, in bytes. */
	public long getCachedSize() {
		return cachedSize;
	}
}
