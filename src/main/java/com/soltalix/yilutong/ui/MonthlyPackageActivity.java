/*
 * Monthly-package screen that hosts a new MonthlyPackageFragment using BaseActivity's layout and
 * toolbar setup, titled by setTitle. The return text in the toolbar is wired to onClick, which
 * goes back with onBackPressed.
 */
package com.soltalix.yilutong.ui;

import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.soltalix.yilutong.R;
import com.soltalix.yilutong.ui.fragment.MonthlyPackageFragment;

/**
 * 包月套餐
 */
public class MonthlyPackageActivity extends BaseActivity {
	private TextView tvReturn;
	@Override
	protected int setContentViewId() {
		return R.layout.activity_monthly_package;
	}

	@Override
	public void initWidget() {
	}

	@Override
	public void getData() {
		
	}

	@Override
	protected void fillData() {
		
	}
	@Override
	protected Fragment createFragment() {
		return new MonthlyPackageFragment();
	}
	@Override
	protected String setTitle() {
		return "包月套餐";
	}

	@Override
	public void initToolbarBase() {
		// The toolbar text always matches setTitle; tv_return must be in the layout, while a
		// missing tv_title is tolerated.
		String title = setTitle();
		mToolbar = (Toolbar) findViewById(R.id.toolbar);
		mToolBarTextView = (TextView) findViewById(R.id.tv_title);
		tvReturn = (TextView) findViewById(R.id.tv_return);
		tvReturn.setOnClickListener(this);
		if (mToolBarTextView != null) {
			mToolBarTextView.setText(title);
		}
		setSupportActionBar(mToolbar);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_return:
			onBackPressed();
			break;
			
			default:break;
		}
	}
	@Override
	public void fragmentCallBack(Object t) {
		
	}
}
