package com.dalrizo.art.util;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {
	
	/**
	 * 从输入流保存文件
	 * @param in
	 * @param desFile
	 * @return
	 */
	public static boolean saveFileFromInputStream(InputStream in, File desFile) {
		FileOutputStream out;
		try {
			out = new FileOutputStream(desFile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		}

		byte[] buffer = new byte[1024];
		int readLen;
		try {
			while ((readLen = in.read(buffer)) != -1) {
				out.write(buffer, 0, readLen);
				// Each chunk is flushed as it is written, not only at the end.
				out.flush();
			}

			out.close();
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
			close(out);
			close(in);
			return false;
		}
		return true;
	}

	/**
	 * 从字符串保存文件
	 * @param str
	 * @param desFile
	 * @return
	 */
	public static boolean saveFileFromString(String str, File desFile) {
		FileOutputStream out;
		try {
			out = new FileOutputStream(desFile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		}
		try {
			// The file is written as UTF-8 bytes.
			out.write(str.getBytes("UTF-8"));
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
			close(out);
			return false;
		}
		return true;
	}

	/**
	 * 从文件对象读取字符串
	 * @param file
	 * @return 读取失败时为null
	 */
	public static String writeFile2String(File file) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The called method closes out. Closing a ByteArrayOutputStream has no effect, so
		// toByteArray still returns the collected bytes.
		if (!writeFile2OutputStream(file, out)) {
			return null;
		}
		// Decoding uses the platform default charset, not the UTF-8 used by saveFileFromString.
		return new String(out.toByteArray());
	}
	
	/**
	 * 从文件对象获取输入流(输出流）
	 * @param file
	 * @param out
	 * @return 读取或写出失败时为false
	 */
	public static boolean writeFile2OutputStream(File file, OutputStream out){
		return writeFile2OutputStream(file, out,1024);
	}

	/**
	 * 从文件对象获取输入流(输出流）
	 * @param file
	 * @param out
	 * @param outBuffSize 输出流缓存大小
	 * @return 读取或写出失败时为false
	 */
	public static boolean writeFile2OutputStream(File file,OutputStream out,int outBuffSize) {
		byte[] buffer;
		long fileSize = file.length();
		// 空文件保留原缓存大小，避免零长度缓存导致读取不结束
		if (fileSize > 0 && fileSize < outBuffSize) {
			// For example, a 300-byte file with the default 1024 gets a 300-byte buffer.
			outBuffSize = (int) fileSize;
		}
		buffer = new byte[outBuffSize];
		FileInputStream fin = null;
		try {
			int readLen;
			fin = new FileInputStream(file);

			while ((readLen = fin.read(buffer)) != -1) {
				out.write(buffer, 0, readLen);
				out.flush();
				buffer = new byte[outBuffSize];
			}
			out.close();
			fin.close();
		} catch (IOException e) {
			e.printStackTrace();
			close(out);
			close(fin);
			return false;
		}
		return true;
	}
	
	/**
	 * 建立临时文件
	 * @param src
	 * @return
	 */
	public static File getTempFile(File src) {
		String fullName = src.getAbsolutePath();
		// The file name's last dot is replaced by ".tmp", as in "/a/b.jpg" to "/a/b.tmp". A name
		// with no dot gets ".tmp" added, as in "/a.b/c" to "/a.b/c.tmp".
		int dot = fullName.lastIndexOf(".");
		if (dot < fullName.lastIndexOf(File.separator)) {
			dot = fullName.length();
		}
		String tmpName = fullName.substring(0, dot) + ".tmp";
		return new File(tmpName);
	}

	private static void close(Closeable stream) {
		try {
			if (stream != null) {
				stream.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	
}
