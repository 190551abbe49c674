/*
 * Base for a full-width dialog fragment anchored to the bottom of the screen. onCreateView
 * inflates the subclass layout into rootView, then calls initWidget, initListener and initData in
 * that order, so each hook can find views with getView(int) and rely on the earlier hooks.
 */
package com.soltalix.yilutong.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * 底部弹出的对话框Fragment: 子类给出布局id, 依次在initWidget/initListener/initData里初始化.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    protected View rootView;
    protected Context mContext;

    protected abstract int setFragmentViewId();

    protected abstract void initWidget();

    protected abstract void initListener();

    protected abstract void initData();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set in onCreate, before the dialog is created, for the title bar to
        // be dropped.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        rootView = inflater.inflate(setFragmentViewId(), container, false);
        initWidget();
        initListener();
        initData();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window exists by onStart, so width and gravity are applied here rather than
        // in onCreateView.
        Window window = getDialog().getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
    }

    /** rootView里按id找控件 */
    public View getView(int id) {
        // Valid only after onCreateView has set rootView.
        return rootView.findViewById(id);
    }
}
