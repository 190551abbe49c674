/*
 * Response type whose prmOut carries a list of DCCollection objects.
 */
package com.soltalix.yilutong.bean.res;

import com.soltalix.yilutong.bean.DCCollection;
import java.util.List;

/**
 * 收藏列表
 */
public class CollectionListRes extends AppResponseBean {

    public List<DCCollection> prmOut;
}
