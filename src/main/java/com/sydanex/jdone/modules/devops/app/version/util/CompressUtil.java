/*
 * Builds a zip archive with java.util.zip. compresser resolves the archive name and target
 * directory, opens one ZipOutputStream, and passes each top-level item to addEntry. addEntry
 * recurses through directories and writes one entry per directory and file. Both methods share
 * that stream and the archive File, which addEntry compares against to leave the archive out.
 */
package com.sydanex.jdone.modules.devops.app.version.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class CompressUtil {

	/**
	 * 将srcPath（目录或文件）压缩为destPath目录下的zipName(.zip)，返回压缩文件；
	 * 目录内容以相对srcPath的路径存入，压缩文件本身不计入
	 */
	public static File compresser(String srcPath, String destPath, String zipName) throws IOException {
		File src = new File(srcPath);
		if (!src.exists()) {
			throw new IOException("压缩源不存在: " + srcPath);
		}
		// A null or blank zipName falls back to the source's name, so srcPath /data/app with
		// zipName " " gives app.zip. "Pack.ZIP" is kept unchanged because the suffix test is
		// case-insensitive.
		String name = (zipName == null || zipName.trim().isEmpty()) ? src.getName() : zipName.trim();
		if (!name.toLowerCase().endsWith(".zip")) {
			name = name + ".zip";
		}
		File destDir = new File(destPath);
		// mkdirs also creates missing parents. If it fails, the method throws before any output
		// file is opened.
		if (!destDir.exists() && !destDir.mkdirs()) {
			throw new IOException("无法创建目录: " + destPath);
		}
		File zipFile = new File(destDir, name);
		// FileOutputStream truncates an existing file of the same name, so an older archive is
		// overwritten.
		ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipFile));
		try {
			if (src.isDirectory()) {
				// listFiles returns null on an I/O error, which produces an empty archive rather
				// than an exception.
				File[] children = src.listFiles();
				if (children != null) {
					for (File child : children) {
						addEntry(zos, child, child.getName(), zipFile);
					}
				}
			} else {
				addEntry(zos, src, src.getName(), zipFile);
			}
		} finally {
			// Closing in finally releases the file on failure. On success, close writes the zip's
			// central directory, without which the returned file would be incomplete.
			zos.close();
		}
		return zipFile;
	}

	private static void addEntry(ZipOutputStream zos, File file, String entryName, File zipFile) throws IOException {
		// Comparing canonical files catches the archive even when it is reached through a relative
		// path or link, so it is never read into itself while being written.
		if (file.getCanonicalFile().equals(zipFile.getCanonicalFile())) {
			return;
		}
		if (file.isDirectory()) {
			// The trailing slash marks a directory entry, which keeps empty directories in the
			// archive.
			zos.putNextEntry(new ZipEntry(entryName + "/"));
			zos.closeEntry();
			File[] children = file.listFiles();
			if (children != null) {
				for (File child : children) {
					addEntry(zos, child, entryName + "/" + child.getName(), zipFile);
				}
			}
			return;
		}
		zos.putNextEntry(new ZipEntry(entryName));
		InputStream in = new FileInputStream(file);
		try {
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				zos.write(buffer, 0, len);
			}
		} finally {
			in.close();
		}
		zos.closeEntry();
	}
}
