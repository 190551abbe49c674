/*
 * Response type whose prmOut carries a list of DCPicUrl objects.
 */
package com.soltalix.yilutong.bean.res;

import com.soltalix.yilutong.bean.DCPicUrl;
import java.util.List;

/**
 * 首页轮播图
 */
public class PicCarouselRes extends AppResponseBean {

    public List<DCPicUrl> prmOut;
}
