/*
 * Data holder for one guide page: a background drawable, a list of page elements and a custom
 * fragment, all public and mutable.
 */
package com.soltalix.yilutong.widget.guide;

import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 单独的引导页，根据添加的Element获取界面内容
 */
public class SinglePage {
    public Drawable mBackground;
    public List<SingleElement> mElementsList = new ArrayList<SingleElement>();
    public Fragment mCustomFragment;
}
