/*
 * Posts a review of an order with a star rating, text and up to four pictures. Picked images are
 * decoded into the static shared list Bimp.tempSelectBitmap, and a thumbnail is added to llPics
 * for each one. submit encodes each bitmap as Base64 JPEG into the four picurl fields and sends
 * the comment through RequestManage. On success it clears the shared list, notifies the static
 * commnetEnd listener and finishes the activity. The order comes from the parcelable "item" in the
 * fragment's bundle.
 */
package com.soltalix.yilutong.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.soltalix.yilutong.R;
import com.soltalix.yilutong.bean.DCComments;
import com.soltalix.yilutong.bean.DCOrder;
import com.soltalix.yilutong.bean.res.AppResponseBean;
import com.soltalix.yilutong.businessinterface.UIDataListener;
import com.soltalix.yilutong.utils.Bimp;
import com.soltalix.yilutong.utils.LoginUtil;
import com.soltalix.yilutong.utils.ToastUtil;
import com.soltalix.yilutong.utils.http.RequestManage;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 评价订单：星级、内容、最多4张图片
 */
public class CommentAddFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Request code used to match the picker result in onActivityResult.
     */
    private static final int PICK_PICTURE = 1;
    /**
     * Upper limit checked on picking; submit has exactly this many picture slots.
     */
    private static final int MAX_PICTURES = 4;
    /** 评价结束后通知订单列表刷新 */
    public static ICommnetEnd commnetEnd;

    private RatingBar rbScore;
    private EditText etContent;
    private LinearLayout llPics;
    private ImageView ivAddPic;
    private Button btnSubmit;

    /**
     * Static hook set from outside; it is called once after a successful submit.
     */
    public interface ICommnetEnd {
        void callBack();
    }

    /**
     * Stores the two strings under BaseFragment's argument keys.
     */
    public static CommentAddFragment newInstance(String param1, String param2) {
        CommentAddFragment fragment = new CommentAddFragment();
        android.os.Bundle args = new android.os.Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setFragmentViewId() {
        return R.layout.fragment_comment_add;
    }

    @Override
    public void initWidget() {
        rbScore = getView(R.id.rb_score);
        etContent = getView(R.id.et_content);
        llPics = getView(R.id.ll_pics);
        ivAddPic = getView(R.id.iv_add_pic);
        btnSubmit = getView(R.id.btn_submit);
    }

    @Override
    protected void fillData() {

    }

    @Override
    protected void initLinsener() {
        ivAddPic.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add_pic:
                // The count comes from the static shared list, so bitmaps left by an earlier
                // unsuccessful visit still count toward the limit until a successful submit clears
                // them.
                if (Bimp.tempSelectBitmap.size() >= MAX_PICTURES) {
                    ToastUtil.showShort(mContext, "最多选择4张图片");
                    return;
                }
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                startActivityForResult(pick, PICK_PICTURE);
                break;
            case R.id.btn_submit:
                submit();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, a cancelled pick, or a result without data.
        if (requestCode != PICK_PICTURE || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        try {
            InputStream in = mContext.getContentResolver().openInputStream(data.getData());
            // Decodes the image at full size; a stream that is not an image gives null and nothing
            // is added.
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            if (bitmap == null) {
                return;
            }
            Bimp.tempSelectBitmap.add(bitmap);
            ImageView thumb = new ImageView(mContext);
            thumb.setImageBitmap(bitmap);
            // Inserts at childCount - 1, so the last child of llPics stays last. Each thumbnail
            // takes ivAddPic's current pixel size.
            llPics.addView(thumb, llPics.getChildCount() - 1, new LinearLayout.LayoutParams(ivAddPic.getWidth(), ivAddPic.getHeight()));
        } catch (Exception e) {
            ToastUtil.showShort(mContext, "图片读取失败");
        }
    }

    private void submit() {
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showShort(mContext, "请输入评价内容");
            return;
        }
        // The bundle must hold a DCOrder under "item"; getSeller is called on it without a null
        // check.
        DCOrder order = bundle.getParcelable("item");
        DCComments comments = new DCComments();
        comments.setCommentsContent(content);
        // Half stars are rounded to whole numbers: 3.5 becomes 4 and 2.4 becomes 2.
        comments.setCommentsScore(Math.round(rbScore.getRating()));
        // Local device time, formatted as a string.
        comments.setCommentsTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        comments.setOrder(order);
        comments.setSeller(order.getSeller());
        comments.setAccount(LoginUtil.getAccountInfo());
        // Unused slots stay null. For example, with 2 images picurl3 and picurl4 are sent as null.
        String[] pics = new String[MAX_PICTURES];
        for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            Bimp.tempSelectBitmap.get(i).compress(Bitmap.CompressFormat.JPEG, 80, out);
            // JPEG at quality 80, encoded with NO_WRAP so the string has no line breaks.
            pics[i] = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        }
        comments.setPicurl1(pics[0]);
        comments.setPicurl2(pics[1]);
        comments.setPicurl3(pics[2]);
        comments.setPicurl4(pics[3]);
        new RequestManage(mContext).addComment(comments, AppResponseBean.class, new UIDataListener<AppResponseBean>() {
            @Override
            public void onDataChanged(AppResponseBean data) {
                ToastUtil.showShort(mContext, "评价成功");
                // The shared list is cleared only on success, so after an error the picked images
                // remain for a retry.
                Bimp.tempSelectBitmap.clear();
                if (commnetEnd != null) {
                    commnetEnd.callBack();
                }
                getActivity().finish();
            }

            @Override
            public void onErrorHappened(String errorCode, String errorMessage) {
                ToastUtil.showShort(mContext, TextUtils.isEmpty(errorMessage) ? "评价失败" : errorMessage);
            }
        });
    }
}
