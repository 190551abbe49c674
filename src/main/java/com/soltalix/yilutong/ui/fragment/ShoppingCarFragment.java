/*
 * Shows the user's shopping cart for one goods type, backed by a local goods table. loadData reads
 * the rows on a worker thread, deletes those not added today and rereads the rest. It posts the
 * list to fillDataHandler, which inflates either the cart list, with its price label and
 * settlement button, or the empty layout. Quantity changes arrive through adapterCallBack, which
 * recomputes the total on another worker thread, posts it to changePriceHandler and writes the
 * changed row back. Settlement checks the stored counts before opening the order screen.
 */
package com.soltalix.yilutong.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.ListView;
import android.widget.TextView;

import com.gc.materialdesign.views.ButtonRectangle;
import com.soltalix.yilutong.R;
import com.soltalix.yilutong.bean.greenbean.DCGoods;
import com.soltalix.yilutong.ui.OrderDetailActivity;
import com.soltalix.yilutong.ui.adapter.IAdapterCallBack;
import com.soltalix.yilutong.ui.adapter.ShoppingCarAdapter;
import com.soltalix.yilutong.utils.LoginUtil;
import com.soltalix.yilutong.utils.TimeUtils;
import com.soltalix.yilutong.utils.ToastUtil;
import com.soltalix.yilutong.utils.db.DCGoodsDaoHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ShoppingCarFragment extends BaseFragment implements IAdapterCallBack, View.OnClickListener {

    /**
     * These are message tags carried in arg1; each handler acts only on its own tag.
     */
    private static final int UPDATE = 0;
    private static final int FILL_DATA = 1;
    private List<DCGoods> dataList = new ArrayList<>();
    private ViewStub viewEmpty, viewShoppingList;
    private TextView tvBrowse, tvPrice;
    private ListView lvShoppingCar;
    private ShoppingCarAdapter adapter;
    /**
     * Kept because inside the handlers' anonymous classes "this" is the Handler, so they use this
     * field to pass the fragment as click listener and adapter callback.
     */
    private ShoppingCarFragment fragment;
    private Context context;
    private ButtonRectangle btnSettlement;
    /**
     * Goods type used for each read from the goods table and passed on to the order screen.
     */
    private int type;

    /**
     * Built without a Looper argument, so handleMessage runs on the thread that constructs the
     * fragment and the worker thread's total is set on the label there. A total of 17.0 shows as
     * ￥17.0元.
     */
    private Handler changePriceHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == UPDATE) {
                StringBuffer sb = new StringBuffer();
                sb.append("￥");
                sb.append((double) msg.obj);
                sb.append("元");
                tvPrice.setText(sb.toString());
            }
        }
    };
    /**
     * A non-empty list inflates the list stub and builds the adapter over dataList itself, the
     * same list the worker filled. An empty or null list inflates the empty layout instead, and
     * its browse text closes the activity.
     */
    private Handler fillDataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == FILL_DATA) {
                List<DCGoods> list = (List<DCGoods>) msg.obj;
                if (list != null && list.size() > 0) {
                    if (!viewShoppingList.isShown()) {
                        if (viewShoppingList instanceof ViewStub) {
                            viewShoppingList.inflate();
                            lvShoppingCar = (ListView) getView(R.id.lv_shopping_car);
                            tvPrice = (TextView) getView(R.id.tv_price);
                            btnSettlement = (ButtonRectangle) getView(R.id.btn_settlement);
                            btnSettlement.setOnClickListener(fragment);

                            // 填充数据
                            adapter = new ShoppingCarAdapter(context, dataList, fragment);
                            lvShoppingCar.setAdapter(adapter);
                        } else {
                            viewShoppingList.setVisibility(View.VISIBLE);
                        }
                    }

                } else {
                    viewEmpty.inflate();
                    tvBrowse = (TextView) getView(R.id.tv_browse);
                    tvBrowse.setOnClickListener(fragment);
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = (int)getBundleValue(bundle, TYPE_INT, "type");
        fragment = this;
        context = getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected int setFragmentViewId() {
        return R.layout.fragment_shopping_car;
    }

    @Override
    public void initWidget() {
        viewEmpty = (ViewStub) getView(R.id.view_stub_empty);
        viewShoppingList = (ViewStub) getView(R.id.view_stub_list);
    }

    @Override
    protected void fillData() {
        loadData();
    }

    private void loadData() {
        dataList.clear();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    dataList.addAll(DCGoodsDaoHelper.getInstance().getDataByType(type, LoginUtil.getUserName()));
                    if (dataList.size() > 0) {
                        for (DCGoods dcCartDate : dataList) {
                            long addTime = dcCartDate.getAddTime();
                            long nowTime = new Date().getTime();
                            // Goods are kept only on the day they were added. An item added
                            // yesterday at 23:50 and loaded today at 00:10 fails isSameDay, and
                            // its row is deleted.
                            if (!TimeUtils.isSameDay(addTime, nowTime)) {
                                DCGoodsDaoHelper.getInstance().deleteData(String.valueOf(dcCartDate.getId()));
                            }
                        }
                        // Rereading after the deletes makes dataList match the table; this second
                        // read happens only when the first read found rows.
                        dataList.clear();
                        dataList.addAll(DCGoodsDaoHelper.getInstance().getDataByType(type, LoginUtil.getUserName()));
                    }

                    Message msg = new Message();
                    msg.arg1 = FILL_DATA;
                    msg.obj = dataList;
                    fillDataHandler.sendMessage(msg);
                }
            }).start();

    }

    @Override
    protected void initLinsener() {

    }

    @Override
    public void adapterCallBack(Object object, View viewId, final int positon) {
        if (object != null) {
            // object is a SparseArray of quantities keyed by list position. Each position from 0
            // to size-1 is expected to have a key, because numList.get(i) is unboxed to an int.
            final SparseArray<Integer> numList = (SparseArray<Integer>) object;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The total is the sum of quantity times price over all positions: quantities
                    // 2 and 1 with prices 3.5 and 10 give 17.0.
                    double totalPrice = 0;
                    int len = numList.size();
                    for (int i = 0; i < len; i++) {
                        DCGoods numsBean = dataList.get(i);
                        totalPrice += numList.get(i) * Double.valueOf(numsBean.getPrice().doubleValue());
                    }

                    Message msg = new Message();
                    msg.arg1 = UPDATE;
                    msg.obj = totalPrice;
                    changePriceHandler.sendMessage(msg);

                    // Only the row at positon is written back, and only when its quantity differs
                    // from the stored count. A quantity of 0 deletes the row by id; any other
                    // number updates or inserts it. The in-memory count changes in both cases.
                    DCGoods dcGoods = dataList.get(positon);
                    int buyNum = numList.get(positon);
                    if (buyNum != dcGoods.getCount()) {
                        if (buyNum == 0) {
                            dcGoods.setCount(buyNum);
                            DCGoodsDaoHelper.getInstance().deleteData(String.valueOf(dcGoods.getId()));
                        } else {
                            dcGoods.setCount(buyNum);
                            DCGoodsDaoHelper.getInstance().updateOrInsertData(dcGoods);
                        }
                    }
                }
            }).start();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_settlement://结算
                // The check rereads the table rather than dataList and sums all counts. So
                // settlement is refused only when no rows exist or every stored count is 0.
                if (!checkGoodsNum()) {
                    ToastUtil.showShort(mContext, "请添加您要购买的商品");
                    return;
                }
                Intent intent = new Intent(mContext, OrderDetailActivity.class);
                Bundle b = new Bundle();
                b.putInt("type", type);
                if (type == 3 || type != 2) {
                }
                // The order screen gets the bundle under "data", with type stored under both
                // "type" and "orderType". This activity finishes right after starting it.
                b.putInt("orderType", this.type);
                intent.putExtra("data", b);
                startActivity(intent);
                getActivity().finish();
                break;
            case R.id.tv_browse: // 逛一逛
                getActivity().finish();
                break;
        }
    }

    /**
     * 验证是否添加商品
     * @return
     */
    private boolean checkGoodsNum() {
        int num = 0;
        List<DCGoods> data = DCGoodsDaoHelper.getInstance().getDataByType(type, LoginUtil.getUserName());
        for (DCGoods dcGoods:data) {
            num += dcGoods.getCount();
        }
        return (num != 0);
    }
}
