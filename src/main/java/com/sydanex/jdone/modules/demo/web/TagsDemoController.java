/*
 * Maps /demo/tags/system to the system tags demo view, returning only its name with no model data.
 */
package com.sydanex.jdone.modules.demo.web;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 系统树标签demo
 *
 */
@Controller
@RequestMapping("/demo/tags")
public class TagsDemoController {

	@RequestMapping("/system")
	public String system(){
		return "jdone/demo/tags/systemTagsDemo";
	}

}
