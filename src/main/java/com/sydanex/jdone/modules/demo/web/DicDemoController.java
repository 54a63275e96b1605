/*
 * Maps /demo/dic/test to the dictionary demo view jdone/demo/dic/dicTest, returning only the view
 * name with no model data.
 */
package com.sydanex.jdone.modules.demo.web;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 字典demo
 *
 */
@Controller
@RequestMapping("/demo/dic")
public class DicDemoController {
	
	@RequestMapping("/test")
	public String test(){
		return "jdone/demo/dic/dicTest";
	}

}
