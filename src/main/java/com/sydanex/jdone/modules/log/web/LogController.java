/*
 * Serves the log module's pages and grid data for operation, exception and SQL execution logs.
 * List endpoints return view names. Data endpoints pass page and rows to a service with a fixed
 * newest-first order and return the page as a map with "rows" and "total". Form endpoints load one
 * record by id into the model, and the download endpoint writes a record's text as a file.
 */
package com.sydanex.jdone.modules.log.web;

import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.jdone.modules.log.entity.LogException;
import com.sydanex.jdone.modules.log.entity.LogOperation;
import com.sydanex.jdone.modules.log.entity.LogSqlexcute;
import com.sydanex.jdone.modules.log.service.LogExceptionService;
import com.sydanex.jdone.modules.log.service.LogOperationService;
import com.sydanex.jdone.modules.log.service.LogSqlexcuteService;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

@Controller
@RequestMapping("/log")
public class LogController {
	/**
	 * Injected by Spring; each service backs the endpoints for one log kind.
	 */
	@Autowired
	private LogOperationService logOperationService;
	@Autowired
	private LogExceptionService logExceptionService;
	@Autowired
	private LogSqlexcuteService logSqlexcuteService;

	@RequestMapping("/logSqlexcuteList")
	public ModelAndView logSqlexcuteList() {
		ModelAndView mv = new ModelAndView("jdone/log/logSqlexcuteList");
		return mv;
	}

	@RequestMapping("/getLogSqlexcuteData")
	@ResponseBody
	public Map<String, Object> getLogSqlexcuteData(HttpServletRequest request,LogSqlexcute logSqlexcute, int page, int rows) {
		Map<String, Object> result = new HashMap<String, Object>();
		PageDataResultSet<LogSqlexcute> list=null;
		if(StringUtils.isNotEmpty(request.getParameter("costName"))){
			String cost=request.getParameter("costName");
			// costName is written as "begin-end": "100-500" gives begin "100" and end "500", while
			// "100" alone gives begin "100" and an empty end.
			String [] costs=cost.split("-");
			String begin= costs[0];
			String end="";
			if(costs.length>1){
				end=costs[1];
			}
			String  appName=request.getParameter("appName");
			String  modleName=request.getParameter("modleName");
			String excuteResult = request.getParameter("excuteResult");
			// On this path the first argument is an empty string and the bound logSqlexcute is not
			// used.
			list = logSqlexcuteService.findLogSqlAllByParams("",appName,modleName,begin,end,excuteResult,page, rows);
			if(list!=null){
				result.put("rows", list.getData());
				result.put("total", list.getTotal());
			}else{
				result.put("rows", new ArrayList<LogSqlexcute>());
				result.put("total", new ArrayList<LogSqlexcute>().size());
			}
		}else{
			list = logSqlexcuteService.getEntityPageData(page, rows, logSqlexcute,"EXCUTE_START_TIME DESC");
			result.put("rows", list.getData());
			result.put("total", list.getTotal());
		}
		
		return result;
	}
	
	@RequestMapping("/logOperationList")
	public ModelAndView logOperationList() {
		ModelAndView mv = new ModelAndView("jdone/log/logOperationList");
		return mv;
	}

	@RequestMapping("/getLogOperationData")
	@ResponseBody
	public Map<String, Object> getLogOperationData(LogOperation logOperation, int page, int rows) {
		Map<String, Object> result = new HashMap<String, Object>();
		PageDataResultSet<LogOperation> list = logOperationService.getEntityPageData(page, rows, logOperation,"TRG_TIME DESC");
		result.put("rows", list.getData());
		result.put("total", list.getTotal());
		return result;
	}

	@RequestMapping("/logExceptionList")
	public ModelAndView logExceptionList() {
		ModelAndView mv = new ModelAndView("jdone/log/logExceptionList");
		return mv;
	}

	@RequestMapping("/getLogExceptionData")
	@ResponseBody
	public Map<String, Object> getLogExceptionData(LogException logException, int page, int rows) {
		Map<String, Object> result = new HashMap<String, Object>();
		PageDataResultSet<LogException> list = logExceptionService.getEntityPageData(page, rows, logException,"TRG_TIME DESC");
		result.put("rows", list.getData());
		result.put("total", list.getTotal());
		return result;
	}
	
	@RequestMapping("/DownLoadLogDetail")
	   public void DownLoadLogDetail(HttpServletRequest request, HttpServletResponse response) {
		String id=request.getParameter("id");
	    try {
	      response.reset();
	      String fileName="日志文件.txt";
	      response.setContentType("application/octet-stream; charset=utf-8");
	      OutputStream outputStream = response.getOutputStream();
	       LogOperation oper=logOperationService.findById(id);
	       byte[] dataByteArr;
	       if(oper!=null){
	    	   fileName="操作日志.txt";
	    	   dataByteArr = oper.toString().getBytes("UTF-8");
	    	   outputStream.write(dataByteArr);
	       }
	       LogException exce=logExceptionService.findById(id);
	       if(exce!=null){
	    	   fileName="异常日志.txt";
	    	   dataByteArr = exce.toString().getBytes("UTF-8");
	    	   outputStream.write(dataByteArr);
	       }
	       LogSqlexcute sqlex=logSqlexcuteService.findById(id);
	       if(sqlex!=null){
	    	   fileName="数据库日志.txt";
	    	   dataByteArr = sqlex.toString().getBytes("UTF-8");
	    	   outputStream.write(dataByteArr);
	       }
	      // The name is URL-encoded so its non-ASCII characters fit in the header.
	      response.setHeader("Content-Disposition", "attachment; filename=" + URLEncoder.encode(fileName, "UTF-8"));
	      outputStream.flush();
	      outputStream.close();
	    }
	    catch (IOException e) {
	      // I/O errors are only printed, and the client keeps whatever was already written.
	      e.printStackTrace();
	    }
	  }
	
	@RequestMapping("/logOperationForm")
    public String logOperationForm(LogOperation logOper, Model model) {
        if (StringUtils.isNotEmpty(logOper.getId())) {
        	logOper=logOperationService.findById(logOper.getId());
        }
        model.addAttribute("logOper", logOper);
        return "jdone/log/logOperationForm";
    }
	
	@RequestMapping("/logSqlexcuteForm")
    public String logSqlexcuteForm(LogSqlexcute logOper, Model model) {
        if (StringUtils.isNotEmpty(logOper.getId())) {
        	logOper=logSqlexcuteService.findById(logOper.getId());
        }
        model.addAttribute("logOper", logOper);
        return "jdone/log/logSqlexcuteForm";
    }
}
