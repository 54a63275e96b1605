/*
 * Returns view names for the file upload and image upload demo pages under /demo/frws; neither
 * handler reads the request or adds model data.
 */
package com.sydanex.jdone.modules.demo.web;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 云文件服务demo
 */
@Controller
@RequestMapping("/demo/frws")
public class FrwsDemoController {

	@RequestMapping("/fileUpload")
	public String fileUpload(){

		return "jdone/demo/frws/uploadDemo";
	}

	@RequestMapping("/imageUpload")
	public String imageUpload(){

		return "jdone/demo/frws/imageUploadDemo";
	}
	
	

}
