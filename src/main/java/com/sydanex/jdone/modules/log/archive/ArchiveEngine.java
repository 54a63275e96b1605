/*
 * Buffers log records in memory by concrete class, and when one type's buffer reaches the batch
 * size it hands a copy to a new thread. That thread sorts the records by trigger time, writes each
 * as a JSON line, uploads the file through the FRWS SDK and saves an archive row with the file
 * path, record count and time span. A monitor thread started by the constructor periodically
 * checks whether truncation is allowed and whether the current time falls inside today's window.
 * If so, it asks the archive service to truncate each buffered type's table once per window,
 * marked by a cache flag. Settings are re-read from system parameters on every getter call, and
 * the single instance is created lazily by getInstance.
 */
package com.sydanex.jdone.modules.log.archive;

import com.sydanex.framework.core.ServiceContext;
import com.sydanex.framework.core.cache.CacheUtil;
import com.sydanex.framework.core.frws.file.ByteFileObj;
import com.sydanex.framework.core.log.Logger;
import com.sydanex.framework.core.log.LoggerFactory;
import com.sydanex.framework.core.utils.DateUtil;
import com.sydanex.framework.core.utils.IpAddressUtil;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.json.jackson.JsonUtil;
import com.sydanex.framework.log.BasicLogObj;
import com.sydanex.frws.sdk.FrwsApiForThirdPart;
import com.sydanex.frws.sdk.core.obj.FileInfoObj;
import com.sydanex.frws.sdk.core.obj.UploadParamObj;
import com.sydanex.jdone.modules.log.entity.JdoneLogDataArchive;
import com.sydanex.jdone.modules.log.service.JdoneLogDataArchiveService;
import com.sydanex.jdone.modules.log.service.imp.JdoneLogDataArchiveServiceImp;
import com.sydanex.jdone.modules.sys.util.SysUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;

/**
 * @description 日志归档，将日志存入存储介质（目前定义为文件服务器），清理日志表
 */
public class ArchiveEngine {

	private Logger logger = LoggerFactory.getLogger(ArchiveEngine.class);

	/**
	 * Lazily created by getInstance; because the constructor starts the monitor, one instance
	 * means one monitor thread.
	 */
	private static ArchiveEngine archiveEngine; // 自身引用

	/**
	 * Prefix of the cache key that marks a log type as already truncated in the current window;
	 * the full key is this prefix plus the class's simple name.
	 */
	private final String TRUNCATE_FLAG = "_CACHE_TRUNCATE_FLAG_"; // 清表标记缓存前缀

	/**
	 * Keyed by the concrete class of the first record of each accepted list and written under
	 * acceptLogs' lock; truncateCheck walks this key set, so only types accepted since startup are
	 * ever truncated.
	 */
	private Map<Class<?>, List<BasicLogObj>> archiveDatas = new HashMap<Class<?>, List<BasicLogObj>>(0); //接收到待归档的日志数据
	private int batchSize = 5000; // 归档批次数
	/**
	 * HH:mm:ss values appended to today's date in truncateCheck; the default window is the first
	 * half hour of the day.
	 */
	private String truncateStartTime = "00:00:00"; //日志表清理起始时间
	private String truncateEndTime = "00:30:00"; //日志表清理结束时间
	/**
	 * 15 * 60 * 1000 = 900,000 ms; with the default 30-minute window a check can land inside it
	 * twice, which is why a per-type cache flag guards truncation.
	 */
	private long truncateCheckInterval = 15 * 60 * 1000; //日志表清理任务间隔默认15min检查一次
	private Thread truncateMonitor; //日志表数据清理监视
	/**
	 * Stays false, so nothing is truncated, until the LOG_ARCHIVE_TRUNCATE_ALLOW parameter reads
	 * "true".
	 */
	private Boolean allowTruncateLogTable = false; // 是否清空所有日志表

	/**
	 * Constructor
	 */
	private ArchiveEngine() {
		// The monitor thread starts as soon as the singleton is built.
		initTruncateMonitor();
	}

	/**
	 * 获取日志表清理起始时间
	 * 
	 * @return 日志开始时间
	 */
	String getTruncateStartTime() {
		// Read on every call; a non-empty parameter overwrites the field, so a value from
		// setTruncateStartTime lasts only while the parameter is empty (same for the other
		// getters).
		String startTime = SysUtil.getParamValue("LOG_ARCHIVE_TRUNCATE_START_TIME");
		if (StringUtils.isNotEmpty(startTime)) {
			this.truncateStartTime = startTime;
		}
		logger.info("truncateStartTime:{}", truncateStartTime);
		return truncateStartTime;
	}

	/**
	 * 设置日志表清理起始时间
	 * 
	 * @param truncateStartTime
	 *            日志开始时间
	 */
	public void setTruncateStartTime(String truncateStartTime) {
		this.truncateStartTime = truncateStartTime;
	}

	/**
	 * 获取日志表清理结束，默认值为 00:30:00
	 * 
	 * @return 日志结束时间
	 */
	String getTruncateEndTime() {
		String endTime = SysUtil.getParamValue("LOG_ARCHIVE_TRUNCATE_END_TIME");
		if (StringUtils.isNotEmpty(endTime)) {
			this.truncateEndTime = endTime;
		}
		logger.info("truncateEndTime:{}", truncateEndTime);
		return truncateEndTime;
	}

	/**
	 * 设置日志表清理结束时间
	 * 
	 * @param truncateEndTime
	 */
	public void setTruncateEndTime(String truncateEndTime) {
		this.truncateEndTime = truncateEndTime;
	}

	/**
	 * 获取日志表清理任务间隔
	 * 
	 * @return 任务间隔（毫秒）
	 */
	long getTruncateCheckInterval() {
		String checkInterval = SysUtil.getParamValue("LOG_ARCHIVE_TRUNCATE_CHECK_INTERVAL");
		if (StringUtils.isNotEmpty(checkInterval)) {
			Integer interval = null;
			try {
				// A non-numeric value such as "abc" throws, the exception is swallowed, and the
				// last good value is kept (900,000 by default).
				interval = Integer.valueOf(checkInterval);
			} catch (Exception e) {
			}
			if (interval != null) {
				this.truncateCheckInterval = interval;
			}
		}
		logger.info("truncateCheckInterval:{}ms", truncateCheckInterval);
		return this.truncateCheckInterval;
	}

	/**
	 * 设置日志表清理任务间隔
	 * 
	 * @param truncateCheckInterval
	 *            任务间隔（毫秒）
	 */
	public void setTruncateCheckInterval(long truncateCheckInterval) {
		this.truncateCheckInterval = truncateCheckInterval;
	}

	/**
	 * 获取日志表归档批次数
	 * 
	 * @return 归档批次数
	 */
	int getBatchSize() {
		String archiveBatchSize = SysUtil.getParamValue("LOG_ARCHIVE_BATCH_SIZE");
		if (StringUtils.isNotEmpty(archiveBatchSize)) {
			Integer batchSizeObj = null;
			try {
				// Same rule as the interval: unparsable text keeps the previous size, 5000 by
				// default.
				batchSizeObj = Integer.valueOf(archiveBatchSize);
			} catch (Exception e) {
			}
			if (batchSizeObj != null) {
				this.batchSize = batchSizeObj;
			}
		}
		logger.info("batchSize:{}", batchSize);
		return batchSize;
	}

	/**
	 * 设置日志表归档批次数
	 * 
	 * @param batchSize
	 *            归档批次数
	 */
	public void setBatchSize(int batchSize) {
		this.batchSize = batchSize;
	}

	/**
	 * 获取是否允许清理日志表
	 * 
	 * @return 是否允许清理日志表
	 */
	Boolean getAllowTruncateLogTable() {
		String allowTruncateLogTable = SysUtil.getParamValue("LOG_ARCHIVE_TRUNCATE_ALLOW");
		if (StringUtils.isNotEmpty(allowTruncateLogTable)) {
			Boolean allowTruncate = null;
			try {
				// Boolean.valueOf never throws and gives true only for "true" in any letter case,
				// so other non-empty text such as "yes" turns truncation off.
				allowTruncate = Boolean.valueOf(allowTruncateLogTable);
			} catch (Exception e) {
			}
			if (allowTruncate != null) {
				this.allowTruncateLogTable = allowTruncate;
			}
		}
		logger.info("allowTruncateLogTable:{}", this.allowTruncateLogTable.toString());
		return this.allowTruncateLogTable;
	}

	/**
	 * 设置是否允许清理日志表
	 * 
	 * @param allowTruncateLogTable
	 *            是否允许清理日志表
	 */
	public void setAllowTruncateLogTable(Boolean allowTruncateLogTable) {
		this.allowTruncateLogTable = allowTruncateLogTable;
	}

	/**
	 * 日志数据生成文件
	 * 
	 * @param logType
	 *            日志类型
	 * @param logDatas
	 *            日志数据
	 */
	private void writeFile(Class<?> logType, List<BasicLogObj> logDatas) {
		// Null or empty batches produce no file and no archive row.
		if (logDatas == null || logDatas.size() == 0) {
			return;
		}
		// 1、先对日志数据进行排序
		logDatas.sort(new Comparator<BasicLogObj>() {

			@Override
			public int compare(BasicLogObj o1, BasicLogObj o2) {
				// Ascending order lets the first and last elements give the span's start and end
				// below.
				return Long.compare(o1.getTrgTime().getTime(), o2.getTrgTime().getTime());
			}

		});
		// 2、将日志数据写入文件服务器
		JdoneLogDataArchive archive = new JdoneLogDataArchive();
		// This id is also the upload's business id, linking the stored file to this row.
		archive.setId(StringUtils.getGuid32());
		archive.setArchiveClientIp(IpAddressUtil.getLocalHostIpAddress());
		archive.setIsdel(0);
		archive.setLogType(logType.getSimpleName());
		archive.setDataFlag("0");
		archive.setTjxgsj(new Date());
		archive.setDataCount(logDatas.size());
		archive.setDataStartTime(logDatas.get(0).getTrgTime());
		// Example: three records sorted to times t1, t2, t3 give count 3, start t1 and end at
		// index 3 - 1 = 2, i.e. t3.
		archive.setDataEndTime(logDatas.get(archive.getDataCount() - 1).getTrgTime());
		// 文件名为：【类型名称】-yyyyMMddHHmmss
		String fileName = logType.getSimpleName() + "-" + DateUtil.getDateFormat(new Date(System.currentTimeMillis()), "yyyyMMddHHmmss");
		File tempFile = null;
		try {
			// 3、生成文件
			List<String> lines = new ArrayList<String>(0);
			for (BasicLogObj log : logDatas) {
				lines.add(JsonUtil.getJsonString(log));
			}
			// The list is a private copy made by acceptLogs, so clearing it leaves the shared
			// buffer alone; if a later step fails these records are not re-queued.
			logDatas.clear();
			logDatas = null;
			tempFile = File.createTempFile(fileName, ".txt");
			FileUtils.writeLines(tempFile, "UTF-8", lines);
			// The lines are read back as bytes and the temp file is deleted before upload, so only
			// the byte array is sent.
			byte[] fileByte = FileUtils.readFileToByteArray(tempFile);
			FileUtils.forceDelete(tempFile);
			// 4、将文件上传
			UploadParamObj uploadParam = new UploadParamObj();
			uploadParam.setBizId(archive.getId());
			uploadParam.setBizType("LOG-ARCHIVE");
			uploadParam.setOrgSysCode("340000");
			ByteFileObj byteFileObj = new ByteFileObj(fileName + ".txt", fileByte);
			FileInfoObj fileInfoObj = FrwsApiForThirdPart.uploadByteFile(byteFileObj, uploadParam);
			// If the upload throws, the catch below runs and no archive row is saved.
			archive.setArchiveFilePath(fileInfoObj.getFilePath());
			// 5、保存归档入库
			JdoneLogDataArchiveService jdoneLogDataArchiveService = (JdoneLogDataArchiveService) ServiceContext.getServiceByClass(JdoneLogDataArchiveServiceImp.class);
			jdoneLogDataArchiveService.save(archive);

		} catch (Exception e) {
			// Any failure in writing, uploading or saving ends here: it is logged and the batch is
			// dropped.
			logger.info("log archive failed, logType:" + logType.getSimpleName() + ", fileName:" + fileName + ", error:{}", String.valueOf(e.getMessage()));
			e.printStackTrace();
		}

	}

	/**
	 * 初始化日志表清理监视
	 */
	private void initTruncateMonitor() {
		// Guards against a second monitor thread being started.
		if (truncateMonitor != null) {
			return;
		}
		truncateMonitor = new Thread(new Runnable() {
			@Override
			public void run() {
				while (true) {
					try {
						// Sleeps before the first check, so the first check comes one interval
						// after startup; the interval is re-read each loop, so a changed parameter
						// applies on the next cycle.
						Thread.sleep(getTruncateCheckInterval());
						truncateCheck();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		});
		truncateMonitor.start();
	}

	/**
	 * 日志表清理
	 */
	private void truncateCheck() {
		// 1、日志是否允许清理表
		if (!getAllowTruncateLogTable()) {
			return;
		}
		logger.info("truncate-start=====>>>>>>");
		String currentDate = DateUtil.getDateFormat(new Date(), "yyyy-MM-dd");
		// 2、当前时间是否在清理时间段内
		Date truncateStart = DateUtil.parseDateTime(currentDate + " " + getTruncateStartTime());
		Date truncateEnd = DateUtil.parseDateTime(currentDate + " " + getTruncateEndTime());
		// If either bound cannot be built (null), the check ends without truncating.
		if (truncateStart == null || truncateEnd == null) {
			return;
		}
		long currentTime = System.currentTimeMillis();
		// Both bounds are exclusive: with the defaults, a check at exactly 00:00:00 or 00:30:00
		// does nothing.
		if (!(currentTime > truncateStart.getTime() && currentTime < truncateEnd.getTime())) {
			return;
		}
		logger.info("currenttime in the truncate time range");
		JdoneLogDataArchiveService jdoneLogDataArchiveService = (JdoneLogDataArchiveService) ServiceContext.getServiceByClass(JdoneLogDataArchiveServiceImp.class);
		for (Class<?> logType : archiveDatas.keySet()) {
			Object value = CacheUtil.getValue(TRUNCATE_FLAG + logType.getSimpleName());
			// 3、缓存中判断是否已执行清除
			if (value != null) {
				// A present flag means this type was already truncated during the current window.
				continue;
			}
			jdoneLogDataArchiveService.truncateLogTable(logType);
			// The third argument is the window length in milliseconds (1,800,000 with the
			// defaults), so a later check in the same window skips this type.
			CacheUtil.put(TRUNCATE_FLAG + logType.getSimpleName(), "true", (truncateEnd.getTime() - truncateStart.getTime()));
		}

	}

	/**
	 * 接收日志数据，等待写入文件服务器
	 * 
	 * @param logs
	 *            日志数据
	 */
	public synchronized <T> void acceptLogs(List<BasicLogObj> logs) {
		// The method is locked on the singleton, so buffer updates from concurrent callers run one
		// at a time.
		if (logs == null || logs.size() == 0) {
			return;
		}
		// 1、是否开启了日志归档功能
		String archiveEnable = SysUtil.getParamValue("LOG_ARCHIVE_ENABLE");
		// An empty LOG_ARCHIVE_ENABLE leaves archiving on; any non-empty value other than "true"
		// (case ignored) discards the logs.
		if (StringUtils.isNotEmpty(archiveEnable)) {
			Boolean archive = null;
			try {
				archive = Boolean.valueOf(archiveEnable);
			} catch (Exception e) {

			}
			if (!archive) {
				return;
			}
		}

		// The whole list is filed under its first element's class, so each call should carry one
		// log type.
		Class<?> logType = logs.get(0).getClass();
		List<BasicLogObj> collectDatas = archiveDatas.get(logType);
		if (collectDatas == null) {
			collectDatas = new ArrayList<BasicLogObj>(0);
			archiveDatas.put(logType, collectDatas);
		}
		collectDatas.addAll(logs);
		// 2、校验日志归档数据是否达到归档条件
		if (collectDatas.size() >= getBatchSize()) {
			// The threshold is checked after adding, so a batch can exceed it: with size 5000,
			// 4800 buffered plus 300 new flushes all 5100, while below it records stay in memory.
			// Copying then clearing lets writeFile sort and clear its own list on another thread
			// while new logs arrive in the shared one.
			List<BasicLogObj> backup = new ArrayList<BasicLogObj>(0);
			backup.addAll(collectDatas);
			collectDatas.clear();
			// 3、单独线程处理文件写入
			Thread archiveThread = new Thread(new Runnable() {
				@Override
				public void run() {
					writeFile(logType, backup);
				}
			});
			// One new thread per full batch; the caller does not wait for the upload.
			archiveThread.start();
		}

	}

	/**
	 * 获取日志归档引擎实例
	 * 
	 * @return 日志归档引擎实例
	 */
	public static synchronized ArchiveEngine getInstance() {
		// Synchronized so concurrent first calls create only one engine and one monitor.
		if (archiveEngine == null) {
			archiveEngine = new ArchiveEngine();
		}
		return archiveEngine;
	}

}
