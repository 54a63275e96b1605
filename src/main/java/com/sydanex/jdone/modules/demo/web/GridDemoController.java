/*
 * Returns view names for three data grid demo pages under /demo/grid: a grid search list, an index
 * list and a home page, all under jdone/demo/datagrid and none with model data.
 */
package com.sydanex.jdone.modules.demo.web;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * grid demo
 *
 */
@Controller
@RequestMapping(value = "/demo/grid")
public class GridDemoController {
	
	@RequestMapping(value="/gridSearchList")
	public String gridSearchList(){
		return "jdone/demo/datagrid/gridSearchDemo";
	}
	
	/**
	 * 指数波动资料列表
	 */
	@RequestMapping(value="/ztIndexList")
	public String ztIndexList(){
		return "jdone/demo/datagrid/ztIndexDemo";
	}

	@RequestMapping(value="/ztHomePage")
	public String ztHomePage(){
		return "jdone/demo/datagrid/ztHomePage";
	}

}
