/*
 * Renders comment rows with the time, the text, a masked account name or the anonymous label "匿名",
 * star score, an optional merchant reply and up to four thumbnails. Tapping a thumbnail opens
 * SpaceImageDetailActivity. The adapter passes it full-URL copies of all the comment's pictures,
 * the tapped index, and the thumbnail's screen position and size, and it turns off the transition
 * animation. The constructor casts the list to List<DCComments>.
 */
package com.soltalix.yilutong.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.soltalix.yilutong.app.AppConstant;
import com.soltalix.yilutong.R;
import com.soltalix.yilutong.bean.DCComments;
import com.soltalix.yilutong.bean.DCPicUrl;
import com.soltalix.yilutong.ui.SpaceImageDetailActivity;
import com.soltalix.yilutong.utils.L;
import com.soltalix.yilutong.utils.StringUtils;
import com.soltalix.yilutong.widget.SquareCenterImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 厨师详情Adapter
 */
public class SpecialCommentAdapter<T> extends MyBaseAdapter<T> {

	/**
	 * Worked out once when the class loads, from the external storage root plus cook/images/.
	 */
	public static final String SDCARD_PATH = Environment
			.getExternalStorageDirectory().toString();
	public static final String IMAGES_FOLDER = SDCARD_PATH + File.separator
			+ "cook" + File.separator + "images" + File.separator;

	private List<DCComments> dataList = new ArrayList<DCComments>();
	private DisplayImageOptions options;

	public SpecialCommentAdapter(Context context, List<T> list,
			IAdapterCallBack iAdapterCallBack) {
		super(context, list, iAdapterCallBack);
		dataList = (List<DCComments>) list;
		options = new DisplayImageOptions.Builder()//
				.showImageForEmptyUri(R.mipmap.ic_default_pic)//
				.showImageOnFail(R.mipmap.ic_default_pic)//
				.cacheInMemory(true)//
				.cacheOnDisc(true)//
				.bitmapConfig(Bitmap.Config.RGB_565)//
				.delayBeforeLoading(100)//
				.displayer(new RoundedBitmapDisplayer(0))//
				.build();

	}

	@Override
	public int getContentView() {
		return R.layout.comment_item;
	}

	@Override
	public void onInitView(View view, int position) {
		TextView tvTime = get(view, R.id.tv_time);
		TextView tvCommentContent = get(view, R.id.tv_comment_content);
		RatingBar ratingBar = get(view, R.id.ratingbar);
		TextView tvUserName = get(view, R.id.tv_username);
		ImageView imgLogo = get(view, R.id.img_logo);
		LinearLayout llImg = get(view, R.id.ll_img);
		LinearLayout reply =get(view, R.id.reply);
		// The image strip starts hidden on every bind and is shown again only when the comment has
		// pictures, so a reused row never keeps old thumbnails.
		llImg.setVisibility(View.GONE);
		final SquareCenterImageView pic1 = get(view, R.id.img_pic1);
		final SquareCenterImageView pic2 = get(view, R.id.img_pic2);
		final SquareCenterImageView pic3 = get(view, R.id.img_pic3);
		final SquareCenterImageView pic4 = get(view, R.id.img_pic4);
		final SquareCenterImageView[] imgViews = { pic1, pic2, pic3, pic4 };
		final DCComments bean = dataList.get(position);
		if (null != bean) {
			tvTime.setText(bean.getCommentsTime());
			tvCommentContent.setText(bean.getCommentsContent());
			if(bean.getAccount()!=null){
				// The account name goes through StringUtils.hidePhoneNum before display; a comment
				// without an account shows "匿名".
				tvUserName.setText(StringUtils.hidePhoneNum(bean.getAccount().getAccountName()));
			}else{
				tvUserName.setText("匿名");
			}
			// The score sets the number of filled stars directly.
			ratingBar.setRating(bean.getCommentsScore());
			// Both branches set visibility because rows are reused.
			if(bean.getResponse()!=null){
				reply.setVisibility(View.VISIBLE);
				TextView replay = get(view, R.id.replay);
				replay.setText(bean.getResponse().getResponseContent());
				TextView tv_replaytime = get(view, R.id.tv_replaytime);
				tv_replaytime.setText(bean.getResponse().getResponseTime());
			}else{
				reply.setVisibility(View.GONE);
			}
			final List<DCPicUrl> picUrls = bean.getPicurlList();
			if (picUrls != null) {
				int size = picUrls.size();
				if (picUrls != null && size > 0) {
					llImg.setVisibility(View.VISIBLE);
					// There are always four slots. For example, with two pictures, slots 0 and 1
					// show and slots 2 and 3 are hidden. A slot whose URL is empty is hidden too.
					// Pictures beyond four get no thumbnail but still reach the viewer.
					for (int i = 0; i < 4; i++) {
						if (size > i
								&& !TextUtils.isEmpty(picUrls.get(i)
										.getPicurlUrl())) {
							imgViews[i].setVisibility(View.VISIBLE);
							// Final copies so the click listener captures this slot's view and
							// index.
							final SquareCenterImageView imageView = imgViews[i];
							final int currentPosition = i;
							String url =AppConstant.SERVER_URL + "/api/"
									+ picUrls.get(i).getPicurlUrl().trim();
							L.e(url);
							ImageLoader.getInstance().displayImage(
									url, imgViews[i], options);
					imgViews[i].setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
								
									Intent intent = new Intent(context,
											SpaceImageDetailActivity.class);
									// Builds the list from every picture, not just the four shown.
									// Slot i maps to entry i, so the index sent with the intent
									// points at the tapped picture.
									ArrayList<DCPicUrl> datas = new ArrayList<DCPicUrl>();
									for(DCPicUrl dcPicUrl :picUrls){
										DCPicUrl	dcPicUrl2 = new DCPicUrl();
										dcPicUrl2.setPicurlUrl(AppConstant.SERVER_URL + "/api/"+dcPicUrl.getPicurlUrl().trim());
										datas.add(dcPicUrl2);
									}
									intent.putParcelableArrayListExtra(
											"images", datas);
									intent.putExtra("position", currentPosition);
									// The thumbnail's on-screen position and size tell the detail
									// screen where the tapped image sits.
									int location[] = new int[2];
									imageView.getLocationOnScreen(location);
									intent.putExtra("locationX", location[0]);
									intent.putExtra("locationY", location[1]);
									intent.putExtra("width",
											imageView.getWidth());
									intent.putExtra("height",
											imageView.getHeight());
									context.startActivity(intent);
									((Activity) context)
											.overridePendingTransition(0, 0);
								}
							});
						} else {
							imgViews[i].setVisibility(View.GONE);
						}
					}
				} else {
					llImg.setVisibility(View.GONE);
				}
			}

		}
	}
}
