/*
 * One callback that list adapters use to report a row event, giving a model or action code, the
 * view that was acted on, and the row position.
 */
package com.soltalix.yilutong.ui.adapter;

import android.view.View;

/**
 * adapter回调函数接口
 */
public interface IAdapterCallBack {
	public void adapterCallBack(Object model, View view, int position);

}
