/*
 * Hosts the comment-entry screen: createFragment builds a CommentAddFragment whose arguments come
 * from the intent's "tag" bundle, initToolbarBase wires the title and a return button that acts as
 * Back, and onDestroy empties the shared Bimp.tempSelectBitmap collection.
 */
package com.soltalix.yilutong.ui;

import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.soltalix.yilutong.R;
import com.soltalix.yilutong.ui.fragment.CommentAddFragment;
import com.soltalix.yilutong.utils.Bimp;
import com.soltalix.yilutong.utils.L;

public class CommentAddActivity extends BaseActivity {


    private TextView tvReturn;


    @Override
    protected int setContentViewId() {
        return R.layout.activity_comment_add;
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
        CommentAddFragment add = CommentAddFragment.newInstance(null, null);
        // Set after newInstance, so the fragment's arguments are exactly the "tag" bundle from the
        // launching intent.
        add.setArguments(getBundleExtraData("tag"));
        return add;
    }

    @Override
    protected String setTitle() {
        return "评价";
    }

    @Override
    public void fragmentCallBack(Object resultData) {

    }


    @Override
    public void initToolbarBase() {
        String title = setTitle();
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolBarTextView = (TextView) findViewById(R.id.tv_title);
        tvReturn = (TextView) findViewById(R.id.tv_return);
        // The activity itself is the listener; onClick maps tv_return to onBackPressed.
        tvReturn.setOnClickListener(this);

        // The title view is optional in the layout; the toolbar is still installed when it is
        // absent.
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
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        L.e("ddddd");
        // tempSelectBitmap is a static field, so clearing it here keeps picked images from
        // carrying over into the next comment screen that is opened.
        Bimp.tempSelectBitmap.clear();
    }
}
