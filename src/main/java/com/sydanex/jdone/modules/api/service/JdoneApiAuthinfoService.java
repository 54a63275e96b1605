package com.sydanex.jdone.modules.api.service;

import com.sydanex.framework.orm.mybatis.service.IBaseService;
import com.sydanex.jdone.modules.api.dao.JdoneApiAuthinfoMapper;
import com.sydanex.jdone.modules.api.entity.JdoneApiAuthinfo;

import java.util.List;

/**
 * Authorization records pair an api with an sn number; selectByApiAuthinfo keys on apiId while
 * selectApiAuthinfo keys on apiMark.
 */
public interface JdoneApiAuthinfoService  extends IBaseService<JdoneApiAuthinfoMapper, JdoneApiAuthinfo>{

    /**
     * 
    * @Title: selectByApiAuthinfo 
    * @Description: 根据apiId和sn号查询授权信息
    * @param @param apiId
    * @param @param snNo
    * @param @return    设定文件 
    * @return JdoneApiAuthinfo    返回类型 
    * @throws
     */
    JdoneApiAuthinfo selectByApiAuthinfo(String apiId,String snNo);

    /**
     * 
    * @Title: selectApiAuthinfo 
    * @Description: 查询api是否授权
    * @param @param apiMark
    * @param @param snNo
    * @param @return    设定文件 
    * @return JdoneApiAuthinfo    返回类型 
    * @throws
     */
    JdoneApiAuthinfo selectApiAuthinfo(String apiMark, String snNo);

	/**
	 * The whole entity serves as the filter; the mapper decides which of its fields count.
	 */
	List<JdoneApiAuthinfo> findByapiMarks(JdoneApiAuthinfo apiAuthinfo);

}
