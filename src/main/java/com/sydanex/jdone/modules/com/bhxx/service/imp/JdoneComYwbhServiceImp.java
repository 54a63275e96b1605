/*
 * Hands out sequential business numbers per number type and organisation code, backed by a counter
 * table and a distributed execution lock. getYwbh resolves the organisation code (proxy rule, then
 * normalisation) and takes the execution lock keyed by upper-cased type plus code.
 * lockOrgCurrentYwbh then inserts or increments the row for the current period and stamps a fresh
 * token, and getGgBhxxByLockToken reads that row back by token so the number can be formatted.
 * Types starting with "WS" use a yearly period, plain five-digit numbers and a status flag: their
 * row stays at status 1 and the execution lock stays held after getYwbh returns, until ywbhCommit
 * or ywbhRollBack releases both. Other types use a year-month period and unlock inside getYwbh;
 * ywbhCommit ignores them, and so does ywbhRollBack when the type is non-empty.
 */
package com.sydanex.jdone.modules.com.bhxx.service.imp;

import com.sydanex.framework.core.PropertiesManager;
import com.sydanex.framework.core.db.DataSourceManager;
import com.sydanex.framework.core.db.DataSourceManagerFactory;
import com.sydanex.framework.core.exception.ProgramException;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.lock.DistributedLockUtil;
import com.sydanex.jdone.modules.com.bhxx.entity.JdoneComYwbh;
import com.sydanex.jdone.modules.com.bhxx.service.JdoneComYwbhService;
import com.sydanex.jdone.modules.sys.util.SysUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;

public class JdoneComYwbhServiceImp implements JdoneComYwbhService{
	/**
	 * Property keys for the data source mark and the counter table name; getConnection and
	 * getTableName fall back to "zfba" and "gg_bhxx" when they are absent.
	 */
	private static final String BHXX_DATA_SOURCE_MARK_PROP_NAME = "com.bhxx.datasource";
	private static final String BHXX_DATA_TABLE_NAME_PROP_NAME = "com.bhxx.table";
	
	@Autowired
	private ApplicationContext ctx;

	/**
	 * Returns the entity read back from the counter table with its formatted number set in ywbh.
	 * Example for type "ab", organisation "110101001234", no proxy rule and counter 7: the code is
	 * normalised to "110101000000" and the lock key is "AB110101000000". The result is
	 * "AB110101000000" followed by the period value and "0007".
	 */
	@Override
	public JdoneComYwbh getYwbh(String bhlx, String orgCode, Integer ym) throws Exception {
		if(StringUtils.isEmpty(bhlx)) {
			throw new RuntimeException("编号类型不能为空！");
		}
		if(StringUtils.isEmpty(orgCode)) {
			throw new RuntimeException("机构单位代码不能为空！");
		}
		String applyOrgCode = orgCode;
		//根据单位代码和bizType从config参数中获取对应的proxyOrgCode
		String proxyOrgCode = getProxyOrgCode(applyOrgCode,bhlx);
		if(StringUtils.isNotEmpty(proxyOrgCode)) {
			applyOrgCode = proxyOrgCode;
		}
		// Runs after the proxy swap, so a proxy code is normalised too.
		applyOrgCode = orgCodeReset(applyOrgCode);

		String beginStr = bhlx.toUpperCase();
		JdoneComYwbh ywbhObj = null;
		// ywbhCommit and ywbhRollBack rebuild this key from the returned entity's TYPE and
		// ORG_CODE columns, which hold beginStr and applyOrgCode, so the same lock is found there.
		String lockKey = new StringBuilder(beginStr).append(applyOrgCode).toString();
		
		boolean haveGetExcuteLock = false;
		boolean haveGetYwbh = false;
		//用于执行lockOrgCurrentYwbh方法加锁
		try {
			//获取执行锁
			haveGetExcuteLock = DistributedLockUtil.trylock(lockKey, 120, 12, TimeUnit.SECONDS);
			if(!haveGetExcuteLock) {
				throw new ProgramException("获取编号信息失败:获取执行锁超时");
			}
			//执行编号
			String lockToken = StringUtils.getGuid32();
			JdoneComYwbh apiGgBhxx = new JdoneComYwbh();
			apiGgBhxx.setType(beginStr);
			apiGgBhxx.setOrgCode(applyOrgCode);
			apiGgBhxx.setToken(lockToken);
			//行级锁加锁，仅仅是修改状态为锁定，不对锁定进行续期
			boolean haveGetLock = lockOrgCurrentYwbh(apiGgBhxx,null);
			if(!haveGetLock) {
				throw new ProgramException("获取编号信息失败：获取编号锁失败");
			}
			//执行到这里说明已经获取到编号锁
			ywbhObj = getGgBhxxByLockToken(lockToken);
			// A null here means no row carries this token any more, for example because another
			// caller stamped its own token on the row in between.
			if(ywbhObj == null) {
				throw new ProgramException("获取编号信息失败:申请到的编号已被占用");
			}
			String ywbh = "";
			// WS numbers are the bare counter padded to at least five digits. Other types pad to
			// at least four digits and prepend type, organisation code and period. The pattern
			// only sets a minimum width, so a counter of 12345 prints as "12345" under "0000".
			if(beginStr.startsWith("WS")) {
				//特殊类型的涉密编号格式为  00000
				String bhNumStr = new DecimalFormat("00000").format(ywbhObj.getCurrentNo());
				ywbh = bhNumStr;
			}else {
				String bhNumStr = new DecimalFormat("0000").format(ywbhObj.getCurrentNo());
				ywbh = new StringBuilder(beginStr).append(applyOrgCode).append(ywbhObj.getCurrentYm()).append(bhNumStr).toString();
			}
			ywbhObj.setYwbh(ywbh);
			// Set only after the number is built, so the finally block can tell success from
			// failure. For WS types the execution lock is released only on failure and otherwise
			// stays held for commit or rollback; other types unlock in every case.
			haveGetYwbh = true;

		}finally {
			//获取编号结束之后，判断一下执行锁，加锁的方式，判断非涉密编号的执行逻辑
			if(!beginStr.startsWith("WS")) {
				//非涉密编号
				DistributedLockUtil.unlock(lockKey);
			}else if(haveGetExcuteLock && !haveGetYwbh) {
				//涉密编号获取失败时释放执行锁
				DistributedLockUtil.unlock(lockKey);
			}
		}

		//返回编号结果
		return ywbhObj;
		

		
	}
	
	
	
	/**
	 * 行级悲观锁，对当前需要申请的年度和编号类型进行加锁
	 * @Title: lockOrgCurrentYwbh
	 * @param ywbhObj
	 * @param tranConn
	 * @return
	 */
	private boolean lockOrgCurrentYwbh(JdoneComYwbh ywbhObj,Connection tranConn) {
		// Returns true once this call's token sits on the row for the type, organisation and
		// current period. A missing row is inserted already carrying the token. Otherwise non-WS
		// rows are always incremented, while WS rows are incremented only at status 0. A WS row
		// still at status 1 has its token replaced without an increment, so the caller is given
		// the same number again.
		boolean haveGetLock = false;
		Connection conn = tranConn;
		PreparedStatement pstmt = null;
		// The period is computed by the database with a PostgreSQL cast, year-month for ordinary
		// types and year for WS. A new period therefore means a new row, and the counter restarts
		// from the configured initial value.
		String currentYmValueStr = "to_char(now(), 'yyyyMM') :: INT4";
		if(ywbhObj.getType().startsWith("WS")) {
			currentYmValueStr = "to_char(now(), 'yyyy') :: INT4";
		}
		try {
			// Only a connection opened here is put into a manual transaction and later closed; a
			// passed-in connection is still committed or rolled back below.
			if(conn == null) {
				conn = getConnection();
				conn.setAutoCommit(false);
			}
			String sql = new StringBuilder("select * from ").append(this.getTableName())
					.append(" where type = ?")
					.append(" and org_code = ?")
					.append(" and current_ym = ").append(currentYmValueStr).toString();
		
			
			// A scrollable result set is needed for ret.first().
			pstmt = conn.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
			pstmt.setObject(1, ywbhObj.getType());
			pstmt.setObject(2, ywbhObj.getOrgCode());
			ResultSet ret = pstmt.executeQuery();
			if(!ret.first()) {
				//不存在该编号类型时，先插入一条编号信息
				try {
					// insertBhxx uses its own connection and commits on its own, separately from
					// conn.
					this.insertBhxx(ywbhObj);
					// The inserted row already holds the token and its first number, so the update
					// path is skipped.
					haveGetLock = true;
				}catch(Exception e) {
					//插入问题也不抛出异常，继续执行加锁逻辑
					haveGetLock = false;
					// A failed insert is only printed. haveGetLock stays false and the update path
					// runs against whatever row exists for the period.
					e.printStackTrace();
				}
			}
			//执行编号获取行级锁逻辑
			if(haveGetLock) {
				//本次已经加锁，不再执行更新操作
				return haveGetLock;
			}
			// Ordinary types: each call bumps the counter and takes the row regardless of status,
			// leaving it at status 0, so issuing a number is final.
			String getLockSql = new StringBuilder("update ").append(this.getTableName())
					.append(" set CURRENT_NO = (CURRENT_NO + 1),")
					.append("STATUS = 0,")
					.append("TOKEN = ?,")
					.append("EXPIRE_TIME = (now() + INTERVAL '10s'),")
					.append("UPDATE_TIME = now() where CURRENT_YM = ").append(currentYmValueStr).append(" and type=? and ORG_CODE=?").toString();
			//特殊类型的编号加多字段的限制
			if(ywbhObj.getType().startsWith("WS")) {
				// WS types: the counter moves only from status 0 and the row becomes 1, so no
				// further number is issued until ywbhCommit puts it back to 0.
				getLockSql = new StringBuilder("update ").append(this.getTableName())
						.append(" set CURRENT_NO = (CURRENT_NO + 1),")
						.append("STATUS = 1,")
						.append("TOKEN = ?,")
						.append("EXPIRE_TIME = (now() + INTERVAL '10s'),")
						.append("UPDATE_TIME = now() where status = 0 and CURRENT_YM = ").append(currentYmValueStr).append(" and type=? and ORG_CODE=?").toString();
			}
			pstmt = conn.prepareStatement(getLockSql);
			pstmt.setObject(1, ywbhObj.getToken());
			pstmt.setObject(2, ywbhObj.getType());
			pstmt.setObject(3, ywbhObj.getOrgCode());
			pstmt.execute();
			// Zero rows means the WS row is still at status 1 (or, for any type, no row matched);
			// the fallback only retakes a status-1 row by moving the token and expiry.
			if(pstmt.getUpdateCount() == 0) {
				//没有更新记录的场景适合特殊类型的编号
				//在锁定状态下，再次对提交到期的编号进行执行锁请求
				getLockSql = new StringBuilder("update ").append(this.getTableName())
						.append(" set TOKEN = ?,")
						.append("EXPIRE_TIME = (now() + INTERVAL '10s'),")
						.append("UPDATE_TIME = now() where status = 1 and CURRENT_YM = ").append(currentYmValueStr).append(" AND type=? and ORG_CODE=?").toString();
				//预编译执行上锁sql
				pstmt = conn.prepareStatement(getLockSql);
				pstmt.setObject(1, ywbhObj.getToken());
				pstmt.setObject(2, ywbhObj.getType());
				pstmt.setObject(3, ywbhObj.getOrgCode());
				pstmt.execute();
				if(pstmt.getUpdateCount() >0) {
					haveGetLock = true;
				}
			}else {
				haveGetLock = true;
			}
			// Commits both the increment and the token change together.
			conn.commit();
		}catch(Exception e) {
			e.printStackTrace();
			// Any failure, including a failed commit, is reported as false and the work is rolled
			// back, so getYwbh raises its own lock-failure message.
			haveGetLock = false;
			try {
				//获取锁异常，返回加锁失败，可以进行加锁失败处理
				if(conn != null) {
					conn.rollback();
				}
			}catch(Exception ex) {
				//回滚出现异常
				//这里不做任何处理
				ex.printStackTrace();
			}
		}finally {
			try {
				if(pstmt != null) {
					pstmt.close();
				}
				//如果事务不是外部事务,则要在这里释放数据库连接
				if(tranConn == null && conn != null) {
					// Autocommit is restored before closing, and only for a connection this method
					// opened.
					conn.setAutoCommit(true);
					conn.close();
				}
			}catch(Exception e) {
				e.printStackTrace();
			}
		}
		return haveGetLock;
	}
	
	
	
	/**
	 * For WS numbers, finishes issuance by returning the row from status 1 to 0 and clearing its
	 * token and expiry. The row is matched by token, so it must still hold the token this number
	 * was issued with. On success the execution lock taken in getYwbh is released; on any
	 * exception it is kept and the exception is rethrown.
	 */
	@Override
	public void ywbhCommit(JdoneComYwbh ywbhObj) throws Exception {
		//如果不是涉密编号，不执行以下逻辑
		if(!ywbhObj.getType().startsWith("WS")) {
			return;
		}
		String lockKey = new StringBuilder(ywbhObj.getType()).append(ywbhObj.getOrgCode()).toString();
		// Only checks that the key is locked, not which caller holds the lock.
		boolean haveLocked = DistributedLockUtil.isLocked(lockKey);
		//判断当前申请到的编号还没有被占用，还能提交
		if(!haveLocked) {
			throw new ProgramException(new StringBuilder("commit申请到的ywbh:{").append(ywbhObj.getYwbh()).append("}")
					.append("失败:取不到提交执行锁").toString());
		}
		//用于释放锁的标志
		boolean isCommitException = false;
		Connection conn = null;
		PreparedStatement pstmt = null;
		//根据当前申请的token值，清空一次锁库信息
		try {
			conn = this.getConnection();
			String sql = new StringBuilder("UPDATE ").append(this.getTableName()).append(" SET expire_time=null,update_time=now(),token=null where token=?").toString();

			//编号类型为涉密的，status会变为0
			if(StringUtils.isNotEmpty(ywbhObj.getType()) && ywbhObj.getType().startsWith("WS")) {
				// The status=1 condition makes a second commit of the same token update nothing,
				// so it fails below.
				sql = new StringBuilder("UPDATE ").append(this.getTableName()).append(" SET status=0,expire_time=null,update_time=now(),token=null where status=1 and token=?").toString();
			}
			//开启事务
			conn.setAutoCommit(false);
			pstmt = conn.prepareStatement(sql);
			pstmt.setObject(1, ywbhObj.getToken());
			pstmt.execute();
			// No matching row means the token was replaced by a later getYwbh or already
			// committed.
			if(ywbhObj.getType().startsWith("WS") && pstmt.getUpdateCount() ==0) {
				throw new ProgramException(new StringBuilder("commit申请到的ywbh:{").append(ywbhObj.getYwbh()).append("}")
						.append("失败").toString());
			}
			conn.commit();
		}catch(Exception e) {
			isCommitException = true;
			try {
				conn.rollback();
			}catch(Exception ex) {
				ex.printStackTrace();
			}
			// The original exception is rethrown after rollback, and isCommitException keeps the
			// execution lock from being released.
			throw e;
		}finally {
			try {
				if(pstmt != null) {
					pstmt.close();
				}
				if(conn!= null) {
					conn.setAutoCommit(true);
					conn.close();
				}
			}catch(Exception e) {
				e.printStackTrace();
			}
            //涉密编号根据是否抛出错误来决定
            if(ywbhObj.getType().startsWith("WS")) {
            	// The lock is released only after the connection has been closed.
            	if(!isCommitException) {
            		//取消执行锁
                	DistributedLockUtil.unlock(lockKey);
            	}
            }else {
            	//取消执行锁
            	DistributedLockUtil.unlock(lockKey);
            }
		}
	}
	
	
	
	
	
	/**
	 * Abandons a WS number without consuming it: the row keeps status 1 and its token, but expiry
	 * is set to now. The next getYwbh for that key then finds no status-0 row, takes the row over
	 * through the retake update without incrementing, and reissues the same number.
	 */
	@Override
	public void ywbhRollBack(JdoneComYwbh ywbhObj) {
		//如果不是以涉密编号类型开头，直接返回
		if((StringUtils.isNotEmpty(ywbhObj.getType()) && ywbhObj.getType().startsWith("WS") == false)) {
			return;
		}
		String lockKey = new StringBuilder(ywbhObj.getType()).append(ywbhObj.getOrgCode()).toString();
		boolean haveLocked = DistributedLockUtil.isLocked(lockKey);
		//判断当前申请到的编号还没有被占用，还能回滚
		if(!haveLocked) {
			throw new ProgramException(new StringBuilder("回滚申请到的ywbh:{").append(ywbhObj.getYwbh()).append("}")
					.append("失败:取不到回滚执行锁").toString());
		}
		Connection conn = null;
		PreparedStatement pstmt = null;
		try {
			conn = this.getConnection();
			conn.setAutoCommit(false);
			//将锁定中的编号置为立即过期
			String sql = new StringBuilder("UPDATE ").append(this.getTableName())
					.append(" SET expire_time=now(),update_time=now() where status=1 and token=?").toString();

			// Matched by token, so a row already retaken or committed updates nothing.
			pstmt = conn.prepareStatement(sql);
			pstmt.setObject(1, ywbhObj.getToken());
			pstmt.execute();
			if(pstmt.getUpdateCount() == 0) {
				throw new ProgramException(new StringBuilder("回滚申请到的ywbh:{").append(ywbhObj.getYwbh()).append("}")
						.append("失败").toString());
			}
			conn.commit();
		}catch(Exception e) {
			// Exceptions are rolled back and swallowed here, including the zero-row
			// ProgramException, so callers are not told when rollback failed.
			try {
				conn.rollback();
			}catch(Exception ex) {
				ex.printStackTrace();
			}
		}finally {
			try {
				if(pstmt != null) {
					pstmt.close();
				}
				if(conn!= null) {
					conn.setAutoCommit(true);
					conn.close();
				}
			}catch(Exception e) {
				e.printStackTrace();
			}
			//不论执行如何，进行锁释放
			DistributedLockUtil.unlock(lockKey);
		}

	}

	
	
	/**
	 * An empty data source mark selects the manager's default source; a mark that resolves to no
	 * data source throws.
	 */
	private Connection getConnection() throws Exception {
		DataSourceManager manager =  DataSourceManagerFactory.getDataSourceManager();
		if(manager == null) {
			throw new ProgramException("数据源管理器为空，请检查DataSourceManager是否正确初始化");
		}
		DataSource dataSource = null;
		String sourceMark = PropertiesManager.getProp(BHXX_DATA_SOURCE_MARK_PROP_NAME, "zfba");
		if(StringUtils.isEmpty(sourceMark)) {
			dataSource = manager.getDefault();
		}else {
			dataSource = manager.getDataSource(sourceMark);
			if(dataSource == null) {
				throw new ProgramException("获取标识为"+sourceMark+"的数据源为空，请检查是否配置了该数据源信息");
			}
		}
		return dataSource.getConnection();
	}
	
	/**
	 * 初次插入的编号信息，涉密编号的状态默认为已经加锁状态
	 * @param ywbhObj
	 * @throws Exception
	 */
	private void insertBhxx(JdoneComYwbh ywbhObj) throws Exception{
		// Writes the first row for a type, organisation and period, using the caller's token. WS
		// rows start at status 1, already locked like a fresh increment, and other rows start at
		// status 0. Expiry is set to now plus ten seconds. The starting counter comes from
		// configuration and defaults to 1.
		Connection conn = null;
		PreparedStatement pstmt = null;
		
		try{
			//默认初始值为1
			int currentNoInitValue = 1;
			String statusStr = "0";
			String currentNoInitValueStr = "";
			if(ywbhObj.getType().startsWith("WS")) {
				statusStr = "1";
				//获取公共编号初始化参数
				currentNoInitValueStr = getCurrentNoInitValue(ywbhObj);
				if(StringUtils.isEmpty(currentNoInitValueStr)) {
					currentNoInitValueStr = SysUtil.getParamValue("YWBH_YYYYINITVALUE");
				}
			}else {
				//获取编号初始化参数
				currentNoInitValueStr = SysUtil.getParamValue("YWBH_YYYYMMINITVALUE");
			}

			if(StringUtils.isNotEmpty(currentNoInitValueStr)) {
				// A non-numeric value throws NumberFormatException before any connection opens;
				// lockOrgCurrentYwbh catches it and falls back to the update path.
				currentNoInitValue = Integer.parseInt(currentNoInitValueStr);
			}
			String currentYmValueStr = "to_char(now(), 'yyyyMM') :: INT4";
			if(ywbhObj.getType().startsWith("WS")) {
				currentYmValueStr = "to_char(now(), 'yyyy') :: INT4";
			}
			//开启事务
			conn = getConnection();
			conn.setAutoCommit(false);
			// The counter and status are appended as integer literals; text values are bound as
			// parameters.
			String sql = new StringBuilder("insert into ").append(this.getTableName()).append(" (ID, TYPE, ORG_CODE,TOKEN, CURRENT_YM, CURRENT_NO,STATUS, EXPIRE_TIME, ")
					.append("CREATE_TIME,UPDATE_TIME, DATA_FLAG) values (?,")
					.append("?,").append("?,")
					.append("?,")
					.append(currentYmValueStr).append(",").append(currentNoInitValue).append(",").append(statusStr).append(",")
					.append("now() + INTERVAL '10s',").append("now(),").append("NULL,").append("'0')").toString();
			pstmt = conn.prepareStatement(sql);
			// Each inserted row gets a fresh GUID as its ID.
			pstmt.setObject(1, StringUtils.getGuid32());
			pstmt.setObject(2, ywbhObj.getType());
			pstmt.setObject(3, ywbhObj.getOrgCode());
			pstmt.setObject(4, ywbhObj.getToken());
			pstmt.execute();
			conn.commit();

		}catch(SQLException e){
			try{
				//异常回滚
				conn.rollback();
			}catch(Exception ex){
				//对回滚不处理
				ex.printStackTrace();
			}
			//异常继续向上级抛出
			throw e;
		}finally{
			try{
				if(pstmt != null){
					pstmt.close();
				}
				if(conn != null){
					conn.setAutoCommit(true);
					conn.close();
				}
			}catch(Exception e){
				//关闭非事务异常
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * Returns null when no row holds the token, and otherwise maps only the first match. ID,
	 * creation and update times and the data flag are selected but not copied into the entity.
	 */
	private JdoneComYwbh getGgBhxxByLockToken(String lockToken) throws Exception {
		JdoneComYwbh bhxx = null;
		Connection conn = null;
		PreparedStatement pstmt = null;
		try {
			conn = getConnection();
			String sql = new StringBuilder("select ID, TYPE, ORG_CODE, CURRENT_YM, CURRENT_NO, STATUS, TOKEN, EXPIRE_TIME, ")
					.append("CREATE_TIME, UPDATE_TIME, DATA_FLAG from ").append(this.getTableName()).append(" where token = ?").toString();
			// Scrollable so that ret.first() can be used.
			pstmt = conn.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
			pstmt.setObject(1, lockToken);
			ResultSet ret = pstmt.executeQuery();
			if(!ret.first()) {
				return bhxx;
			}
			bhxx = new JdoneComYwbh();
			bhxx.setType(ret.getString("TYPE"));
			bhxx.setToken(ret.getString("TOKEN"));
			bhxx.setOrgCode(ret.getString("ORG_CODE"));
			bhxx.setExpireTime(ret.getTimestamp("EXPIRE_TIME"));
			bhxx.setStatus(ret.getInt("STATUS"));
			bhxx.setCurrentYm(ret.getInt("CURRENT_YM"));
			//登记编号
			bhxx.setCurrentNo(ret.getInt("CURRENT_NO"));
		}finally {
			try {
				if(pstmt != null) {
					pstmt.close();
				}
				if(conn != null) {
					conn.close();
				}
			}catch(Exception e) {
				e.printStackTrace();
			}
		}
		return bhxx;
	}
	
	/**
	 * Read on every call, so a property change takes effect without restart; an empty value
	 * throws.
	 */
	private String getTableName() {
		String tableName = PropertiesManager.getProp(BHXX_DATA_TABLE_NAME_PROP_NAME, "gg_bhxx");
		if(StringUtils.isEmpty(tableName)) {
			throw new ProgramException("编号信息表名不能为空");
		}
		return tableName;
	}
	
	
	/**
	 * Codes of seven characters or fewer are returned unchanged. Longer codes keep their first 8
	 * characters plus "0000". If the code is longer than 9 characters and its first six end in
	 * "00", the first 10 characters plus "00" are kept instead. Example: "3201000012345" gives
	 * "320100000000" and then "320100001200". Every code longer than seven characters comes out 12
	 * characters long.
	 */
	private String orgCodeReset(String orgCode) {
		String applyOrgCode = orgCode;
		if(orgCode.length() > 7) {
			//单位代码保留前8位后补0
			applyOrgCode = orgCode.substring(0,8) + "0000";	
			//长度大于9位且前6位以00结尾时，保留前10位后补00
			if(orgCode.length() > 9 && orgCode.substring(0, 6).endsWith("00")) {
				applyOrgCode = orgCode.substring(0,10) + "00";
			}
		}
		return applyOrgCode;
	}
	
	
	/**
	 * Parses YWBH_ORGINITVAL in the form "org=type|value,type|value;org=...". Example:
	 * "3201=WSA|100" with organisation "320100000000" and type "WSAB" matches the prefixes "3201"
	 * and "WSA" and returns "100". Returns an empty string when nothing matches.
	 */
	private String getCurrentNoInitValue(JdoneComYwbh ywbhObj) {
		String currentNoInitValueStr = "";
		String orgYwbhInitValConfigStr =  SysUtil.getParamValue("YWBH_ORGINITVAL");
		if(StringUtils.isEmpty(orgYwbhInitValConfigStr) || StringUtils.isEmpty(orgYwbhInitValConfigStr.trim())) {
			return currentNoInitValueStr;
		}
		
		Map<String,String> configMap = new HashMap<String,String>(0);
		//以;分隔各单位的初始编号配置
		String[] orgYwbhInitValConfigArr = orgYwbhInitValConfigStr.split(";");
		for(String orgYwbhInitValConfig : orgYwbhInitValConfigArr) {
			if(!StringUtils.isEmpty(orgYwbhInitValConfig)) {
				// Entries without both a non-empty key and value are skipped, and any text after a
				// second "=" is dropped.
				String[] orgInitValArr = orgYwbhInitValConfig.split("=");
				if(orgInitValArr.length > 1) {
					if(StringUtils.isNotEmpty(orgInitValArr[0]) && StringUtils.isNotEmpty(orgInitValArr[1])) {
						configMap.put(orgInitValArr[0], orgInitValArr[1]);
					}
				}
			}
		}
		
		String applyOrgCode = ywbhObj.getOrgCode();
		String matchedOrgCodePrefix = "";
		// An exact key wins; otherwise every key is tried as a prefix and the last match in
		// HashMap iteration order is kept, so overlapping prefixes are not ranked by length.
		if(!StringUtils.isNotEmpty(configMap.get(applyOrgCode))) {
			//查找该单位代码所匹配的前缀键
			for(Map.Entry<String, String> entry : configMap.entrySet()) {
				String key = entry.getKey();
				if(applyOrgCode.startsWith(key)) {
					matchedOrgCodePrefix = key;
				}
			}
		}else {
			matchedOrgCodePrefix = applyOrgCode;
		}

		//没有符合规则的，直接返回空字符串
		if(StringUtils.isEmpty(matchedOrgCodePrefix)) {
			return currentNoInitValueStr;
		}
		
		
		Map<String,String> ywbhInitConfigMap = new HashMap<String,String>(0);
		String ywbhInitConfigStr = configMap.get(matchedOrgCodePrefix);
		String[] ywbhInitconfigArr = ywbhInitConfigStr.split(",");
		for(String ywbhInitconfig : ywbhInitconfigArr) {
			if(StringUtils.isEmpty(ywbhInitconfig)) {
				continue;
			}
			// The pipe is escaped because split takes a regular expression.
			String[] ywbhInitArr = ywbhInitconfig.split("\\|");
			if(ywbhInitArr.length > 1) {
				if(StringUtils.isNotEmpty(ywbhInitArr[0]) && StringUtils.isNotEmpty(ywbhInitArr[1])) {
					ywbhInitConfigMap.put(ywbhInitArr[0], ywbhInitArr[1]);
				}
			}
		}
		
		String applyBizType = ywbhObj.getType();
		String matchedBizTypePrefix = "";
		// Same rule for types: an exact match first, then the last prefix match found in iteration
		// order.
		if(!StringUtils.isNotEmpty(ywbhInitConfigMap.get(applyBizType))) {
			for(Map.Entry<String, String> entry : ywbhInitConfigMap.entrySet()) {
				String key = entry.getKey();
				if(applyBizType.startsWith(key)) {
					matchedBizTypePrefix = key;
				}
			}
		}else {
			matchedBizTypePrefix = applyBizType;
		}

		if(StringUtils.isEmpty(matchedBizTypePrefix)) {
			return currentNoInitValueStr;
		}
		
		//根据type去匹配相应的值
		currentNoInitValueStr = ywbhInitConfigMap.get(matchedBizTypePrefix) == null ? "" : ywbhInitConfigMap.get(matchedBizTypePrefix);
		return currentNoInitValueStr;
	}
	
	/**
	 * Parses YWBH_ORG_PROXY_RULE in the same "org=type|value,...;..." form as the initial-value
	 * rule, but the value is the organisation code to number under. An empty result means getYwbh
	 * keeps the caller's code.
	 */
	private String getProxyOrgCode(String orgCode, String bizType) {
		//待返回的关联单位代码
		String result = "";
		String orgProxyConfigStr =  SysUtil.getParamValue("YWBH_ORG_PROXY_RULE");
		if(StringUtils.isEmpty(orgProxyConfigStr)) {
			//没有配置直接返回
			return result;
		}
		Map<String,String> configMap = new HashMap<String,String>(0);
		//以;分隔各单位的参数对象
		String[] orgYwbhProxyConfigArr = orgProxyConfigStr.split(";");
		for(String orgYwbhProxyConfig : orgYwbhProxyConfigArr) {
			if(!StringUtils.isEmpty(orgYwbhProxyConfig)) {
				String[] orgProxyArr = orgYwbhProxyConfig.split("=");
				if(orgProxyArr.length > 1) {
					if(StringUtils.isNotEmpty(orgProxyArr[0]) && StringUtils.isNotEmpty(orgProxyArr[1])) {
						configMap.put(orgProxyArr[0], orgProxyArr[1]);
					}
				}
			}
		}
		String applyOrgCode = orgCode;
		String matchedOrgCodePrefix = "";
		// An exact organisation key wins; otherwise the last prefix key matched in HashMap
		// iteration order is used.
		if(!StringUtils.isNotEmpty(configMap.get(applyOrgCode))) {
			//所有单位代码都一一进行匹配
			for(Map.Entry<String, String> entry : configMap.entrySet()) {
				String key = entry.getKey();
				if(applyOrgCode.startsWith(key)) {
					matchedOrgCodePrefix = key;
				}
			}
		}else {
			matchedOrgCodePrefix = applyOrgCode;
		}

		//没有符合规则的，直接返回空字符串
		if(StringUtils.isEmpty(matchedOrgCodePrefix)) {
			return result;
		}
		
		//如果匹配到了单位编号，询问匹配到的单位编号，设置了哪些事项类型需要关联特殊编码
		//如果未设置关联，返回空字符串
		//如果设置了关联，但是bizType和配置项中的key对不上，返回空字符串
		Map<String,String> orgProxyConfigMap = new HashMap<String,String>(0);
		String ywbhProxyConfigStr = configMap.get(matchedOrgCodePrefix);
		String[] ywbhProxyConfigArr  = ywbhProxyConfigStr.split(",");
		for(String ywbhProxyConfig : ywbhProxyConfigArr) {
			if(StringUtils.isEmpty(ywbhProxyConfig)) {
				continue;
			}
			// Each entry maps a type prefix to a proxy code, split on an escaped pipe because
			// split takes a regular expression.
			String[] ywbhProxyArr = ywbhProxyConfig.split("\\|");
			if(ywbhProxyArr.length > 1) {
				if(StringUtils.isNotEmpty(ywbhProxyArr[0]) && StringUtils.isNotEmpty(ywbhProxyArr[1])) {
					orgProxyConfigMap.put(ywbhProxyArr[0], ywbhProxyArr[1]);
				}
			}
		}
		//按事项类型前缀进行匹配
		String applyBizType = bizType;
		String matchedBizTypePrefix = "";
		if(!StringUtils.isNotEmpty(orgProxyConfigMap.get(applyBizType))) {
			for(Map.Entry<String, String> entry : orgProxyConfigMap.entrySet()) {
				String key = entry.getKey();
				if(applyBizType.startsWith(key)) {
					matchedBizTypePrefix = key;
				}
			}
		}else {
			matchedBizTypePrefix = applyBizType;
		}

		if(StringUtils.isEmpty(matchedBizTypePrefix)) {
			return result;
		}
		//根据type去匹配相应的值
		result = orgProxyConfigMap.get(matchedBizTypePrefix) == null ? "" : orgProxyConfigMap.get(matchedBizTypePrefix);
		return result;
	}
}
