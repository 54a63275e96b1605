// Stand-in for the maker's com.sydanex.framework.core.frws.storage.StorageManagerFactory (not available); written from this project's callers.
package com.sydanex.framework.core.frws.storage;

import com.sydanex.framework.core.PropertiesManager;
import com.sydanex.framework.core.ServiceFactory;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Start-up of the local file storage that stands in for the frws file server: makes sure the storage folder
 * (setting frws.storage.dir, default java.io.tmpdir/jdone-frws) exists and can be written.
 */
public class StorageManagerFactory {

	private static final Logger LOG = LoggerFactory.getLogger(StorageManagerFactory.class);

	public static void init(ServiceFactory factory) {
		File root = storageRoot();
		if (!root.isDirectory() && !root.mkdirs()) {
			LOG.error("frws storage folder {} cannot be created", root.getAbsolutePath());
		} else if (!root.canWrite()) {
			LOG.error("frws storage folder {} is not writable", root.getAbsolutePath());
		} else {
			LOG.info("frws storage folder: {}", root.getAbsolutePath());
		}
	}

	private static File storageRoot() {
		String dir = PropertiesManager.getProp("frws.storage.dir", "");
		if (dir == null || dir.trim().isEmpty()) {
			return new File(System.getProperty("java.io.tmpdir"), "jdone-frws");
		}
		return new File(dir.trim());
	}
}
