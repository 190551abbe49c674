/*
 * Kitchen tab screen made of three tappable rows, each of which opens its own activity.
 * BaseFragment inflates the layout id returned by setFragmentViewId. Then initWidget looks up the
 * rows and initLinsener makes this fragment their click listener, so initWidget must run first or
 * the rows are still null.
 */
package com.soltalix.yilutong.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.soltalix.yilutong.R;
import com.soltalix.yilutong.ui.ChefListActivity;
import com.soltalix.yilutong.ui.HotComboActivity;
import com.soltalix.yilutong.ui.ShopActivity;

@SuppressLint("NewApi")
public class MainKitchenFragment extends BaseFragment implements OnClickListener {

	private LinearLayout llChoseChef;
	private LinearLayout llHotService;
	private LinearLayout llBento;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	protected int setFragmentViewId() {
		return R.layout.fragment_main_kitchen;
	}

	@Override
	public void initWidget() {
		// Rows are fetched through BaseFragment's getView by id, and the casts require each of
		// these ids to be a LinearLayout in fragment_main_kitchen.
		llChoseChef = (LinearLayout) getView(R.id.ll_chose_chef);
		llHotService = (LinearLayout) getView(R.id.ll_hot_service);
		llBento = (LinearLayout) getView(R.id.ll_bento);
	}

	@Override
	protected void fillData() {

	}
	@Override
	protected void initLinsener() {
		llChoseChef.setOnClickListener(this);
		llHotService.setOnClickListener(this);
		llBento.setOnClickListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the clicked row's id; an id not listed here falls through and nothing
		// happens.
		switch (v.getId()) {
		case R.id.ll_chose_chef:
			startActivity(new Intent(mContext,ChefListActivity.class));
			break;
		case R.id.ll_hot_service:
			startActivity(new Intent(mContext,HotComboActivity.class));
			break;
		case R.id.ll_bento:
			startActivity(new Intent(mContext,ShopActivity.class));
			break;
		}
	}
}
