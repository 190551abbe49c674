/*
 * Response type whose prmOut carries a list of DCService objects.
 */
package com.soltalix.yilutong.bean.res;

import com.soltalix.yilutong.bean.DCService;
import java.util.List;

/**
 * 服务（特价菜、土特产）列表
 */
public class ServiceRes extends AppResponseBean {

    public List<DCService> prmOut;
}
