/*
 * Copies files and directory trees, and deletes them recursively, using plain java.io. copyFolder
 * walks the source tree, recursing into subdirectories and handing each file to copyFile, which
 * creates the target's parent directories before streaming the bytes. The copy methods print and
 * swallow their errors, so callers get no signal of failure; delete reports failure through its
 * boolean result instead.
 */
package com.sydanex.jdone.modules.devops.app.version.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class CopyFileUtil {
		/**
		 * 复制整个文件夹内容
		 * @param oldPath 准备拷贝的目录
		 * @param newPath 指定绝对路径的新目录
		 * @return void
		 */
		public static void copyFolder(String oldPath, String newPath) {

			try {
				// 如果文件夹不存在 则建立新文件夹
				File createFile = new File(newPath);
				if (createFile.isDirectory() && !createFile.exists()) {
					createFile.mkdirs();
				}
				File file = new File(oldPath);
				if(!file.exists()){
					throw new FileNotFoundException("文件不存在："+file.getAbsolutePath());
				}
				// A plain-file source is copied directly, with newPath taken as the target file
				// path rather than as a directory.
				if(file.isFile()){
					copyFile(file,newPath);
					return ;
				}
				String[] file_list = file.list();
				if(file_list==null) return ;
				File temp = null;
				String path1,path2;
				for (int i = 0; i < file_list.length; i++) {
					path1 = path2 = "";
					// Both paths are joined the same way, so when oldPath ends with a separator
					// newPath must end with one too.
					if (oldPath.endsWith(File.separator)) {
						path1 = oldPath + file_list[i];
						path2 = newPath + file_list[i];
					} else {
						path1 = oldPath + File.separator + file_list[i];
						path2 = newPath + File.separator + file_list[i];
					}
					temp = new File(path1);
					if (temp.isDirectory()) { // 如果是子文件夹
						copyFolder(path1, path2);
					} else {
						copyFile(temp,path2);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		/**
		 * 复制单个文件
		 * @param oldFile 源文件
		 * @param newPath 目标文件路径
		 */
		public static void copyFile(File oldFile,String newPath){
			try {
				if(!oldFile.exists()){
					throw new FileNotFoundException("文件不存在："+oldFile.getAbsolutePath());
				}
				FileInputStream  input = new FileInputStream(oldFile);
				File out = new File(newPath);
				File parentFile = new File(out.getParent());
				// Parent directories are created here, so a copy works even when the target
				// directory does not exist yet.
				parentFile.mkdirs();
				if(!out.exists()){
					out.createNewFile();
				}
				FileOutputStream output = new FileOutputStream(out);
	            // Copies in 1024-byte chunks; only len bytes of each read are written, so the
	            // final partial chunk is not padded.
	            byte[] buffer=new byte[1024];  
	            int len;  
	            while((len=input.read(buffer))!=-1){  
	                output.write(buffer, 0, len);  
	            }  
	            output.flush();  
	            output.close();  
	            input.close();  
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("拷贝文件出错："+oldFile.getAbsolutePath());
			}

		}
		public static boolean delete(String path){
			File file = new File(path);
			if(!file.exists()){
				return false;
			}
			if(file.isFile()){
				return file.delete();
			}
			File[] files = file.listFiles();
			for(File f:files){
				if(f.isFile()){
					if(!f.delete()){
						System.out.println(f.getAbsolutePath()+" delete error!");
						return false;
					};
				}else{
					if(!delete(f.getAbsolutePath())){
						return false;
					}
				}
			}
			// The directory itself is removed last, after its contents, because deleting a
			// non-empty directory fails; any earlier failure returns false and leaves the tree
			// partly deleted.
			return file.delete();
		}



}
