/*
 * Walks a directory tree and records each entry as a FileChange in params, linking each entry to
 * its parent folder's generated id through groupId. params is an instance field that readFile only
 * appends to, so repeated scans on one instance accumulate in the same list, which getChanges
 * returns. printDir and createPrintStr only print a path's segments as an indented outline.
 */
package com.sydanex.jdone.modules.devops.app.version.util;

import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.jdone.modules.devops.app.version.entity.FileChange;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 读取当前项目的目录结构
 */
public class ReadDirectory {

	// 用何list去存放读出来的文件
	List<FileChange> params = new ArrayList<FileChange>();

	/**
	 * @param name
	 * @param level
	 * @return 返回值是一个为打印目录结构的字符串
	 */
	public String createPrintStr(String name, int level) {
		String printStr = "";
		// Two spaces per level; for example, level 2 and name src give "    - src".
		for (int i = 0; i < level; i++) {
			printStr += "  ";
		}
		printStr += "- " + name;
		return printStr;
	}

	/**
	 * 按目录结构打印目录下的项目名称
	 * 
	 * @param dirPath
	 */
	public void printDir(String dirPath) {
		// Splits only on backslashes, so a path with forward slashes prints as a single line.
		String[] dirNameList = dirPath.split("\\\\");// 注意转义字符
		for (int i = 0; i < dirNameList.length; i++) {

			System.out.println(createPrintStr(dirNameList[i], i));
		}
	}

	/**
	 * 递归生成项目的目录结构
	 * 
	 * @param dirPath
	 *            项目的磁盘路径
	 * @param id
	 *            文件夹的groupId
	 * @param markPath
	 *            文件路径
	 */
	public void readFile(String dirPath, String id, String markPath,String appName) {
		// 从磁盘中读取本地文件夹
		File file = new File(dirPath);
		// 将读取的文件夹（名称）转换成list类型
		File[] list = file.listFiles();

		// dirPath must be an existing directory; folders are added before their contents, so each
		// parent precedes its children in params.
		for (int i = 0; i < list.length; i++) {
			if (list[i].isDirectory()) {
				// 生成实体类以实现统一管理
				FileChange change = new FileChange();
				change.setGroupId(id);
				change.setId(StringUtils.getGuid32());
				change.setIsLeaf(false);
				change.setName(list[i].getName());
				change.setMark(list[i].getPath());
				// Strips markPath from the path and prefixes appName; for example, markPath
				// /srv/app/, file /srv/app/lib/a.jar and appName demo give demo/lib/a.jar on Unix.
				change.setValue(appName + File.separator + list[i].getPath().replace(markPath, ""));// 取代绝对路径来生成相对地址
				// 文件夹，放对象
				params.add(change);
				// 递归调用
				readFile(list[i].getPath(), change.getId(), markPath,appName);
			} else {
				// 生成实体类以实现统一管理
				FileChange change = new FileChange();
				change.setGroupId(id);
				change.setId(StringUtils.getGuid32());
				change.setIsLeaf(false);
				change.setName(list[i].getName());
				change.setMark(list[i].getPath());
				change.setValue(appName + File.separator + list[i].getPath().replace(markPath, ""));
				// 文件，放对象
				params.add(change);
			}
		}
	}

	// 获取对应文件夹返回其FileChange
	public List<FileChange> getChanges() {
		return params;
	}

	public static void main(String[] args) {
		ReadDirectory rd = new ReadDirectory();
		String dirPath = System.getProperty("user.dir");// 当前项目的路径
		rd.printDir(dirPath);
	}

}
