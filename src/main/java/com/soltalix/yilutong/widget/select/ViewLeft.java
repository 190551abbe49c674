/*
 * Area filter list: after the "all areas" row, it appends one row for each entry in the JSON array
 * read from the areajson file. The file is read and parsed in the constructor, so every new
 * instance reads it again.
 */
package com.soltalix.yilutong.widget.select;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.soltalix.yilutong.bean.DCArea;
import com.soltalix.yilutong.utils.FileUtils;

/**
 * 厨师列表的"地区"筛选: 全部地区和assets/areajson里的各地区.
 */
public class ViewLeft extends SelectListView {

    public ViewLeft(Context context) {
        super(context, "全部地区");
        // 地区与新增地址用的是同一份列表(assets/areajson), 代码即地区名
        for (DCArea area : JSON.parseArray(FileUtils.readTxtFile("areajson"), DCArea.class)) {
            items.add(area.getArea());
            codes.add(area.getArea());
        }
    }
}
