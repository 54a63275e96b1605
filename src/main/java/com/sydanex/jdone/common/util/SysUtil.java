/*
 * Static helpers that turn a throwable's stack trace into a string and split a request URI, a
 * class name or a dotted namespace into an app name and a dot-joined module path. The three
 * splitters share one shape: a fixed segment gives the app, the middle segments form the module,
 * and the last segment is always dropped.
 */
package com.sydanex.jdone.common.util;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 系统Util类
 *
 */
public class SysUtil {
	/**
	 * 获取错误信息的详细信息
	 * @param ex
	 * @return String
	 */
    public static String getExceptionDetail(Throwable ex) {
        String exInfo = null;
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        try {
        	ex.printStackTrace(pw);
        	exInfo = sw.toString();
        } finally {
        	// Closing the PrintWriter also closes the StringWriter, which does not clear its
        	// buffer; the text was already read.
        	pw.close();
        }
        return exInfo;
    }
    
    public static String[] getAppAndModuleNameByUri(String uri) {
    	String[] result = new String[2];
    	// The first character is cut off as a leading slash, and an empty string throws here.
    	// Example: /app/mod/ext/sub/list.do gives app "app" and module "mod.sub", with "ext"
    	// skipped and "list.do" dropped.
    	String uris[] = uri.substring(1).split("/");
    	int offset = uris.length-1;
    	StringBuffer buf = new StringBuffer();
    	for (int i=1; i<offset; i++) {
    		if ("ext".equals(uris[i])) {
    			continue;
    		}
    		if (buf.length() > 0) {
    			buf.append(".");
    		}
    		buf.append(uris[i]);
    	}
    	result[0] = uris[0];
    	result[1] = buf.toString();
    	return result;
    }
    
    public static String[] getAppAndModuleNameByClassName(String className) {
    	String[] result = new String[2];
    	// Example: a.b.app.c.mod.sub.Cls gives app "app" from index 2 and module "mod.sub" from
    	// index 4 onward. Index 3 and the class name are skipped, and fewer than three segments
    	// throws at names[2].
    	String names[] = className.split("\\.");
    	int offset = names.length-1;
    	final int start = 4;
    	StringBuffer buf = new StringBuffer();
    	for (int i=start; i<offset; i++) {
    		if (i > start) {
    			buf.append(".");
    		}
    		buf.append(names[i]);
    	}
    	result[0] = names[2];
    	result[1] = buf.toString();
    	return result;
    }
    
    public static String[] getAppAndModuleNameByNamespance(String namespance) {
    	String[] result = new String[2];
    	String names[] = namespance.split("\\.");
    	int offset = names.length-1;
    	final int start = 4;
    	StringBuffer buf = new StringBuffer();
    	for (int i=start; i<offset; i++) {
    		// Stops at the first "dao" segment, so a.b.app.c.mod.dao.X.Mapper gives module "mod".
    		if ("dao".equals(names[i])) {
    			break;
    		}
    		if (i > start) {
    			buf.append(".");
    		}
    		buf.append(names[i]);
    	}
    	result[0] = names[2];
    	result[1] = buf.toString();
    	return result;
    }
}
