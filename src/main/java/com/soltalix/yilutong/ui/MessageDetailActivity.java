/*
 * Message detail screen that hosts MessageDetailFragment using BaseActivity's layout and toolbar
 * setup. The Bundle extra "data" from the starting intent becomes the fragment's arguments. The
 * toolbar override points the return text at onClick, which goes back with onBackPressed.
 */
package com.soltalix.yilutong.ui;

import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.soltalix.yilutong.R;
import com.soltalix.yilutong.ui.fragment.MessageDetailFragment;

public class MessageDetailActivity extends BaseActivity {
	private TextView tvReturn;

	@Override
	protected int setContentViewId() {
		return R.layout.activity_message_detail;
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
		MessageDetailFragment messageDetailFragment = new MessageDetailFragment();
		messageDetailFragment.setArguments(getBundleExtraData("data"));
		return messageDetailFragment;
	}
	@Override
	public void initToolbarBase() {
		// The title comes from setTitle. The null check lets a layout without tv_title load, but
		// tv_return must exist, or setOnClickListener on it fails.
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
	protected String setTitle() {
		return "我的消息";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_return:
			onBackPressed();
			break;

		default:
			break;
		}
	}

	@Override
	public void fragmentCallBack(Object t) {

	}
}
