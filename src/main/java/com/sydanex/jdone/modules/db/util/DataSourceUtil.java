/*
 * Static helpers that open JDBC connections straight through DriverManager and register Druid
 * connection pools with the framework's data source manager. The connection helpers do three jobs:
 * check a connection, run a query, or read a query's column metadata into JdoneDBResField objects.
 * initSysDBSource reads source rows over the manager's default connection and registers one pool
 * per row, while addDBSourceManager registers one pool from an entity. Both turn the DB_TYPE code
 * into a driver class through getDriverName. No state is shared besides the logger.
 */
package com.sydanex.jdone.modules.db.util;

import com.alibaba.druid.pool.DruidDataSource;
import com.sydanex.framework.core.data.set.DbDataResultSet;
import com.sydanex.framework.core.db.AbstractDataSourceManager;
import com.sydanex.framework.core.db.DataSourceManagerFactory;
import com.sydanex.framework.core.db.DataSourceObj;
import com.sydanex.framework.core.log.Logger;
import com.sydanex.framework.core.log.LoggerFactory;
import com.sydanex.framework.core.utils.DbOperUtil;
import com.sydanex.jdone.modules.db.entity.JdoneDBResField;
import com.sydanex.jdone.modules.db.entity.JdoneDBSource;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 数据源工具类
 */
public class DataSourceUtil {
	
	private static Logger logger = LoggerFactory.getLogger(DataSourceUtil.class);

	/**
	 * Loads the driver class, opens one connection with the given credentials and closes it at
	 * once. Any exception from loading or connecting becomes the returned failure text, so the
	 * method never throws and the caller reads the outcome only from the message.
	 */
	public static String testDBConnection(String driver, String url, String userName, String passWord) {
		String msg = "";
		
		try {
			Class.forName(driver);
			Connection conn = DriverManager.getConnection(url, userName, passWord);
			if (null != conn) {
				msg = "测试成功！";
				conn.close();
			}
		} catch (Exception e) {
			msg = "测试失败！ 异常信息：" + e.getMessage();
		}
		
		return msg;
	}

	/**
	 * Connects with the source's conInfo URL and credentials, executes the SQL as a query and
	 * discards any rows. The message only reports whether execution threw; every exception is
	 * folded into the failure text with its message.
	 */
	public static String testScript(String driver, JdoneDBSource source, String sql) {
		String msg = "";
		Connection conn = null;
		try {
			Class.forName(driver);
			conn = DriverManager.getConnection(source.getConInfo(), source.getDbUserName(), source.getDbUserPswd());
			PreparedStatement stmt = conn.prepareStatement(sql);
			stmt.executeQuery();
			msg = "查询脚本测试成功!";
			
			stmt.close();
			conn.close();
		} catch (Exception e) {
			msg = "查询脚本测试失败！ 失败原因如下:" + e.getMessage();
		}
		
		return msg;
	}

	/**
	 * Executes the SQL and reads only the result-set metadata, giving one field per column in
	 * column order. Unlike the two test methods, a failure is logged and rethrown as a
	 * RuntimeException with the cause attached, so callers see the error.
	 */
	public static List<JdoneDBResField> getScriptField(String driver, JdoneDBSource source, String sql) {
		List<JdoneDBResField> fieldList = new ArrayList<>();
		try {
			Class.forName(driver);
			Connection conn = DriverManager.getConnection(source.getConInfo(), source.getDbUserName(), source.getDbUserPswd());
			PreparedStatement stmt = conn.prepareStatement(sql);
			ResultSet rs = stmt.executeQuery();
			ResultSetMetaData data = rs.getMetaData();
			// JDBC column indexes start at 1, so a three-column query is read at indexes 1, 2 and
			// 3 and yields three fields.
			for (int i = 1; i <= data.getColumnCount(); i++) {
				JdoneDBResField field = new JdoneDBResField();
				// Mark and name both take the driver's column name, the length comes from
				// getPrecision, and every field starts as non-key (0).
				field.setFieldMark(data.getColumnName(i));
				field.setFieldName(data.getColumnName(i));
				field.setFieldType(data.getColumnTypeName(i));
				field.setFieldLength(data.getPrecision(i));
				field.setIsPkField(0);
				fieldList.add(field);
			}
			rs.close();
			stmt.close();
			conn.close();
		} catch (Exception e) {
			logger.info("获取脚本字段异常:" + e.getMessage());
			throw new RuntimeException("获取脚本字段异常:" + e.getMessage(), e);
		}
		
		return fieldList;
	}
	
	/**
	 * Registers one pool for each JDONE_DB_SOURCE row with DATA_FLAG '0' and IS_ENABLE 0. All rows
	 * are copied into resultData before any pool is built. Exceptions are logged, not thrown, so
	 * one bad row stops registration of the rows after it. The finally block closes the result set
	 * and the connection and ignores errors from closing.
	 */
	public static void initSysDBSource() {
		Connection conn = null;
		DbDataResultSet rs = null;
		List<Map<String, Object>> resultData = new ArrayList<Map<String, Object>>(0);
		// Cast so that addDataSource can be called on the abstract manager type.
		AbstractDataSourceManager dm = (AbstractDataSourceManager)DataSourceManagerFactory.getDataSourceManager();
		try {
			conn = dm.getDefault().getConnection();
			String sql = "SELECT ID AS id, SOURCE_NAME, SOURCE_MARK, SOURCE_DESC, CON_INFO, CON_TYPE, DB_TYPE, DB_NAME, DB_USER_NAME, DB_USER_PSWD, IS_ENABLE, CREATE_TIME, UPDATE_TIME, DATA_FLAG "
					+ "FROM JDONE_DB_SOURCE WHERE DATA_FLAG = '0' AND IS_ENABLE = 0";
			rs = DbOperUtil.getDataBySql(conn, sql, null);
			while (rs.next()) {
				resultData.add(rs.getRowData());
			}
			for (Map<String, Object> sourceInfo : resultData) {
				DruidDataSource alibaba = new DruidDataSource();
				DataSourceObj dsObj = new DataSourceObj();
				String dbType = (String) sourceInfo.get("DB_TYPE");
				alibaba.setDriverClassName(getDriverName(dbType));
				alibaba.setUrl((String) sourceInfo.get("CON_INFO"));
				alibaba.setUsername((String) sourceInfo.get("DB_USER_NAME"));
				alibaba.setPassword((String) sourceInfo.get("DB_USER_PSWD"));
				dsObj.setSourceName((String) sourceInfo.get("SOURCE_NAME"));
				dsObj.setSourceMark((String) sourceInfo.get("SOURCE_MARK"));
				dsObj.setSourceDesc((String) sourceInfo.get("SOURCE_DESC"));
				dsObj.setDbName((String) sourceInfo.get("DB_NAME"));
				dsObj.setDbType(dbType);
				// Each row gets its own DruidDataSource: the pool holds the connection settings
				// and the DataSourceObj holds the descriptive fields.
				dm.addDataSource(dsObj, alibaba);
			}
		} catch (Exception e) {
			logger.info("初始化系统数据源异常:" + e.getMessage());
		} finally {
			try {
				if (null != rs) {
					rs.close();
				}
				if (null != conn) {
					conn.close();
				}
			} catch (Exception e) {}
		}
	}
	
	/**
	 * Maps the type code "1" to MySQL, "2" to Oracle and "3" to PostgreSQL. Any other code, null
	 * included, yields an empty string, and that string is still set as Druid's driver class name.
	 */
	private static String getDriverName(String dbType) {
		String driverName = "";
		if ("1".equals(dbType)) {
			driverName = "com.mysql.jdbc.Driver";
		} else if ("2".equals(dbType)) {
			driverName = "oracle.jdbc.driver.OracleDriver";
		} else if ("3".equals(dbType)) {
			driverName = "org.postgresql.Driver";
		}
		return driverName;
	}
	
	/**
	 * Does the same mapping as the loop in initSysDBSource, but from one entity and for a manager
	 * the caller passes in. Exceptions are only logged, so the caller cannot tell whether
	 * registration succeeded.
	 */
	public static void addDBSourceManager(AbstractDataSourceManager dm, JdoneDBSource jdoneDBSource) {
		logger.info("DataSourceUtil.addDBSourceManager.start !   sourceMark : " + jdoneDBSource.getSourceMark());
		try {
			DruidDataSource alibaba = new DruidDataSource();
			DataSourceObj dsObj = new DataSourceObj();
			String dbType = jdoneDBSource.getDbType();
			alibaba.setDriverClassName(getDriverName(dbType));
			alibaba.setUrl(jdoneDBSource.getConInfo());
			alibaba.setUsername(jdoneDBSource.getDbUserName());
			alibaba.setPassword(jdoneDBSource.getDbUserPswd());
			dsObj.setSourceName(jdoneDBSource.getSourceName());
			dsObj.setSourceMark(jdoneDBSource.getSourceMark());
			dsObj.setSourceDesc(jdoneDBSource.getSourceDesc());
			dsObj.setDbName(jdoneDBSource.getDbName());
			dsObj.setDbType(dbType);
			dm.addDataSource(dsObj, alibaba);
		} catch (Exception e) {
			logger.info("添加数据源异常:" + e.getMessage());
		}
	}
}
