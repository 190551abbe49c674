/*
 * Runs a chef's dish-ordering screen: a category list on the left, a sectioned dish list on the
 * right, and a cart panel that slides up from the bottom. fillData loads the chef's services from
 * the network, or from a local JSON file if the request fails, and getData builds the category
 * names and the per-category dish map behind both adapters. Adapter callbacks add or remove dishes
 * in dishBuy. They keep the badge, the cart list and the price tier from updateSum in step. A
 * rebound spring moves the cart panel's Y translation between mRevealPx and mStashPx, and the pay
 * button sends the seller, the sum and the cart to OrderCarActivity.
 */
package com.soltalix.yilutong.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.facebook.rebound.OrigamiValueConverter;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringListener;
import com.facebook.rebound.SpringSystem;
import com.facebook.rebound.ui.Util;
import com.gc.materialdesign.views.ButtonFloat;
import com.gc.materialdesign.views.ButtonRectangle;
import com.gc.materialdesign.views.CheckBox;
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
import com.soltalix.yilutong.ui.OrderCarActivity;
import com.soltalix.yilutong.ui.adapter.CarAdapter;
import com.soltalix.yilutong.ui.adapter.DishAdapter;
import com.soltalix.yilutong.ui.adapter.DishStyleAdapter;
import com.soltalix.yilutong.ui.adapter.IAdapterCallBack;
import com.soltalix.yilutong.utils.FileUtils;
import com.soltalix.yilutong.utils.ToastUtil;
import com.soltalix.yilutong.utils.http.RequestManage;
import com.soltalix.yilutong.widget.pinnedheader.PinnedHeaderListView;
import com.soltalix.yilutong.widget.ripplelayout.RevealLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DishFragment extends BaseFragment implements IAdapterCallBack, View.OnClickListener {
    private DishAdapter dishAdapter;
    private DishStyleAdapter<DCServiceType> cookDishStyleAdapter;
    private List<DCCookService> dcCookService = new ArrayList<>();
    private List<DCServiceType> dcServiceType = new ArrayList<>();
    /**
     * Maps a service type id, as a string, to the dishes of that type; getData fills it and
     * DishAdapter reads it.
     */
    private Map<String, List<DCCookService>> dishSelect = new HashMap<>();
    private String[] leftStr;
    /**
     * The flag is read by the left-list click handler and the right-list scroll listener.
     */
    private boolean isAdd = true;
    /**
     * Cleared by a left-list click so that the next onScroll callback skips re-highlighting and
     * resets the flag instead.
     */
    private boolean isScroll = true;
    private ButtonFloat menu;
    private LinearLayout orderCar;
    private ViewGroup anim_mask_layout;
    /**
     * The dishes currently in the cart; it is shared with CarAdapter and passed to
     * OrderCarActivity on pay.
     */
    private ArrayList<DCCookService> dishBuy = new ArrayList<>();
    private TextView tv_sum, tv_hint;
    private ListView left_listView;
    private LayoutInflater layoutInflater;
    private PinnedHeaderListView right_listview;
    private Handler handler;
    private LinearLayout orderCarStash;
    private ListView carList = null;
    private CarAdapter carAdapter = null;
    private BadgeView badgeView;
    private DCCookBean seller;
    private ButtonRectangle bt_pay;

    private SpringConfig mSelectedSpringConfig;
    // Y translation of the cart panel when it is revealed.
    private float mRevealPx;
    private final SpringSystem springSystem = SpringSystem.create();
    private final Spring mRevealerSpring = springSystem.createSpring();
    private RevealLayout mRevealLayout;
    // Y translation of the cart panel when it is stashed.
    private float mStashPx;

    public static DishFragment newInstance(String sellerId, String param2) {
        DishFragment fragment = new DishFragment();
        Bundle args = new Bundle();
        args.putString("param1", sellerId);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setFragmentViewId() {
        return R.layout.fragment_dish;
    }

    public DishFragment() {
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
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initWidget() {
        layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        right_listview = getView(R.id.pinnedListView);
        left_listView = getView(R.id.left_listview);
        menu = getView(R.id.menu);
        orderCar = getView(R.id.orderCar);
        tv_sum = getView(R.id.tv_sum);
        tv_hint = getView(R.id.tv_hint);
        bt_pay = getView(R.id.bt_pay);
        orderCarStash = (LinearLayout) layoutInflater.inflate(R.layout.order_car_list, null);
        mRevealLayout = getView(R.id.reveal_layout);
        badgeView = new BadgeView(mContext, menu);
        badgeView.setText("0");
        badgeView.show();
    }

    @Override
    protected void fillData() {
        // The seller bean comes from the fragment bundle under "item"; every later step
        // dereferences it, so it must be present.
        seller = (DCCookBean) getBundleValue(bundle, TYPE_BEAN, "item");
        if (seller.getIsBusy() == 1) {
            ((TextView) bt_pay.getChildAt(0)).setText("预约已满");
        }
        // These assignments write tension and friction onto the library's shared
        // SpringConfig.defaultConfig object, not onto a copy.
        mSelectedSpringConfig = SpringConfig.defaultConfig;
        mSelectedSpringConfig.tension = OrigamiValueConverter.tensionFromOrigamiValue(65.2);
        mSelectedSpringConfig.friction = OrigamiValueConverter.frictionFromOrigamiValue(3.7);
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
            }
        };
        // 先设置一个点餐buy栏
        carList = (ListView) orderCarStash.findViewById(R.id.lv_car);

        carAdapter = new CarAdapter<DCCookService>(mContext, dishBuy, this);
        carList.setAdapter(carAdapter);
        carAdapter.notifyDataSetChanged();
        // The inflated cart list is placed inside orderCar, so the spring's translation moves the
        // list together with its container.
        orderCar.addView(orderCarStash);
        mRevealPx = Util.dpToPx(0, getResources());
        // The stash offset starts as the container's current height; the menu button later
        // replaces it with the measured height of the cart rows.
        mStashPx = orderCar.getHeight();

        final LinearLayout carLayout = orderCar;
        orderCar.setTranslationY(mStashPx);
        // Value 1 means stashed and 0 means revealed; starting at 1 with end value 1 keeps the
        // panel hidden until the menu button toggles it.
        mRevealerSpring.setCurrentValue(1).setEndValue(1).addListener(new SpringListener() {

            @Override
            public void onSpringUpdate(Spring spring) {
                float val = (float) spring.getCurrentValue();
                float minTranslate = mRevealPx;
                float maxTranslate = mStashPx;
                float range = maxTranslate - minTranslate;
                // Linear interpolation between the two offsets: with mRevealPx 0 and mStashPx 300,
                // a value of 0.5 gives a Y translation of 150 px.
                float yTranslate = (val * range) + minTranslate;
                carLayout.setTranslationY(yTranslate);

            }

            @Override
            public void onSpringAtRest(Spring spring) {
            }

            @Override
            public void onSpringActivate(Spring spring) {
            }

            @Override
            public void onSpringEndStateChange(Spring spring) {
                // Dish selection is enabled only when the spring's current value is exactly 0 at
                // the moment its end value changes, and disabled otherwise.
                if (spring.getCurrentValue() == 0) {
                    dishAdapter.setEnable(true);
                } else {
                    dishAdapter.setEnable(false);
                }
            }
        });
        new RequestManage(mContext).findCookCuisine("" + seller.getCookId(), CookServiceRes.class, new UIDataListener<CookServiceRes>() {
            @Override
            public void onDataChanged(CookServiceRes data) {
                getData(data);
            }

            @Override
            public void onErrorHappened(String errorCode, String errorMessage) {
                ToastUtil.showShort("网络异常,看看本地的数据呗");
                // On failure the same parsing path runs on a bundled text file, so getData
                // receives a CookServiceRes either way.
                getData(JSON.parseObject(FileUtils.readTxtFile("cookcuisinejson"), CookServiceRes.class));
            }
        });

    }

    /**
     * Builds the left-hand category list from the distinct service types in the response, skipping
     * any whose name contains 套餐, and groups dishes under each kept type id. The adapters are
     * created only inside the per-category loop, so they stay unassigned when no category
     * survives.
     */
    private void getData(CookServiceRes data) {
        this.dcCookService = data.prmOut;
        Map<String, DCServiceType> servieType = new HashMap<String, DCServiceType>();
        for (DCCookService dcCookService1 : dcCookService) {
            // 处理左侧类别
            if (servieType.get("" + dcCookService1.getServiceType().getServiceTypeId()) == null && !dcCookService1.getServiceType().getTypeName().contains("套餐")) {
                dcServiceType.add(dcCookService1.getServiceType());
            }
            if (!dcCookService1.getServiceType().getTypeName().contains("套餐")) {
                servieType.put("" + dcCookService1.getServiceType().getServiceTypeId(), dcCookService1.getServiceType());
            }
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
                // Every dish of the current type ends up in one list stored under that type's id;
                // repeated puts replace the entry with the same list object.
                dishSelect.put("" + styleId, dcCookServiceList);

            }
            dishAdapter = new DishAdapter(mContext, dcServiceType, dcCookService, dishSelect, this);
            right_listview.setAdapter(dishAdapter);
            right_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                }
            });
            cookDishStyleAdapter = new DishStyleAdapter<DCServiceType>(this.mContext, dcServiceType, this);
            left_listView.setAdapter(cookDishStyleAdapter);
        }

    }

    /**
     * Sums the measured height of every adapter row, each measured with UNSPECIFIED specs;
     * dividers and padding are not counted, and the result is 0 with no adapter. The menu button
     * uses the total as the cart panel's stash offset.
     */
    public static float getTotalHeightofListView(ListView listView)   //用来重新确定购物车listview的高度
    {
        ListAdapter mAdapter = listView.getAdapter();
        if (mAdapter == null) {
            return 0;
        }
        int totalHeight = 0;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // Each row is inflated fresh (no convertView), so this costs one getView call per cart
            // item.
            View mView = mAdapter.getView(i, null, listView);
            mView.measure(
                    View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED));
            totalHeight += mView.getMeasuredHeight();
        }
        return (float) totalHeight;
    }

    @Override
    protected void initLinsener() {
        bt_pay.setOnClickListener(this);
        this.left_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Suppresses the onScroll highlight that setSelection below will trigger, so the
                // clicked category keeps its highlight.
                isScroll = false;
                for (int i = 0; i < left_listView.getChildCount(); i++) {
                    // Child views are indexed relative to the first visible row, so the offset
                    // maps a child back to its adapter position.
                    if (left_listView.getFirstVisiblePosition() + i == position) {
                        left_listView.getChildAt(i).setBackgroundColor(Color.rgb(255, 255, 255));
                    } else {
                        left_listView.getChildAt(i).setBackgroundColor(Color.TRANSPARENT);
                    }
                }
                int rightSection = 0;
                // Each earlier section contributes its dish count plus one header row: with counts
                // 3 and 2, clicking category 2 selects flat position (3+1)+(2+1)=7.
                for (int i = 0; i < position; i++) {
                    rightSection += dishAdapter.getCountForSection(i) + 1;
                }
                right_listview.setSelection(rightSection);
            }
        });
        this.right_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                if (isScroll) {
                    for (int i = 0; i < left_listView.getChildCount(); i++) {
                        // The section of the top visible dish is compared directly with the child
                        // index of the left list to pick the highlighted row.
                        if (i == dishAdapter.getSectionForPosition(firstVisibleItem)) {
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
                if (dishBuy.size() == 0) {
                    new SweetAlertDialog(mContext).setTitleText("友情提示").setContentText("您的购物车还没有东西喔").show();
                } else {

                    carAdapter.setList(dishBuy);
                    // The stash offset is set to the cart rows' total height before toggling, so
                    // the panel slides exactly that far when hidden.
                    float height = getTotalHeightofListView(carList);
                    mStashPx = height;
                    double currentValue = mRevealerSpring.getEndValue();
                    // Flips the spring target between 0 (revealed) and 1 (stashed) on every tap.
                    mRevealerSpring.setEndValue(currentValue == 1 ? 0 : 1);
                }
            }

        });
    }

    /**
     * Called after a cart removal: once the cart is empty it zeroes the stash offset and toggles
     * the spring's end value.
     */
    private void reset() {
        if (dishBuy.isEmpty()) {
            mStashPx = 0;
            double currentValue = mRevealerSpring.getEndValue();
            mRevealerSpring.setEndValue(currentValue == 1 ? 0 : 1);
        }

    }

    /**
     * Last computed cart price; onClick reads it when starting checkout.
     */
    float sum = 0;

    /**
     * Prices the cart by dish count and sets the hint for reaching the next tier: up to 5 dishes
     * cost 89, 6–7 cost 139, 8–9 cost 219. A single dish whose name contains 私房菜 costs 369, and an
     * empty cart costs 0. Example: 6 dishes give 139 with a hint that 1 more is needed. The cart
     * never exceeds nine items because the cb_check branch rejects a tenth.
     */
    private float updateSum(DCCookService dcService1) {
        sum = 89f;
        int size = dishBuy.size();
        if (size != 5) {
            // For counts below 5 this shows the remaining count (3 dishes show 2); it is
            // overwritten below when a higher tier applies.
            tv_hint.setText("四菜一汤还需" + (5 - size) + "样菜");
        } else {
            tv_hint.setText("");
        }
        if (size > 5 && size <= 7) {
            sum = 139f;
            if (size != 7) {
                tv_hint.setText("六菜一汤还需" + (7 - size) + "样菜");
            } else {
                tv_hint.setText("");
                sum = 139f;
            }
        } else if (size > 7 && size <= 9) {
            sum = 219f;
            if (size != 9) {
                tv_hint.setText("八菜一汤还需" + (9 - size) + "样菜");
            } else {
                tv_hint.setText("");
                sum = 219f;
            }
        }

        // This special case runs after the tier logic, so it overrides both the price and the hint
        // for a one-item cart.
        if (dishBuy.size() == 1) {
            if (dishBuy.get(0).getServiceName().contains("私房菜")) {
                sum = 369f;
                tv_hint.setText("");
            }
        }
        if (dishBuy.size() == 0) {
            sum = 0;
        }
        tv_sum.setText("总计:" + sum + "元");
        return sum;
    }


    @Override
    public void adapterCallBack(Object object, View viewId, int positon) {
        switch (viewId.getId()) {
            case R.id.btn_cancel://购物车移除操作
                DCCookService dcService1 = (DCCookService) object;
                dishBuy.remove(dcService1);
                badgeView.decrement(1);
                carAdapter.setList(dishBuy);
                // Tells the dish list that this item left the cart so its row can update, then
                // resets the panel and recomputes the price.
                dishAdapter.setDataChange(dcService1);
                reset();
                updateSum(dcService1);
                break;
            case R.id.moreMessage:
                // Fetches combo details by the service id and opens ComboDetailActivity with the
                // first combo returned; an empty result or a request error leaves the screen
                // unchanged.
                new RequestManage(mContext).getComoDetail("" + ((DCCookService) object).getServiceId(), HotComboListRes.class, new UIDataListener<HotComboListRes>() {

                    @Override
                    public void onDataChanged(HotComboListRes data) {
                        if (data.prmOut != null && !data.prmOut.isEmpty()) {
                            DCCombo combo = data.prmOut.get(0);
                            if (combo != null) {
                                Intent intent = new Intent(mContext, ComboDetailActivity.class);
                                Bundle b = new Bundle();
                                b.putParcelable("bean", combo);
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

            case R.id.cb_check://加入购物车操作
                DCCookService dcService = (DCCookService) object;
                // isCheck is the dish's new check state, as set by the adapter before this
                // callback runs.
                if (dcService.isCheck) {
                    if (dishBuy.size() >= 1) {
                        // A cart whose first item is a 私房菜 dish accepts nothing else; the checkbox
                        // is reverted and the adapter's check states are reset.
                        if (dishBuy.get(0).getServiceName().contains("私房菜")) {
                            ToastUtil.showShort("您已经选择了厨师的私房菜套餐，无法再选择其他菜品");
                            ((CheckBox) viewId).setChecked(false);
                            dishAdapter.setCheckStateFalse();
                            return;
                        }

                        // Conversely, a 私房菜 dish can only be added to an empty cart.
                        if (dcService.getServiceName().contains("私房菜")) {
                            ToastUtil.showShort("您已选择厨师的其他菜品，无法试用厨师私房菜");
                            ((CheckBox) viewId).setChecked(false);
                            dishAdapter.setCheckStateFalse();
                            return;
                        }
                    }
                    // Nine dishes is the cap: size 9 satisfies size > 8, so a tenth is refused.
                    if (dishBuy.size() > 8) {
                        new SweetAlertDialog(mContext).setTitleText("温馨提醒").setContentText("您已经点满九道菜,如需更多请联系厨师加菜").show();
                        ((CheckBox) viewId).setChecked(false);
                        dishAdapter.setCheckStateFalse();
                        return;
                    }

                    dishBuy.add(dcService);
                    badgeView.increment(1);
                } else {
                    // The contains check keeps the badge from going below the cart size when an
                    // item that was never added is unchecked.
                    if (dishBuy.contains(dcService)) {
                        this.dishBuy.remove(dcService);
                        badgeView.decrement(1);
                    }
                }
                updateSum(dcService);
                break;
        }


    }
    /**
     * Copies nothing: it moves view v into a new overlay layout at start_location, then animates
     * it horizontally (linear) to 40 px from the window's left edge and vertically (accelerating)
     * to the menu button's Y, over 800 ms. Example: a start of (500, 300) with the menu at Y 1200
     * gives endX -460 and endY 900. v is hidden when the animation ends.
     */
    private void setAnim(final View v, int[] start_location) {
        anim_mask_layout = null;
        anim_mask_layout = createAnimLayout();
        anim_mask_layout.addView(v);
        View view = addViewToAnimLayout(anim_mask_layout, v, start_location);// 根据布局和坐标生成一个view
        int[] end_location = new int[2];// 这是用来存储动画结束位置的X、Y坐标
        menu.getLocationInWindow(end_location);
        // The X target is absolute: subtracting the start X makes the translation end 40 px from
        // the left edge, regardless of where the menu sits horizontally.
        int endX = 0 - start_location[0] + 40;// 动画位移的X坐标
        int endY = end_location[1] - start_location[1];// 动画位移的y坐标
        TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX, 0, 0);
        translateAnimationX.setInterpolator(new LinearInterpolator());// 动画的Interpolator
        translateAnimationX.setRepeatCount(0);
        translateAnimationX.setFillAfter(true);
        TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, endY);
        translateAnimationY.setInterpolator(new AccelerateInterpolator());
        translateAnimationY.setRepeatCount(0);// 动画重复执行的次数
        translateAnimationX.setFillAfter(true);
        // false means each child animation keeps its own interpolator, so X stays linear while Y
        // accelerates.
        AnimationSet set = new AnimationSet(false);// 插补动画属性
        set.setFillAfter(false);// 动画是否保持在执行后的状态
        set.addAnimation(translateAnimationY);
        set.addAnimation(translateAnimationX);
        set.setDuration(800);// 动画的执行时间
        view.startAnimation(set);// 启动动画函数
        // 动画监听事件
        set.setAnimationListener(new Animation.AnimationListener() {
            // 动画的开始
            @Override
            public void onAnimationStart(Animation animation) {
                v.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            // 动画的结束
            @Override
            public void onAnimationEnd(Animation animation) {
                v.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Adds a full-screen transparent LinearLayout to the activity's decor view; every call adds
     * another overlay, and none is removed here.
     */
    private ViewGroup createAnimLayout() {
        ViewGroup rootView = (ViewGroup) getActivity().getWindow().getDecorView();
        LinearLayout animLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(lp);
        animLayout.setId(0);
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);
        return animLayout;
    }

    /**
     * Positions the view at the given window coordinates by turning them into left and top
     * margins.
     */
    private View addViewToAnimLayout(final ViewGroup vg, final View view, int[] location) {
        int x = location[0];
        int y = location[1];
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_pay:
                // Checks run in order: a fully booked chef blocks checkout before the cart is
                // checked, and a non-empty cart is required.
                if (seller.getIsBusy() == 1) {
                    ToastUtil.showShort("当前厨师预约已满,请挑选其他厨师吧");
                } else if (dishBuy != null && dishBuy.size() == 0) {
                    ToastUtil.showShort("您还没选购商品");
                } else {
                    Intent intent = new Intent(mContext, OrderCarActivity.class);
                    Bundle b = new Bundle();
                    // The last computed sum is carried in the seller's heath-card field as a
                    // string: a sum of 139.0 becomes "139.0".
                    seller.setHeathCard("" + sum);
                    b.putParcelable("item", seller);
                    b.putParcelableArrayList("itemList", dishBuy);
                    intent.putExtra("tag", b);
                    startActivity(intent);
                }

                break;
            default:
                break;
        }
    }
}
