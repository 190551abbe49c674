/*
 * Lists the user's saved favourites and lets them open or remove one. getData fetches the list
 * into dataList, and showData then inflates either the list stub or the empty stub, creating the
 * adapter over that same list. A CollectionEvent posted through EventBus refetches into dataList
 * and refreshes the adapter without touching the stubs. Registration happens in initWidget and is
 * undone in onDestroy. Tapping a row opens a detail screen chosen by service type name, and a long
 * press confirms and then cancels the favourite on the server before removing the row.
 */
package com.soltalix.yilutong.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.soltalix.yilutong.R;
import com.soltalix.yilutong.bean.DCAccount;
import com.soltalix.yilutong.bean.DCCollection;
import com.soltalix.yilutong.bean.DCService;
import com.soltalix.yilutong.bean.DCServiceType;
import com.soltalix.yilutong.bean.even.CollectionEvent;
import com.soltalix.yilutong.bean.res.CollectionListRes;
import com.soltalix.yilutong.businessinterface.UIDataListener;
import com.soltalix.yilutong.ui.ComboDetailActivity;
import com.soltalix.yilutong.ui.LocalSpecialDetailActivity;
import com.soltalix.yilutong.ui.TodaySpecialDetailActivity;
import com.soltalix.yilutong.ui.adapter.CollectionAdapter;
import com.soltalix.yilutong.ui.adapter.IAdapterCallBack;
import com.soltalix.yilutong.utils.L;
import com.soltalix.yilutong.utils.ToastUtil;
import com.soltalix.yilutong.utils.http.RequestManage;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CollectionFrament extends BaseFragment implements
		IAdapterCallBack, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {
	/**
	 * Stays null until showData takes the non-empty branch, which is why the refresh paths check
	 * it first.
	 */
	private CollectionAdapter adapter;
	/**
	 * Exactly one of the two stubs is inflated by showData, depending on whether dataList has
	 * entries.
	 */
	private ViewStub viewStubEmpty;
	private TextView tvEmptyText;
	private TextView tvEmptyDescribe;
	private ImageView imgEmpty;
	/**
	 * Texts for the empty view, read from string resources in onStart and applied when the empty
	 * stub is shown.
	 */
	private String emptyStr = "";
	private String emptyDescribe = "";
	/**
	 * The adapter is built over this very list, so clear and addAll followed by
	 * notifyDataSetChanged update the rows in place.
	 */
	private List<DCCollection> dataList = new ArrayList<>();
	private ViewStub viewStubList;
	private ListView lvList;

	@Override
	protected int setFragmentViewId() {
		return R.layout.fragment_collection;
	}

	@Override
	public void initWidget() {
		// Registering here makes EventBus deliver CollectionEvent to onEventMainThread; the
		// matching unregister is in onDestroy.
		EventBus.getDefault().register(this);
		viewStubEmpty = (ViewStub) getView(R.id.view_stub_empty);
		viewStubList = (ViewStub) getView(R.id.view_stub_list);
	}

	@Override
	public void onStart() {
		super.onStart();
		emptyStr = getString(R.string.collect_describe);
		emptyDescribe = getString(R.string.collect_nothing);
	}

	@Override
	protected void fillData() {
		getData();
	}

	@Override
	protected void initLinsener() {
	}

	@Override
	public void adapterCallBack(Object object, View viewId, int positon) {
	}

	private void getData() {
		new RequestManage(mContext).findMyCollectionList(
				CollectionListRes.class,
				new UIDataListener<CollectionListRes>() {
					@Override
					public void onDataChanged(CollectionListRes data) {
						L.i("lzrtest", "收藏列表，返回结果：  " + getJsonString(data));
						// A null response or a null prmOut leaves both the list and the screen
						// untouched, so neither stub is inflated.
						if (data != null && data.prmOut != null) {
							dataList.clear();
							dataList.addAll(data.prmOut);
							// the adapter is only created in showData()
							if (adapter != null)
								adapter.notifyDataSetChanged();
							showData();
						}
					}

					@Override
					public void onErrorHappened(String errorCode,
							String errorMessage) {
						L.i("lzrtest", "收藏列表，错误码：  " + errorCode + ",  "
								+ errorMessage);
						// On error the current dataList decides the view; on a first load it is
						// still empty, so the empty stub is shown.
						showData();
					}
				});
	}

	/**
	 * EventBus calls this on the main thread for each posted CollectionEvent; unlike getData it
	 * never calls showData, so new data only reaches the screen if the list stub was already
	 * built.
	 */
	public void onEventMainThread(CollectionEvent event) {
		new RequestManage(mContext).findMyCollectionList(
				CollectionListRes.class,
				new UIDataListener<CollectionListRes>() {
					@Override
					public void onDataChanged(CollectionListRes data) {
						L.i("lzrtest", "收藏列表，返回结果：  " + getJsonString(data));
						if (data != null && data.prmOut != null) {
							dataList.clear();
							dataList.addAll(data.prmOut);
							// the adapter is only created in showData()
							if (adapter != null)
								adapter.notifyDataSetChanged();
						}
					}

					@Override
					public void onErrorHappened(String errorCode,
							String errorMessage) {
						L.i("lzrtest", "收藏列表，错误码：  " + errorCode + ",  "
								+ errorMessage);
					}
				});
	}

	private void showData() {
		if (dataList != null && dataList.size() > 0) {
			// Inflating the list stub makes lv_list findable, and the adapter and both click
			// listeners are attached to it.
			viewStubList.inflate();
			lvList = (ListView) getView(R.id.lv_list);
			adapter = new CollectionAdapter<DCCollection>(mContext, dataList,
					this);
			lvList.setAdapter(adapter);
			lvList.setOnItemClickListener(this);
			lvList.setOnItemLongClickListener(this);
		} else {
			// The empty branch inflates its stub, fills the two texts and sets the empty-state
			// image.
			viewStubEmpty.inflate();
			tvEmptyText = (TextView) getView(R.id.tv_empty_text);
			tvEmptyDescribe = (TextView) getView(R.id.tv_empty_describe);
			tvEmptyText.setText(emptyStr);
			tvEmptyDescribe.setText(emptyDescribe);
			imgEmpty = (ImageView) getView(R.id.img_empty);
			imgEmpty.setImageResource(R.mipmap.ic_collection_empty);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		DCCollection collection = (DCCollection) adapterView.getAdapter()
				.getItem(i);
		if (collection != null && collection.getService() != null) {
			Intent intent = null;
			DCService service = collection.getService();
			DCServiceType type = service.getServiceType();
			// Chooses the detail screen by comparing the trimmed type name with three fixed names,
			// so a padded name still matches, e.g. " 套餐 " opens ComboDetailActivity.
			if (type.getTypeName().trim().equals("土特产")) {
				intent = new Intent(mContext, LocalSpecialDetailActivity.class);
			} else if (type.getTypeName().trim().equals("特价菜")) {
				intent = new Intent(mContext, TodaySpecialDetailActivity.class);
			} else if (type.getTypeName().trim().equals("套餐")) {
				intent = new Intent(mContext, ComboDetailActivity.class);
			}
			// Other types have no detail screen.
			if (intent == null) {
				return;
			}
			// The detail screens receive only the service id, inside a Bundle stored under the
			// extra "item".
			Bundle b = new Bundle();
			b.putInt("serviceId", service.getServiceId());
			intent.putExtra("item", b);
			startActivity(intent);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> adapterView, View view,
			final int i, long l) {
		DCCollection item = (DCCollection) adapterView.getAdapter().getItem(i);
		// A fresh DCCollection with state 0 is sent instead of the row itself, carrying only the
		// seller id, collection type and account id copied from the row.
		final DCCollection collection = new DCCollection();
		collection.setCollectionState(0);
		collection.setServiceSellerId(item.getServiceSellerId());
		collection.setCollectionType(item.getCollectionType());
		DCAccount account = new DCAccount();
		account.setAccountId(item.getAccount().getAccountId());
		collection.setAccount(account);
		new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
				.setTitleText("取消收藏该商品").setCancelText("舍不得")
				.setConfirmText("干掉它").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(final SweetAlertDialog sweetAlertDialog) {
						// The confirm dialog closes before the request starts, and the callbacks
						// dismiss it again.
						sweetAlertDialog.dismiss();

						new RequestManage(mContext)
								.cancelCollection(collection, String.class,
										new UIDataListener<String>() {
											@Override
											public void onDataChanged(
													String data) {
												sweetAlertDialog.dismiss();
												// Removes the row at the long-pressed position
												// captured when the dialog opened, then redraws the
												// list.
												dataList.remove(i);
												adapter.notifyDataSetChanged();
												ToastUtil.showShort("取消成功");
											}

											@Override
											public void onErrorHappened(
													String errorCode,
													String errorMessage) {
												sweetAlertDialog.dismiss();
												// The server's message is shown when there is one;
												// otherwise a generic failure toast appears.
												if (!TextUtils
														.isEmpty(errorMessage)) {
													ToastUtil
															.showShort(errorMessage);
												} else
													ToastUtil
															.showShort("请求失败");
											}
										});
					}
				}).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sweetAlertDialog) {
						sweetAlertDialog.dismiss();
					}
				}).show();

		// Returning true consumes the long press, so onItemClick does not also run for it.
		return true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
