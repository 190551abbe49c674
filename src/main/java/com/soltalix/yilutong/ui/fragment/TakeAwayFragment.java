/*
 * Takeaway menu for one cook. fillData reads the seller bean from the bundle and requests that
 * cook's dishes, falling back to a local JSON file if the request fails. getData groups the dishes
 * by service type into a left category list and a right sectioned list. Clicking a category
 * scrolls the right list to its section, and scrolling the right list highlights the matching
 * category; isScroll suppresses one highlight pass after a click. Adapter callbacks add and remove
 * dishes in dishBuy, which drives the badge, the total, the cart popup and the order screen.
 * updateSum sets sum, and the pay actions read it.
 */
package com.soltalix.yilutong.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.gc.materialdesign.views.ButtonFloat;
import com.gc.materialdesign.views.ButtonRectangle;
import com.readystatesoftware.viewbadger.BadgeView;
import com.soltalix.yilutong.R;
import com.soltalix.yilutong.bean.DCCombo;
import com.soltalix.yilutong.bean.DCCookBean;
import com.soltalix.yilutong.bean.DCCookService;
import com.soltalix.yilutong.bean.DCServiceType;
import com.soltalix.yilutong.bean.res.CookServiceRes;
import com.soltalix.yilutong.bean.res.HotComboListRes;
import com.soltalix.yilutong.businessinterface.UIDataListener;
import com.soltalix.yilutong.ui.ComboDetailActivity;
import com.soltalix.yilutong.ui.TakeAwayOrderCarActivity;
import com.soltalix.yilutong.ui.adapter.DishStyleAdapter;
import com.soltalix.yilutong.ui.adapter.IAdapterCallBack;
import com.soltalix.yilutong.ui.adapter.TakeAwayDishAdapter;
import com.soltalix.yilutong.utils.FileUtils;
import com.soltalix.yilutong.utils.LoginUtil;
import com.soltalix.yilutong.utils.ToastUtil;
import com.soltalix.yilutong.utils.http.RequestManage;
import com.soltalix.yilutong.widget.TakeAwayCarPopu;
import com.soltalix.yilutong.widget.pinnedheader.PinnedHeaderListView;
import com.soltalix.yilutong.widget.ripplelayout.RevealLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TakeAwayFragment extends BaseFragment implements IAdapterCallBack, View.OnClickListener {

    private LayoutInflater layoutInflater;
    private PinnedHeaderListView right_listview;//右side的list
    /**
     * Holds one type name per category, in the same order as dcServiceType.
     */
    private String[] leftStr;//左边的常量数据
    private ListView left_listView;//左边的listview
    private DishStyleAdapter cookDishStyleAdapter;//左边的listview的适配器
    private TakeAwayDishAdapter dishAdapter;
    /**
     * Replaced wholesale by the list in each response.
     */
    private List<DCCookService> dcCookService = new ArrayList<DCCookService>();
    /**
     * Distinct dish types in the order they are first seen; getData appends to it.
     */
    private List<DCServiceType> dcServiceType = new ArrayList<DCServiceType>();
    /**
     * Maps the type id, as a string, to the dishes of that type.
     */
    private Map<String, List<DCCookService>> dishSelect = new HashMap<String, List<DCCookService>>();
    private BadgeView badgeView;
    private ButtonFloat menu;//查看购物车

    /**
     * Set false by a left click and set back to true by the next onScroll call.
     */
    private boolean isScroll = true;//点击左边的listview右边自动滑动，不需要设置左边的listview的背景颜色

    private TakeAwayCarPopu takeAwayCarPopu;

    private ButtonRectangle bt_pay;
    /**
     * The cart: dishes whose buy count is above zero, kept in the order they were first added.
     */
    private List<DCCookService> dishBuy = new ArrayList<>();

    /**
     * Also carries the cart total to the order screen through setHeathCard.
     */
    private DCCookBean seller;

    private TextView tv_sum;
    //动画相关的

    private ViewGroup anim_mask_layout;//动画层
    private RevealLayout mRevealLayout;

    @Override
    protected int setFragmentViewId() {
        return R.layout.fragment_takeaway_dish;
    }

    public static TakeAwayFragment newInstance(String sellerId, String param2) {
        TakeAwayFragment fragment = new TakeAwayFragment();
        Bundle args = new Bundle();
        args.putString("param1", sellerId);
        args.putString("param2", param2);
        fragment.setArguments(args);
        // Stores the two values under param1 and param2, while fillData reads the seller through
        // getBundleValue with key "item".
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initWidget() {
        layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        right_listview = getView(R.id.pinnedListView);
        left_listView = getView(R.id.left_listview);
        menu = getView(R.id.menu);
        tv_sum = getView(R.id.tv_sum);
        bt_pay = getView(R.id.bt_pay);
        mRevealLayout = getView(R.id.reveal_layout);
        // The badge is attached to the cart button and starts at "0"; adapterCallBack updates it
        // with the total item count.
        badgeView = new BadgeView(mContext, menu);
        badgeView.setText("0");
        badgeView.show();


    }

    @Override
    protected void fillData() {
        /**
         * 获取数据
         */
        seller = getBundleValue(bundle, TYPE_BEAN, "item");
        new RequestManage(mContext).findCookCuisine("" + seller.getCookId(), CookServiceRes.class, new UIDataListener<CookServiceRes>() {
            @Override
            public void onDataChanged(CookServiceRes data) {
                getData(data);
            }

            @Override
            public void onErrorHappened(String errorCode, String errorMessage) {
                ToastUtil.showShort("网络异常,看看本地的数据呗");
                // Offline fallback: parses a locally stored JSON file into the same response type
                // and loads it the same way.
                getData(JSON.parseObject(FileUtils.readTxtFile("cookcuisinejson"), CookServiceRes.class));
            }
        });
    }

    /**
     * Builds categories in two passes. The first pass collects distinct types in first-seen order,
     * using a map as a seen-set. The second gathers each type's dishes. Example: dishes with type
     * ids 3, 5, 3 give dcServiceType [3, 5], with dishSelect "3" → [d0, d2] and "5" → [d1].
     */
    private void getData(CookServiceRes data) {
        // 解析，并加载
        dcCookService = data.prmOut;
        Map<String, DCServiceType> servieType = new HashMap<String, DCServiceType>();
        for (DCCookService dcCookService1 : dcCookService) {
            // Ids are compared as strings, so a type is added only on its first occurrence; the
            // put below merely overwrites it.
            if (servieType.get("" + dcCookService1.getServiceType().getServiceTypeId()) == null) {
                dcServiceType.add(dcCookService1.getServiceType());
            }
            servieType.put("" + dcCookService1.getServiceType().getServiceTypeId(), dcCookService1.getServiceType());
        }

        leftStr = new String[dcServiceType.size()];
        for (int i = 0; i < dcServiceType.size(); i++) {
            leftStr[i] = dcServiceType.get(i).getTypeName();
            int styleId = dcServiceType.get(i).getServiceTypeId();
            List<DCCookService> dcCookServiceList = new ArrayList<>();
            for (int j = 0; j < dcCookService.size(); j++) {
                DCCookService dcCookService1 = dcCookService.get(j);
                if (dcCookService1.getServiceType().getServiceTypeId() == styleId) {
                    dcCookServiceList.add(dcCookService1);
                }
                // Putting the same list object on every j still leaves exactly one entry per type.
                dishSelect.put("" + styleId, dcCookServiceList);
            }
            dishAdapter = new TakeAwayDishAdapter(mContext, dcServiceType, dcCookService, dishSelect, this);
            right_listview.setAdapter(dishAdapter);

            cookDishStyleAdapter = new DishStyleAdapter(mContext, dcServiceType, this);
            left_listView.setAdapter(cookDishStyleAdapter);
        }
    }

    @Override
    protected void initLinsener() {
        bt_pay.setOnClickListener(this);
        left_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view,
                                    int position, long arg3) {
                // 当左边的listview被点击时，右边跳到指定位置
                // 要注意各个item的样式不同

                isScroll = false;
                // Only visible rows exist as children, so child i is adapter position firstVisible
                // + i, and only visible rows are recolored.
                for (int i = 0; i < left_listView.getChildCount(); i++) {
                    if (left_listView.getFirstVisiblePosition() + i == position) {
                        left_listView.getChildAt(i).setBackgroundColor(Color.rgb(255, 255, 255));
                    } else {
                        left_listView.getChildAt(i).setBackgroundColor(Color.TRANSPARENT);
                    }
                }

                // Converts a category index into a right-list position. Each earlier section
                // counts its dishes plus one header row. Example: sections of 2 and 3 dishes with
                // position 2 give (2+1)+(3+1) = 7.
                int rightSection = 0;
                for (int i = 0; i < position; i++) {
                    rightSection += dishAdapter.getCountForSection(i) + 1;
                }
                right_listview.setSelection(rightSection);
            }

        });
        right_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView arg0, int arg1) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

                // After a click-driven jump, one pass is skipped so the row the user clicked stays
                // highlighted.
                if (isScroll) {
                    for (int i = 0; i < left_listView.getChildCount(); i++) {
                        // getSectionForPosition maps the top visible right-list item to its
                        // category index.
                        if (left_listView.getFirstVisiblePosition() + i == dishAdapter.getSectionForPosition(firstVisibleItem)) {
                            left_listView.getChildAt(i).setBackgroundColor(Color.rgb(255, 255, 255));
                        } else {
                            left_listView.getChildAt(i).setBackgroundColor(Color.TRANSPARENT);
                        }
                    }
                } else {
                    isScroll = true;
                }

            }
        });
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty cart a dialog is shown instead of the popup.
                if (dishBuy.size() == 0) {
                    new SweetAlertDialog(mContext)
                            .setTitleText("message")
                            .setContentText("您的购物车还没有东西喔")
                            .show();
                } else {
                    // A new popup is made on each open. It is kept in the field so later adapter
                    // callbacks can refresh its list.
                    takeAwayCarPopu = new TakeAwayCarPopu();
                    takeAwayCarPopu.setLinstenner(TakeAwayFragment.this);
                    takeAwayCarPopu.setCarList(dishBuy);
                    takeAwayCarPopu.show(getActivity().getSupportFragmentManager(), "1");
                }
            }
        });

    }

    /**
     * Total is the sum of buyCount × discounted price, accumulated in float; for example 2 × 12.5
     * + 1 × 8 gives 33.0. It is also stored in sum, so paying uses the total from the most recent
     * cart change.
     */
    private float updateSum(List<DCCookService> dcService) {
        float totalSum = 0;
        for (DCCookService dcCookService : dcService) {
            totalSum += dcCookService.getBuyCount() * dcCookService.getServiceDiscountPrice().doubleValue();
        }
        sum = totalSum;
        return totalSum;
    }

    /**
     * 获得外卖数量
     *
     * @return
     */
    private int getTakeAwayCount(List<DCCookService> dcService) {
        // Adds up the buy counts, so two of one dish and one of another give a badge of 3.
        int count = 0;
        for (DCCookService dcCookService : dcService) {
            count += dcCookService.getBuyCount();
        }
        return count;
    }

    /**
     * 加减或者减点击
     *
     * @param object
     * @param viewId
     * @param positon
     */
    @Override
    public void adapterCallBack(Object object, View viewId, int positon) {
        // The clicked control's id selects the action, and object is the dish (or cart item)
        // involved.
        switch (viewId.getId()) {
            case R.id.addandsub://购物按钮
                DCCookService dcService = (DCCookService) object;
                // A positive count keeps the dish in the cart. An existing entry is removed and
                // reinserted at the same index, so the order stays the same and the list holds the
                // instance just passed in (contains and indexOf go by equals).
                if (dcService.getBuyCount() > 0) {
                    if (dishBuy.contains(dcService)) {
                        int index = dishBuy.indexOf(dcService);
                        dishBuy.remove(dcService);
                        dishBuy.add(index, dcService);
                    } else {
                        dishBuy.add(dcService);
                    }
                } else {
                    // A count of zero takes the dish out; remove does nothing if the dish isn't
                    // there.
                    dishBuy.remove(dcService);
                }
                badgeView.setText("" + getTakeAwayCount(dishBuy));
                dishAdapter.setDataChange(dcService);
                if (takeAwayCarPopu != null) {
                    takeAwayCarPopu.setCarList(dishBuy);
                }
                tv_sum.setText("共计" + updateSum(dishBuy) + "元");
                break;
            // Deleting from the popup removes the dish whatever its count, then refreshes the
            // badge, adapter, popup and total the same way as above.
            case R.id.btn_cancel://购物车删除项
                DCCookService dcService1 = (DCCookService) object;
                dishBuy.remove(dcService1);
                badgeView.setText("" + getTakeAwayCount(dishBuy));
                dishAdapter.setDataChange(dcService1);
                if (takeAwayCarPopu != null) {
                    takeAwayCarPopu.setCarList(dishBuy);
                }
                tv_sum.setText("共计" + updateSum(dishBuy) + "元");
                break;
            case R.id.bt_pay://支付开关
                // Continues only when LoginUtil.go2Login returns false.
                if (!LoginUtil.go2Login(mContext)) {
                    if (dishBuy != null && dishBuy.size() == 0) {
                        ToastUtil.showShort("您还没选购商品");
                    } else {
                        Intent intent = new Intent(mContext, TakeAwayOrderCarActivity.class);
                        Bundle b = new Bundle();
                        // The total travels as a string in the seller bean, e.g. "33.0".
                        seller.setHeathCard("" + sum);
                        b.putParcelable("item", seller);
                        // The cast relies on dishBuy being an ArrayList, which its initializer
                        // ensures.
                        b.putParcelableArrayList("itemList", (ArrayList<? extends Parcelable>) dishBuy);
                        intent.putExtra("tag", b);
                        startActivity(intent);
                    }
                }
                break;

            case R.id.moreMessage://更多菜品信息
                // Looks up combo details by the dish's service id and opens the first combo
                // returned; errors are ignored.
                new RequestManage(mContext).getComoDetail("" + ((DCCookService) object).getServiceId(), HotComboListRes.class, new UIDataListener<HotComboListRes>() {
                    @Override
                    public void onDataChanged(HotComboListRes data) {
                        if (data.prmOut != null && !data.prmOut.isEmpty()) {
                            DCCombo combo = data.prmOut.get(0);
                            if (combo != null) {
                                Intent intent = new Intent(mContext, ComboDetailActivity.class);
                                Bundle b = new Bundle();
                                b.putParcelable("bean", combo);
                                // The detail screen receives type 1 along with the combo.
                                b.putInt("type", 1);
                                intent.putExtra("item", b);
                                startActivity(intent);
                            }
                        }
                    }

                    @Override
                    public void onErrorHappened(String errorCode, String errorMessage) {

                    }
                });
                break;
            default:
                break;


        }

    }

    /**
     * Written only by updateSum and read by both pay paths; it is 0 until the first cart change.
     */
    float sum;

    @Override
    public void onClick(View v) {
        // The pay logic here is the same as the bt_pay case in adapterCallBack.
        switch (v.getId()) {
            //支付
            case R.id.bt_pay:
                if (!LoginUtil.go2Login(mContext)) {
                    if (dishBuy != null && dishBuy.size() == 0) {
                        ToastUtil.showShort("您还没选购商品");
                    } else {
                        Intent intent = new Intent(mContext, TakeAwayOrderCarActivity.class);
                        Bundle b = new Bundle();
                        seller.setHeathCard("" + sum);
                        b.putParcelable("item", seller);
                        b.putParcelableArrayList("itemList", (ArrayList<? extends Parcelable>) dishBuy);
                        intent.putExtra("tag", b);
                        startActivity(intent);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Puts v in a fresh overlay on the decor view at start_location and moves it toward the cart
     * button over 800 ms. X moves linearly and Y accelerates, which bends the path. Example: a
     * start of (300, 400) with the menu at y 1200 gives endX = -260 and endY = 800.
     */
    private void setAnim(final View v, int[] start_location) {
        anim_mask_layout = null;
        anim_mask_layout = createAnimLayout();
        // v is added before addViewToAnimLayout sets its margins, and those margins decide where
        // it starts.
        anim_mask_layout.addView(v);//把动画小球添加到动画层
        final View view = addViewToAnimLayout(anim_mask_layout, v, start_location);
        int[] end_location = new int[2];// 存储购物车按钮的坐标
        menu.getLocationInWindow(end_location);

        // 计算位移
        int endX = 0 - start_location[0] + 40;// 动画位移的X坐标
        int endY = end_location[1] - start_location[1];// 动画位移的y坐标
        TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX, 0, 0);
        translateAnimationX.setInterpolator(new LinearInterpolator());
        translateAnimationX.setRepeatCount(0);// 动画重复执行的次数
        translateAnimationX.setFillAfter(true);

        TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, endY);
        translateAnimationY.setInterpolator(new AccelerateInterpolator());
        translateAnimationY.setRepeatCount(0);// 动画重复执行的次数
        translateAnimationX.setFillAfter(true);

        // With false, each child keeps its own interpolator; a shared one would make the path
        // straight.
        AnimationSet set = new AnimationSet(false);
        set.setFillAfter(false);
        set.addAnimation(translateAnimationY);
        set.addAnimation(translateAnimationX);
        set.setDuration(800);// 动画的执行时间
        view.startAnimation(set);
        // 动画监听事件
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                v.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                v.setVisibility(View.GONE);
            }
        });

    }

    /**
     * @Description: 创建动画层
     */
    private ViewGroup createAnimLayout() {

        // Attaching to the decor view lets the overlay cover the whole window, above the
        // fragment's own layout.
        ViewGroup rootView = (ViewGroup) getActivity().getWindow().getDecorView();
        LinearLayout animLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(lp);
        animLayout.setId(0x00);
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);
        return animLayout;
    }

    /**
     * @Description: 设置View在动画层中的位置
     */
    private View addViewToAnimLayout(final ViewGroup vg, final View view,
                                     int[] location) {

        int x = location[0];
        int y = location[1];
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The overlay fills the decor view, so these margins offset the view by the given location
        // from its top-left corner.
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);
        return view;

    }

}
