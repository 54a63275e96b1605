/*
 * Periodically rejects workflow pending tasks that have stayed open too long, running each
 * rejection as the "admin" account. Each run reads the app name and a recovery threshold from
 * configuration, then asks the pending-task service for overdue tasks. For each task it builds a
 * NodeProcessCmdObj2 from the task, the latest processing record and the node flags. It then hands
 * that command to ProcessEngine2Service.completeTask. Scheduling goes through the static init,
 * which starts a single Timer that fires immediately and then repeats.
 */
package com.sydanex.jdone.modules.act2.core.timer;

import com.sydanex.framework.core.ServiceContext;
import com.sydanex.framework.core.exception.ProgramException;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.spring.ContextPropertyConfigurer;
import com.sydanex.framework.web.obj.SessionUser;
import com.sydanex.jdone.modules.act.entity.JdoneActInstNodePro;
import com.sydanex.jdone.modules.act.entity.JdoneActInstPendTask;
import com.sydanex.jdone.modules.act.entity.JdoneActNode;
import com.sydanex.jdone.modules.act.service.JdoneActNodeService;
import com.sydanex.jdone.modules.act.service.imp.JdoneActNodeServiceImp;
import com.sydanex.jdone.modules.act2.core.NodeProcessCmdObj2;
import com.sydanex.jdone.modules.act2.service.JdoneAct2InstNodeProService;
import com.sydanex.jdone.modules.act2.service.JdoneAct2InstPendTaskService;
import com.sydanex.jdone.modules.act2.service.ProcessEngine2Service;
import com.sydanex.jdone.modules.act2.service.imp.JdoneAct2InstNodeProServiceImp;
import com.sydanex.jdone.modules.act2.service.imp.JdoneAct2InstPendTaskServiceImp;
import com.sydanex.jdone.modules.act2.service.imp.ProcessEngine2ServiceImp;
import com.sydanex.jdone.modules.rmd.entity.JdoneRmdMsg;
import com.sydanex.jdone.modules.sys.entity.JdoneSysUser;
import com.sydanex.jdone.modules.sys.service.JdoneSysUserLoginTokenService;
import com.sydanex.jdone.modules.sys.service.JdoneSysUserService;
import com.sydanex.jdone.modules.sys.service.imp.JdoneSysUserLoginTokenServiceImp;
import com.sydanex.jdone.modules.sys.service.imp.JdoneSysUserServiceImp;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class RecycleInstDataTimerTask extends TimerTask {
	
	/**
	 * Read and set only inside the synchronized init, so at most one Timer is ever scheduled by
	 * this class.
	 */
	private static boolean isInit = false;
	
	private static long PERIOD_DAY = 1200000;  //20分钟
	
	@Override
	public void run() {
		
		// The services are looked up on every run rather than kept in fields, so each run uses
		// whatever ServiceContext holds at that moment.
		ProcessEngine2Service processEngine2Service = (ProcessEngine2Service) ServiceContext.getServiceByClass(ProcessEngine2ServiceImp.class);
		JdoneAct2InstPendTaskService pendTaskService = (JdoneAct2InstPendTaskService) ServiceContext.getServiceByClass(JdoneAct2InstPendTaskServiceImp.class);
		JdoneActNodeService jdoneActNodeService = (JdoneActNodeService)ServiceContext.getServiceByClass(JdoneActNodeServiceImp.class);
		JdoneAct2InstNodeProService jdoneAct2InstNodeProService = (JdoneAct2InstNodeProService)ServiceContext.getServiceByClass(JdoneAct2InstNodeProServiceImp.class);
		JdoneSysUserService  userService=(JdoneSysUserService) ServiceContext.getServiceByClass(JdoneSysUserServiceImp.class);
		JdoneSysUserLoginTokenService loginTokenService=(JdoneSysUserLoginTokenService) ServiceContext.getServiceByClass(JdoneSysUserLoginTokenServiceImp.class);
		
		try{
			
			//获取系统名称
			String appname = ContextPropertyConfigurer.getPropertyValue("conf.appname");
			// Without an app name the run ends before any task is queried.
			if(StringUtils.isEmpty(appname)) {
				return;
			}
			
			//获取待办消息表中超时未处理的流程数据
			String recoveryTime = ContextPropertyConfigurer.getPropertyValue("recoveryTime");
			// The threshold is passed to getNotEnd as a string. "168" is used when the property is
			// missing or empty.
			if(StringUtils.isEmpty(recoveryTime)) {
				recoveryTime = "168";
			}
			//获取超过限制时间的待办记录
			List<JdoneActInstPendTask> pendTasks = pendTaskService.getNotEnd(appname,recoveryTime);
			
			
			// A token is issued for admin's id card and then verified, and the resulting map fills
			// one SessionUser that is shared by every task in this run. If admin is not found, the
			// call on user throws, and the outer catch ends the run.
			JdoneSysUser user=userService.findByLoginId("admin");
			String jwtToken = loginTokenService.applyTokenByIdCard(user.getIdCard(),"");
			Map<String, Object> userInfoMap = loginTokenService.tokenVerify("",jwtToken);
			if (userInfoMap == null) throw new ProgramException("用户获取失败:身份信息核对异常");
			SessionUser suer = new SessionUser();
			suer.addAttributes(userInfoMap);
			
			//循环超时未处理的流程
			for(JdoneActInstPendTask pendTask:pendTasks) {
				// Each task has its own catch, so a failing record is printed and the loop moves
				// on to the next one.
				try {
					
					// Missing key fields are thrown straight into the per-task catch, which skips
					// the task.
					if(StringUtils.isEmpty(pendTask.getActKey()) || 
							StringUtils.isEmpty(pendTask.getBizId()) ||
							StringUtils.isEmpty(pendTask.getBizType())) {
						throw new ProgramException("流程回收失败：流程Key,业务id或业务类型为空");
					}
					
					NodeProcessCmdObj2 cmdObj = new NodeProcessCmdObj2();
					cmdObj.setActKey(pendTask.getActKey());
					// The instance id fills both instance fields, and the task id is the pending
					// record's own id.
					cmdObj.setActInstId(pendTask.getInstId());
					cmdObj.setBizId(pendTask.getBizId());
					cmdObj.setBizType(pendTask.getBizType());
					cmdObj.setInstId(pendTask.getInstId());
					cmdObj.setTaskId(pendTask.getId());

					
					// The first element of the list is taken as the previous processing, so which
					// record that is depends on the mapper query's order. With no records, fixed
					// codes "00" and "01" are used.
					List<JdoneActInstNodePro> nodeProList = jdoneAct2InstNodeProService.findProInfoByInstId(pendTask.getInstId());
					if(nodeProList.size()>0) {
						cmdObj.setPrevProResultType(nodeProList.get(0).getProResultType());
						cmdObj.setPrevProType(nodeProList.get(0).getProType());
					}else {
						cmdObj.setPrevProResultType("00");
						cmdObj.setPrevProType("01");
					}
					
					// Every overdue task gets the same reject result, second result code and
					// opinion text.
					cmdObj.setProOpinion("呈请已超过72小时未被审批，系统自动退回。");   
					cmdObj.setProResultType("reject");
					cmdObj.setProResultType2("03");
					
					JdoneActNode actNode = (JdoneActNode)jdoneActNodeService.findById(pendTask.getNodeId());
					// The approval flag is checked second, so when both flags are 1 proType ends
					// as "03". When neither flag is 1, proType stays unset.
					if(actNode.getIsVreifyNode()==1) {
						cmdObj.setProType("02");
					}
					if(actNode.getIsApprovalNode()==1) {
						cmdObj.setProType("03");
					}
					cmdObj.setCurrentNodeMark(actNode.getNodeMark());
					cmdObj.setCurrentNodeId(actNode.getId());
					cmdObj.setSessionUser(suer);
					cmdObj.setCurrentProUser(suer);
					// The reminder message carries only the business id and type.
					JdoneRmdMsg rmdMsg = new JdoneRmdMsg();
					rmdMsg.setBizId(pendTask.getBizId());
					rmdMsg.setBizType(pendTask.getBizType());
					cmdObj.setRmdMsg(rmdMsg);
					processEngine2Service.completeTask(cmdObj);
				}catch (Exception e) {
					e.printStackTrace();
					continue;
				}
			}
		}catch (Exception e) {
			// Catching here keeps exceptions from escaping run(), which would cancel the
			// java.util.Timer thread and stop all later runs.
			e.printStackTrace();
		}

	}
	
	
	/**
	 * The first run starts at once (new Date()). Later runs are spaced PERIOD_DAY milliseconds
	 * after each run actually starts, because this overload of schedule is fixed-delay. Calls
	 * after the first one return without doing anything.
	 */
	public synchronized static void init() {
		if(isInit) {
			 return;
		 }
		 RecycleInstDataTimerTask task = new RecycleInstDataTimerTask();
		 Timer timer = new Timer();  
	     timer.schedule(task,new Date(),PERIOD_DAY);
	     isInit = true;
	}

}
