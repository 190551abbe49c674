/*
 * Profile tab showing the signed-in user's name, balance and avatar, a three-cell function grid
 * and a sectioned option list, and routing taps to other screens. BaseFragment drives setup:
 * initWidget binds the views, wires pull-to-refresh, registers the login broadcast receiver and
 * builds the avatar popup, and fillData then builds the grid and list data and attaches the
 * adapters. The balance is shown from LoginUtil's cached account and reloaded from the server on
 * pull-to-refresh and after payment callbacks. A new avatar comes from the camera or gallery,
 * often through a crop activity, and is saved under a per-user name that the avatar view reloads
 * from.
 */
package com.soltalix.yilutong.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.soltalix.yilutong.R;
import com.soltalix.yilutong.bean.DCAccount;
import com.soltalix.yilutong.bean.ListGridItemBean;
import com.soltalix.yilutong.bean.res.GetBalanceRes;
import com.soltalix.yilutong.business.PayBusiness;
import com.soltalix.yilutong.businessinterface.UIDataListener;
import com.soltalix.yilutong.ui.ChefTabActivity;
import com.soltalix.yilutong.ui.CollectionActivity;
import com.soltalix.yilutong.ui.CookApplyActivity;
import com.soltalix.yilutong.ui.LoginActitivy;
import com.soltalix.yilutong.ui.MoneyFlowsActivity;
import com.soltalix.yilutong.ui.MoreActivity;
import com.soltalix.yilutong.ui.MyCookActivity;
import com.soltalix.yilutong.ui.MyMessageActivity;
import com.soltalix.yilutong.ui.MyOrderViewActivity;
import com.soltalix.yilutong.ui.adapter.IAdapterCallBack;
import com.soltalix.yilutong.ui.adapter.MeFunctionAdapter;
import com.soltalix.yilutong.ui.adapter.MoreSectionAdapter;
import com.soltalix.yilutong.utils.Bimp;
import com.soltalix.yilutong.utils.FileUtils;
import com.soltalix.yilutong.utils.LoginUtil;
import com.soltalix.yilutong.utils.ShareUtils;
import com.soltalix.yilutong.utils.ToastUtil;
import com.soltalix.yilutong.utils.http.RequestManage;
import com.soltalix.yilutong.widget.MyGridView;
import com.soltalix.yilutong.widget.MyListView;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainMeFragment extends BaseFragment implements IAdapterCallBack,
		PayBusiness.IPayCallBack, OnClickListener {
	private Bitmap bitmapUserProt;
	private MyGridView meFunction;
	private MyListView lvFunction;
	private MeFunctionAdapter meFunctionAdapter;
	private MoreSectionAdapter meOptionsAdapter;
	/**
	 * Grid cells in display order; initMeFunctionData appends them, so grid positions 0 to 2
	 * follow the icon order there.
	 */
	private List<ListGridItemBean> girdViewData = new ArrayList<ListGridItemBean>();
	/**
	 * Option sections keyed "0", "1" and "2" as built by initOptionsData; the login receiver edits
	 * the first entry of section "1" in place.
	 */
	private Map<String, List<MoreSectionAdapter.MoreBean>> listViewData = new HashMap<String, List<MoreSectionAdapter.MoreBean>>();
	private ImageView img_head;
	private TextView userName, tv_balance;
	/**
	 * Request codes for onActivityResult: camera capture, gallery pick, and the crop step that
	 * both of them can lead into.
	 */
	public static final int TAKE_PICTURE = 1;
	public static final int TAKE_PHOTO_ALBUM = 2;
	public static final int FLAG_CROP_PHONE = 3;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private PopupWindow pop = null;
	private LinearLayout ll_popup;
	/**
	 * Last avatar file written by FileUtils.saveBitmap in onActivityResult; the crop intent and
	 * the image display both read it.
	 */
	File file = null;
	/**
	 * Built in initWidget with rounded corners of radius 90 and the default user icon for an empty
	 * URI or a failed load.
	 */
	private DisplayImageOptions options1;
	private MyBroadcastReceiver myBroadcastReceiver;
	private SwipeRefreshLayout swipeRefreshLayout;
	/**
	 * Called by PayBusiness because fillData registers this fragment; any flag except 2 triggers a
	 * balance reload.
	 */
	@Override
	public void payDone(int flag) {
		if (flag != 2) {
			getBalcance();
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.img_head:
				// Without a login the tap goes to the login screen instead of the avatar popup,
				// and the break skips the rest of this case.
				if (!LoginUtil.isLogin(LoginUtil.getUserName())) {
					startActivity(new Intent(mContext, LoginActitivy.class));
					break;
				}
				// Bimp.max is shared state read here; at 4 or more the popup stays closed and a
				// toast reports the four-image limit.
				if (Bimp.max < 4) {
					ll_popup.startAnimation(AnimationUtils.loadAnimation(
							mContext, R.anim.activity_translate_in));
					pop.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
				} else {
					ToastUtil.showShort(mContext, "最多只能上传4张图片");
				}
				break;
			
			case R.id.userName:
				startActivity(new Intent(mContext, LoginActitivy.class));
				break;
			// Popup buttons start the chosen source, then close the popup and drop its slide-in
			// animation so it plays again next time.
			case R.id.item_popupwindows_camera:
				toCamera();
				pop.dismiss();
				ll_popup.clearAnimation();
	
				break;
			case R.id.item_popupwindows_Photo:
				toPhotoAlbum();
				pop.dismiss();
				ll_popup.clearAnimation();
				break;
			case R.id.item_popupwindows_cancel:
				pop.dismiss();
				ll_popup.clearAnimation();
				break;
			default:
				break;
		}
	}
	/**
	 * Without an output URI the capture app returns a small thumbnail in the "data" extra, which
	 * the TAKE_PICTURE branch of onActivityResult saves and sends to crop.
	 */
	public void toCamera() {
		Intent openCameraIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		startActivityForResult(openCameraIntent, TAKE_PICTURE);
	}

    /**
     * 上传头像
     */
	public void toPhotoAlbum() {
        // Asks a picker for any image, with crop extras for a 1:1, 80 by 80 result returned
        // inline. Pickers that ignore these extras return only a URI, which onActivityResult
        // decodes before starting a crop itself. A failure to start the picker is only printed.
        try {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            intent.putExtra("crop", "true");

            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);

            intent.putExtra("outputX", 80);
            intent.putExtra("outputY", 80);
            intent.putExtra("return-data", true);
            startActivityForResult(intent, TAKE_PHOTO_ALBUM);
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

	@Override
	protected int setFragmentViewId() {
		return R.layout.fragment_main_me;
	}

	@Override
	public void initWidget() {
		meFunction = (MyGridView) getView(R.id.meGridView);
		lvFunction = (MyListView) getView(R.id.meOptions);
		tv_balance = (TextView) getView(R.id.tv_balance);
		img_head = (ImageView) getView(R.id.img_head);
		userName = (TextView) getView(R.id.userName);
		userName.setOnClickListener(this);
		options1 = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.mipmap.ic_user_logo)
				.showImageOnFail(R.mipmap.ic_user_logo).cacheInMemory(true)
				.cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(90))
				.build();

		// Shows the cached account at once; with no account the name stays clickable so that
		// tapping it leads to login.
		DCAccount dcAccount = LoginUtil.getAccountInfo();
		if (dcAccount != null) {
			userName.setClickable(false);
			userName.setText(LoginUtil.getAccountInfo().getAccountName());
			tv_balance.setText("账户余额:" + dcAccount.getAccountFund());
		} else {
			userName.setClickable(true);
		}

		img_head.setOnClickListener(this);
		//实例化SwipeRefreshLayout
		swipeRefreshLayout = (SwipeRefreshLayout) getView(R.id.id_swipe_ly);
		// Pull-to-refresh: every branch, including the parse failure below, ends with
		// setRefreshing(false) so the spinner stops.
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				if (!LoginUtil.isLogin(LoginUtil.getUserName())) {
					ToastUtil.showShort("请先登陆");
					swipeRefreshLayout.setRefreshing(false);
				}else {
					final RequestManage requestManage = new RequestManage(mContext);
					requestManage.getBalance(GetBalanceRes.class, new UIDataListener<GetBalanceRes>() {

						@Override
						public void onDataChanged(GetBalanceRes data) {
							DCAccount dcAccount = LoginUtil.getAccountInfo();
							if (dcAccount != null) {
								// prmOut carries the balance as text; if it is not a number the
								// update stops here and goes through the error branch.
								try {
									dcAccount.setAccountFund(Double.valueOf(data.prmOut));
								} catch (NumberFormatException e) {
									onErrorHappened("2", data.prmOut);
									return;
								}
								userName.setClickable(false);
								userName.setText(LoginUtil.getAccountInfo().getAccountName());
								tv_balance.setText("账户余额:" + dcAccount.getAccountFund());
							} else {
								userName.setClickable(true);
								userName.setText("点击登录");
								tv_balance.setText("我的厨房我做主");
							}
							// Reloads the avatar from the per-user file so that a picture saved in
							// onActivityResult shows after a refresh.
							imageLoader.displayImage("file://" + FileUtils.SDPATH
											+ "head" + LoginUtil.getUserName()
											+ ".JPEG", img_head, options1);
							ToastUtil.showShort("更新成功");
							swipeRefreshLayout.setRefreshing(false);
						}
						@Override
						public void onErrorHappened(String errorCode, String errorMessage) {
							ToastUtil.showShort("更新异常");
							swipeRefreshLayout.setRefreshing(false);
						}
					});
				}
			}
		});
		// These need the views bound above: initCatchPhoto sets a listener on rootView and
		// initHeadView draws into img_head.
		addLoginReceiver();
		initCatchPhoto();
		initHeadView();
	}
	private void initHeadView() {
		if (LoginUtil.isLogin(LoginUtil.getUserName())) {
			imageLoader.displayImage("file://" + FileUtils.SDPATH
					+ "head" + LoginUtil.getUserName()
					+ ".JPEG", img_head, options1);
		}
	}
	private void initCatchPhoto() {
		// The empty BitmapDrawable background together with outside-touchable lets a tap outside
		// the popup dismiss it, and focusable makes it take key events such as back.
		pop = new PopupWindow(mContext);
		View view = getActivity().getLayoutInflater().inflate(
				R.layout.item_popupwindows, null);
		ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
		pop.setWidth(LayoutParams.MATCH_PARENT);
		pop.setHeight(LayoutParams.WRAP_CONTENT);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setContentView(view);
		Button btCamera = (Button) view.findViewById(R.id.item_popupwindows_camera);
		Button btPhoto = (Button) view.findViewById(R.id.item_popupwindows_Photo);
		Button btCancel = (Button) view.findViewById(R.id.item_popupwindows_cancel);
		btCamera.setOnClickListener(this);
		btPhoto.setOnClickListener(this);
		btCancel.setOnClickListener(this);
		// A tap on the fragment's root view also closes the popup; this replaces any click
		// listener the root had before.
		rootView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
	}

	private void addLoginReceiver() {
		IntentFilter filter = new IntentFilter();
		// Listens for the custom "loginSuccess" action on mContext; onDetach unregisters it, so
		// the two calls must stay paired.
		filter.addAction("loginSuccess");
		myBroadcastReceiver = new MyBroadcastReceiver();
		mContext.registerReceiver(myBroadcastReceiver, filter);
	}

	@Override
	protected void fillData() {
		// Registers under the fixed key "MainMeFragment" so that payDone reaches this fragment;
		// both lists are filled before the adapters are built from them.
		PayBusiness.addListener("MainMeFragment", this);
		initMeFunctionData();
		initOptionsData();
		meFunctionAdapter = new MeFunctionAdapter(mContext, girdViewData, this);
		meOptionsAdapter = new MoreSectionAdapter(mContext, listViewData, this);
		meFunction.setAdapter(meFunctionAdapter);
		lvFunction.setAdapter(meOptionsAdapter);
	}

	private void initMeFunctionData() {
		// Strings and icons are paired by index, so the array may hold at most three entries or
		// drawableIds[i] goes out of range.
		String[] functionList = getResources().getStringArray(R.array.cook_me);
		int[] drawableIds = new int[] { R.mipmap.icon_me_myorder,
				R.mipmap.icon_me_chef, R.mipmap.icon_me_card };
		for (int i = 0; i < functionList.length; i++) {
			ListGridItemBean adapterItem = new ListGridItemBean();
			adapterItem.imageId = drawableIds[i];
			adapterItem.function = functionList[i];
			girdViewData.add(adapterItem);
		}
	}

	
	private void initOptionsData() {
		String[] options = getResources().getStringArray(R.array.cook_me_option);
		int[] optionsIds = new int[] { R.mipmap.icon_me_starred,
				R.mipmap.icon_me_message, R.mipmap.icon_join_chef,
				R.mipmap.icon_me_share, R.mipmap.icon_me_help,
				R.mipmap.icon_me_more };
		List<MoreSectionAdapter.MoreBean> moreBeanList = new ArrayList<MoreSectionAdapter.MoreBean>();
		// Walks the six options and cuts them into sections at indices 1, 4 and 5. For example,
		// i=1 copies [starred, message] into "0", i=4 copies [join chef, share, help] into "1",
		// and i=5 puts [more] into "2". The last item of each section has its divider hidden, and
		// the working list is copied before clear() so the stored sections keep their items.
		for (int i = 0; i < options.length; i++) {
			MoreSectionAdapter.MoreBean moreBean = new MoreSectionAdapter.MoreBean();
			moreBean.drawableId = optionsIds[i];
			moreBean.text = options[i];
			moreBeanList.add(moreBean);
			if (i == 1) {
				// 第一组
				moreBean.showline = false;
				List<MoreSectionAdapter.MoreBean> moreBeanList1 = new ArrayList<MoreSectionAdapter.MoreBean>();
				moreBeanList1.addAll(moreBeanList);
				// 放入Map中
				listViewData.put("0", moreBeanList1);
				moreBeanList.clear();
			} else if (i == 2) {
				// Index 2 becomes the first entry of section "1"; its label depends on chef
				// status, and MyBroadcastReceiver rewrites this same entry after login.
				if (LoginUtil.getIsChef()) {
					moreBean.text = "我是厨师";
				} else {
					moreBean.text = "申请成为厨师";
				}
			} else if (i == 4) {
				moreBean.showline = false;
				// 第二组
				List<MoreSectionAdapter.MoreBean> moreBeanList2 = new ArrayList<MoreSectionAdapter.MoreBean>();
				moreBeanList2.addAll(moreBeanList);
				listViewData.put("1", moreBeanList2);
				moreBeanList.clear();
			} else if (i == 5) {
				moreBean.showline = false;
				List<MoreSectionAdapter.MoreBean> moreBeanList3 = new ArrayList<MoreSectionAdapter.MoreBean>();
				moreBeanList3.addAll(moreBeanList);
				listViewData.put("2", moreBeanList3);
				moreBeanList.clear();
			}
		}
	}

	/**
	 * Asks the server only when an account is cached. The new fund is written back through
	 * LoginUtil.setAccountInfo and the raw prmOut text is shown. Parse failures are only printed,
	 * and onErrorHappened leaves the old text in place.
	 */
	private void getBalcance() {
		if (LoginUtil.getAccountInfo() != null) {
			RequestManage requestManage = new RequestManage(mContext);
			requestManage.getBalance(GetBalanceRes.class,
					new UIDataListener<GetBalanceRes>() {
						@Override
						public void onDataChanged(GetBalanceRes data) {
							try {
								DCAccount dcAccount = LoginUtil.getAccountInfo();
								dcAccount.setAccountFund(Double.valueOf(data.prmOut));
								LoginUtil.setAccountInfo(dcAccount);
								tv_balance.setText("账户余额:" + data.prmOut);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onErrorHappened(String errorCode,
								String errorMessage) {

						}
					});
		} else {
			// With no account the header is reset to the logged-out prompt.
			userName.setText("点击登录");
			tv_balance.setText("我的厨房我做主");
		}
	}

	@Override
	protected void initLinsener() {
		
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Pairs with addLoginReceiver, called from initWidget.
		mContext.unregisterReceiver(myBroadcastReceiver);
	}

	@Override
	public void adapterCallBack(Object object, View viewId, int positon) {
		// Every tap first passes the login gate; when LoginUtil.go2Login returns true the callback
		// stops here.
		if (LoginUtil.go2Login(mContext)) {
            return;
        }
		// A null view marks a tap in the option list, identified by its icon id; a non-null view
		// marks a grid tap, identified by its position.
		if (viewId == null) {
			MoreSectionAdapter.MoreBean moreBean = (MoreSectionAdapter.MoreBean)object;
			switch (moreBean.drawableId) {
				case R.mipmap.icon_join_chef:
					if (!LoginUtil.go2Login(mContext)) {
						if (LoginUtil.getIsChef()) {
							startActivity(new Intent(mContext,ChefTabActivity.class));
						}else {
							startActivity(new Intent(mContext,CookApplyActivity.class));
						}
					}
					break;
	
				case R.mipmap.icon_me_more:
					if (!LoginUtil.go2Login(mContext)) {
						startActivity(new Intent(mContext, MoreActivity.class));
					}
					break;
	
				case R.mipmap.icon_me_message:
					if (!LoginUtil.go2Login(mContext)) {
						startActivity(new Intent(mContext, MyMessageActivity.class));
					}
					break;
					
				case R.mipmap.icon_me_starred:
					if (!LoginUtil.go2Login(mContext)) {
						startActivity(new Intent(mContext, CollectionActivity.class));
					}
					break;
	
				case R.mipmap.icon_me_help:
					// ACTION_DIAL only opens the dialer with the number filled in, and the user
					// still has to place the call.
					Intent intent = new Intent(Intent.ACTION_DIAL);
					Uri data = Uri.parse("tel:4001234567");
					intent.setData(data);
					startActivity(intent);
					break;
	
				case R.mipmap.icon_me_share:
					ShareUtils.share(mContext);
					break;

				default:
					break;
			}
		} else {
			// Positions follow the grid icon order set in initMeFunctionData: order, chef, card.
			switch (positon) {
				case 0:// 我的订单
					startActivity(new Intent(mContext, MyOrderViewActivity.class));
					break;
	
				case 1://我的厨房
					startActivity(new Intent(mContext,MyCookActivity.class));
					break;
	
				case 2:// 余额
					startActivity(new Intent(mContext, MoneyFlowsActivity.class));
					break;
				default:
					break;
			}
		}
	}
	
	/***
	 * 所有的返回的数据都在这里面
	 * 
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Name of the per-user avatar file; every branch saves under it, so a new picture replaces
		// the old one.
		String fileName = "head" + LoginUtil.getUserName();
		Environment.getExternalStorageDirectory();
		switch (requestCode) {
		// Result of a crop started below. The cropped bitmap is saved, and then both image caches
		// are cleared because the file URI stays the same and a cached copy would otherwise be
		// shown.
		case FLAG_CROP_PHONE:
			if (resultCode == Activity.RESULT_OK) {
				Bitmap bmap = (Bitmap) data.getParcelableExtra("data");
				img_head.setImageBitmap(bmap);
				if (bmap != null) {
					try {
						file = FileUtils.saveBitmap(bmap, fileName);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				imageLoader.clearMemoryCache();
				imageLoader.clearDiscCache();
				imageLoader.displayImage("file://" + file, img_head, options1);
			}
			break;
		case TAKE_PHOTO_ALBUM:
			if (resultCode == Activity.RESULT_OK) {
				// Some pickers honour the crop extras from toPhotoAlbum and return a bitmap.
				// Others return only a URI, which is decoded, saved and sent to the crop activity
				// as a 3:3, 150 by 150 square.
				Bitmap bm = data.getParcelableExtra("data");
				if (bm == null) {
					try {
						Uri selectedImage = data.getData();
						InputStream is = mContext.getContentResolver().openInputStream(selectedImage);
						bm = BitmapFactory.decodeStream(is);
						is.close();
						file = FileUtils.saveBitmap(bm, fileName);
						Intent intent = new Intent();
						intent.setAction("com.android.camera.action.CROP");
						intent.setDataAndType(Uri.fromFile(file), "image/*");
						intent.putExtra("crop", "true");
						intent.putExtra("aspectX",3);
						intent.putExtra("aspectY",3);
						intent.putExtra("outputX",150);
						intent.putExtra("outputY",150);
						intent.putExtra("return-data", true);
						startActivityForResult(intent, FLAG_CROP_PHONE);
					} catch (Exception  e) {
						e.printStackTrace();
					}
				} 
				// Saves whichever bitmap is now in hand, returned inline or decoded above, and
				// shows it at once; a crop started above later writes over the same file.
				if (bm != null) {
					try {
						file = FileUtils.saveBitmap(bm, fileName);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				imageLoader.clearMemoryCache();
				imageLoader.clearDiscCache();
				imageLoader.displayImage("file://" + file, img_head, options1);
			}
			break;
		case TAKE_PICTURE:
			if (resultCode == Activity.RESULT_OK) {
				// The camera thumbnail from the "data" extra is saved first because the crop
				// activity is given a file URI, not the bitmap.
				Bitmap bm = (Bitmap) data.getExtras().get("data");
				file = FileUtils.saveBitmap(bm, fileName);
				Intent intent = new Intent();
				intent.setAction("com.android.camera.action.CROP");
				intent.setDataAndType(Uri.fromFile(file), "image/*");
				intent.putExtra("crop", "true");
				intent.putExtra("aspectX",3);
				intent.putExtra("aspectY",3);
				intent.putExtra("outputX",150);
				intent.putExtra("outputY",150);
				intent.putExtra("return-data", true);
				startActivityForResult(intent, FLAG_CROP_PHONE);
			}
			break;
		}
	}
	 /**
	  * Reacts to "loginSuccess" by bringing the chef label, name, balance and avatar in line with
	  * the new session.
	  */
	 class MyBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("loginSuccess".equals(intent.getAction())) {
				if (LoginUtil.getIsChef()) {
					// Entry 0 of section "1" is the chef option placed there by initOptionsData,
					// and the adapter is told to redraw after its label changes.
					listViewData.get("1").get(0).text = "我是厨师";
					meOptionsAdapter.setDateChange();
				}else {
					listViewData.get("1").get(0).text  = "加入厨师";
					meOptionsAdapter.setDateChange();
				}
				DCAccount dcAccount = LoginUtil.getAccountInfo();
				if (dcAccount != null) {
					userName.setClickable(false);
					userName.setText(LoginUtil.getAccountInfo().getAccountName());
					tv_balance.setText("账户余额:" + dcAccount.getAccountFund());
				} else {
					userName.setClickable(true);
					userName.setText("点击登录");
					tv_balance.setText("我的厨房我做主");
				}
				imageLoader.displayImage(
						"file://" + FileUtils.SDPATH + "head"
								+ LoginUtil.getUserName() + ".JPEG", img_head,
						options1);
			}
		}

	}
}
