package com.soltalix.yilutong.bean.res;

/**
 * 是否已收藏（结果由 errcode 表示，不读 prmOut）
 */
public class IsCollectionRes extends AppResponseBean {
}
