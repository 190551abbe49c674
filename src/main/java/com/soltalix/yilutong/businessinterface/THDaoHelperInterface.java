/*
 * Storage operations a local database helper supplies: add, delete by key or all, fetch by where
 * clause or key, list everything, count rows, and test whether a key exists.
 */
package com.soltalix.yilutong.businessinterface;

import java.util.List;

/**
 *  dao操作基础方法定义，当前适用于greendao操作
 */
public interface THDaoHelperInterface {

    //新增定义
    <T> void addData(T data);

    // 根据key删除某一条数据
    void deleteData(String key);

    // 删除所有数据
    void  deleteAll();

    // 根据条件查询
    <T> List<T>  getDataByWhere(String whereStr);

    // 根据key获取单条数据
    <T> T getDataById(String key);

    // 获取所有数据
    List getAllData();

    // 总计数据
    long  getTotalCount();

    boolean hasKey(String accountId);

}
