/*
 * Base for fragments that inflate a layout once, keep it in rootView, and on the first
 * onCreateView run the subclass hooks initWidget, fillData and initLinsener in that order.
 * onCreate copies the argument Bundle and its two string params into fields. onAttach requires the
 * host activity to implement IFragmentInterface, and onDetach drops that reference. Helpers cover
 * typed view lookup, JSON serialisation and typed reads from a Bundle keyed by the TYPE_
 * constants.
 */
package com.soltalix.yilutong.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.soltalix.yilutong.ui.IFragmentInterface;

public abstract class BaseFragment extends Fragment {

    protected Context mContext;

    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";
    protected String mParam1;
    protected String mParam2;
    protected IFragmentInterface mListener;

    protected View rootView;
    protected Bundle bundle;

    /**
     * 数据类型_1:javabean
     */
    public static final int TYPE_BEAN = 1;

    /**
     * 数据类型_2:Array
     */
    public static final int TYPE_ARRAY = 2;

    /**
     * 数据类型_3:List
     */
    public static final int TYPE_LIST = 3;

    /**
     * 数据类型_4:Sparse
     */
    public static final int TYPE_SPARSE = 4;

    /**
     * 数据类型_5:int
     */
    public static final int TYPE_INT = 5;


    /**
     * 设置Fragment的布局文件id
     */
    protected abstract int setFragmentViewId();

    /**
     * 初始化Unit
     */
    public abstract void initWidget();

    /**
     * 填充数据
     */
    protected abstract void fillData();

    /**
     * 初始化事件
     */
    protected abstract void initLinsener();

    /**
     * Returns null until onCreateView has inflated rootView. The cast to T is unchecked, so a
     * wrong target type fails with ClassCastException where the caller assigns it.
     */
    protected <T extends View> T getView(int viewId) {
        return (rootView != null) ? (T) rootView.findViewById(viewId) : null;
    }

    public BaseFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            bundle = getArguments();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflating only when rootView is null reuses the same view tree when the fragment's view
        // is recreated, so the three hooks run once per instance. initWidget comes first because
        // subclasses' fillData uses the widgets and adapters it sets up.
        if (rootView == null) {
            rootView = inflater.inflate(setFragmentViewId(), container, false);
            mContext = getActivity();
            initWidget();
            fillData();
            initLinsener();
        }
        return rootView;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement IFragmentInterface fails here at attach time, with a
        // message naming the activity.
        try {
            mListener = (IFragmentInterface) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    activity.toString() + " 请继承fragment到activity的回调接口IFragmentInterface");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public String getJsonString(Object obj) {
        // Null yields an empty string; anything else is serialised by fastjson.
        if (obj == null) {
            return "";
        } else {
            return JSON.toJSONString(obj);
        }
    }

    /**
     * 根据Bundle和DateType
     * @param param
     * @param DateType
     * @param paramName
     * @return
     * 	Obj
     */
    protected <T> T getBundleValue(Bundle param, int DateType, String paramName) {
        // A null Bundle, or a DateType outside TYPE_BEAN to TYPE_INT, yields null. TYPE_INT yields
        // a boxed Integer, which is 0 when the key is absent.
        Object obj = null;
        if (param == null)
            return (T) obj;

        switch (DateType) {
            case TYPE_BEAN:
                obj = param.getParcelable(paramName);
                break;
            case TYPE_ARRAY:
                obj = param.getParcelableArray(paramName);
                break;
            case TYPE_LIST:
                obj = param.getParcelableArrayList(paramName);
                break;
            case TYPE_SPARSE:
                obj = param.getSparseParcelableArray(paramName);
                break;
            case TYPE_INT:
                obj = param.getInt(paramName, 0);
                break;
        }
        return (T) obj;
    }
}
