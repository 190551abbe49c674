/*
 * Shows a list of cooks that can be narrowed by three drop-down filters (area, time and cuisine),
 * and opens detail, comment and dish screens from it. initWidget builds the image options, the
 * filter panels and the pull-to-refresh view. fillData then attaches the adapter, loads cuisine
 * names into the right panel, puts the three panels into the tab bar and requests the unfiltered
 * list. Each filter pick stores its value in the area, time or cuisine field and resends the
 * request with all three, so the filters combine. Every list response goes through
 * MyUIdateCallBack, which replaces the adapter's data, or on error falls back to a locally stored
 * JSON copy when one exists.
 */
package com.soltalix.yilutong.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.nhaarman.supertooltips.ToolTip;
import com.nhaarman.supertooltips.ToolTipView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.soltalix.yilutong.R;
import com.soltalix.yilutong.app.AppConstant;
import com.soltalix.yilutong.bean.DCCollection;
import com.soltalix.yilutong.bean.DCCookBean;
import com.soltalix.yilutong.bean.res.AppResponseBean;
import com.soltalix.yilutong.bean.res.ChefListRes;
import com.soltalix.yilutong.bean.res.CusineRes;
import com.soltalix.yilutong.businessinterface.UIDataListener;
import com.soltalix.yilutong.ui.ChefDetailActivity;
import com.soltalix.yilutong.ui.DishActivity;
import com.soltalix.yilutong.ui.SpecialCommentListActivity;
import com.soltalix.yilutong.ui.adapter.ChefListAdapter;
import com.soltalix.yilutong.ui.adapter.IAdapterCallBack;
import com.soltalix.yilutong.utils.FileUtils;
import com.soltalix.yilutong.utils.L;
import com.soltalix.yilutong.utils.LoginUtil;
import com.soltalix.yilutong.utils.ShareUtils;
import com.soltalix.yilutong.utils.ToastUtil;
import com.soltalix.yilutong.utils.http.RequestManage;
import com.soltalix.yilutong.widget.select.ExpandTabView;
import com.soltalix.yilutong.widget.select.ViewLeft;
import com.soltalix.yilutong.widget.select.ViewMiddle;
import com.soltalix.yilutong.widget.select.ViewRight;

import java.util.ArrayList;
import java.util.List;

/*
 * 厨师列表
 */
public class ChefListFragment extends BaseFragment implements IAdapterCallBack, ToolTipView.OnToolTipViewClickedListener, View.OnClickListener {

    private RequestManage requestManage = null;
    private ListView mListView;
    private ChefListAdapter<DCCookBean> chefListAdapter;
    /**
     * Replaced as a whole by each response rather than appended to, and the adapter is handed the
     * new list each time.
     */
    private List<DCCookBean> cookChefBeanList = new ArrayList<DCCookBean>();
    private ExpandTabView expandTabView;
    private ViewLeft viewLeft;
    private ViewMiddle viewMiddle;
    private ViewRight viewRight;
    /**
     * Filter panels in tab order; a panel's index here is the tab index that getPositon returns
     * and setTitle uses.
     */
    private ArrayList<View> mViewArray = new ArrayList<View>();
    /**
     * Current filter values sent with every list request, where null means no filter on that
     * field. They outlive each pick, so a new choice in one panel keeps the other two.
     */
    private String time = null;
    private String area = null;
    private String cuisine = null;
    private boolean isFisrtOpen = true;
    private LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Cook that onClick, addCollection and share act on; addCollection does nothing while it is
     * null.
     */
    private DCCookBean dcCookBean;
    private DisplayImageOptions optionsDish;
    private ToolTipView myToolTipView;

    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions optionsHead;
    private DisplayImageOptions options;


    @Override
    protected int setFragmentViewId() {
        return R.layout.fragment_cookchef;
    }

    @Override
    public void initWidget() {

        // The three option sets differ only in placeholder image and corner radius: options and
        // optionsDish use radius 0 (square corners), and optionsHead uses 90. RGB_565 stores 2
        // bytes per pixel instead of the 4 of ARGB_8888, which halves bitmap memory.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.ic_default_pic)
                .showImageOnFail(R.mipmap.ic_default_pic) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565)
                .delayBeforeLoading(100)
                .displayer(new RoundedBitmapDisplayer(0)) // 是否设置为圆角，弧度为多少
                .build(); // 创建配置过得DisplayImageOption对象


        optionsDish = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.pic_cook_dish)
                .showImageOnFail(R.mipmap.pic_cook_dish) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
                .displayer(new RoundedBitmapDisplayer(0))
                .bitmapConfig(Bitmap.Config.RGB_565)
                .delayBeforeLoading(100)
                .build(); // 创建配置过得DisplayImageOption对象

        optionsHead = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.pic_cook_chef)
                .showImageOnFail(R.mipmap.pic_cook_chef) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565)
                .delayBeforeLoading(100)
                .displayer(new RoundedBitmapDisplayer(90)) // 设置成圆角图片
                .build(); // 创建配置过得DisplayImageOption对象


        // fillData and the filter listeners use these objects, so they must exist before either
        // runs.
        requestManage = new RequestManage(mContext);
        mListView = getView(R.id.chef_list_view);
        expandTabView = getView(R.id.expandtab_view);
        viewLeft = new ViewLeft(mContext);
        viewMiddle = new ViewMiddle(mContext);
        viewRight = new ViewRight(mContext);

        // These margins are in pixels.
        layoutParams.setMargins(5, 0, 5, 0);

        swipeRefreshLayout = getView(R.id.id_swipe_ly);
        // Pulling down does not refetch anything; it only hides the spinner after 3000 ms through
        // a Handler on the thread that handles the refresh.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, 3000L);
            }
        });

    }

    @Override
    protected void fillData() {

        String json = FileUtils.readTxtFile("cookservicejson");

        // The adapter starts on the empty list; every later response reaches it through
        // setDateChange.
        chefListAdapter = new ChefListAdapter<DCCookBean>(mContext, cookChefBeanList, this);
        mListView.setAdapter(chefListAdapter);

        // Builds parallel label and code arrays one slot longer than the response, so index 0
        // holds the "all" entry with code "-1". For example, two cuisines give arrays of length 3
        // with the response items at indices 1 and 2. When prmOut is null, the right panel keeps
        // whatever it already had.
        requestManage.findCuisine(CusineRes.class, new UIDataListener<CusineRes>() {
            @Override
            public void onDataChanged(CusineRes data) {
                L.e(data.toString());
                if (data.prmOut != null) {
                    String[] cuisines = new String[data.prmOut.size() + 1];
                    String[] codes = new String[data.prmOut.size() + 1];
                    cuisines[0] = "全部菜系";
                    codes[0] = "-1";
                    for (int i = 0; i < data.prmOut.size(); i++) {
                        cuisines[i + 1] = data.prmOut.get(i).getTypeName();
                        codes[i + 1] = data.prmOut.get(i).getServiceTypeId() + "";
                    }
                    viewRight.setDate(cuisines, codes);
                }
            }

            @Override
            public void onErrorHappened(String errorCode, String errorMessage) {
                ToastUtil.showShort("网络异常请重试");
            }
        });

        // Titles must follow the same order as mViewArray (area, time, cuisine), because tabs are
        // matched to panels by index 0, 1 and 2.
        ArrayList<String> mTextArray = new ArrayList<String>();
        mTextArray.add("地区");
        mTextArray.add("时间");
        mTextArray.add("菜系");


        mViewArray.add(viewLeft);
        mViewArray.add(viewMiddle);
        mViewArray.add(viewRight);

        expandTabView.setValue(mTextArray, mViewArray);
        // Replaces the placeholder titles with each panel's current display text.
        expandTabView.setTitle(viewLeft.getShowText(), 0);
        expandTabView.setTitle(viewMiddle.getShowText(), 1);
        expandTabView.setTitle(viewRight.getShowText(), 2);

        // The first request passes null for time, cuisine and area, so no filter is applied.
        requestManage.findCookList(null, null, null, ChefListRes.class,
                new MyUIdateCallBack());
    }

    private void addTip() {

        ToolTip toolTip = new ToolTip()
                .withText("为保证厨师可用,请选择用餐时间")
                .withColor(getResources().getColor(R.color.orange_light))
                .withShadow();

        myToolTipView.setOnToolTipViewClickedListener(this);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                myToolTipView.remove();
                myToolTipView = null;

            }

        }, 2000);
    }

    /**
     * Opens tab 1, the time panel, so tapping the hint leads straight to picking a meal time.
     */
    @Override
    public void onToolTipViewClicked(ToolTipView toolTipView) {

        expandTabView.onclickButton(1);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.chefView:
                Intent detail = new Intent(mContext, ChefDetailActivity.class);
                // The detail screen receives the id as a string, while the comment list below
                // receives it as an int inside a bundle under the key "data", with type 1.
                detail.putExtra("chefId", dcCookBean.getCookId() + "");
                startActivity(detail);
                break;

            case R.id.rl_more:
                Intent intent1 = new Intent(mContext, SpecialCommentListActivity.class);
                Bundle b1 = new Bundle();
                b1.putInt("id", dcCookBean.getCookId());
                b1.putInt("type", 1);
                intent1.putExtra("data", b1);
                startActivity(intent1);
                break;

            case R.id.menu:
                // Goes on only when LoginUtil.go2Login returns false; a busy flag of 1 then stops
                // with a toast instead of opening the dish screen.
                if (!LoginUtil.go2Login(mContext)) {
                    if (dcCookBean.getIsBusy() == 1) {
                        ToastUtil.showShort("当前厨师预约已满,请挑选其他厨师吧");
                        return;
                    }

                    Intent intent = new Intent(mContext, DishActivity.class);
                    Bundle b = new Bundle();
                    b.putParcelable("item", dcCookBean);
                    intent.putExtra("tag", b);
                    mContext.startActivity(intent);
                }
                break;
        }
    }

    @Override
    protected void initLinsener() {
        // onRefresh runs first to close the panel and retitle the tab. The "all areas" label maps
        // to null, so no area filter is sent.
        viewLeft.setOnSelectListener(new ViewLeft.OnSelectListener() {
            @Override
            public void getValue(String distance, String showText) {
                onRefresh(viewLeft, showText);
                area = distance;
                if ("全部地区".equals(showText)) {
                    area = null;
                }
                requestManage.findCookList(time, cuisine, area, ChefListRes.class,
                        new MyUIdateCallBack());
            }
        });

        viewMiddle.setOnSelectListener(new ViewMiddle.OnSelectListener() {

            @Override
            public void getValue(String showText) {
                onRefresh(viewMiddle, showText);
                // ":00" is appended to the picked text before sending. AppConstant.selectTime keeps
                // the picked text: the order screens append ":00" themselves.
                time = showText;
                time += ":00";
                AppConstant.selectTime = showText;
                // This display text is the panel's "no limit" choice: it clears the time filter
                // and resets AppConstant.selectTime to the prompt text instead of keeping the
                // picked value.
                if ("不限时间 不限时间".equals(showText)) {
                    time = null;
                    AppConstant.selectTime = "请选择用餐时间";
                }
                requestManage.findCookList(time, cuisine, area, ChefListRes.class,
                        new MyUIdateCallBack());

            }
        });

        // The codes arrive from the arrays built in fillData. The "all" entry carries "-1", but
        // its label resets cuisine to null here, so "-1" is never sent as a filter.
        viewRight.setOnSelectListener(new ViewRight.OnSelectListener() {
            @Override
            public void getValue(String distance, String showText) {
                onRefresh(viewRight, showText);
                cuisine = distance;
                if ("全部菜系".equals(showText)) {
                    cuisine = null;
                }
                requestManage.findCookList(time, cuisine, area, ChefListRes.class,
                        new MyUIdateCallBack());
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Closes the open panel, finds the tab of the panel that made the pick and retitles it only
     * when the text changed. A panel not in mViewArray gives -1 and leaves every title as it is.
     * The toast shows the choice each time.
     */
    private void onRefresh(View view, String showText) {
        expandTabView.onPressBack();
        int position = getPositon(view);
        if (position >= 0 && !expandTabView.getTitle(position).equals(showText)) {
            expandTabView.setTitle(showText, position);
        }
        ToastUtil.showShort(showText);
    }

    /**
     * Compares by reference (==), so only the exact panel instances added in fillData match;
     * returns the first matching index, or -1.
     */
    private int getPositon(View tView) {
        for (int i = 0; i < mViewArray.size(); i++) {
            if (mViewArray.get(i) == tView) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Row callback from the adapter. object must be a DCCookBean, while viewId and position are
     * ignored. Unlike the menu branch of onClick, it opens the dish screen without checking the
     * busy flag.
     */
    @Override
    public void adapterCallBack(Object object, View viewId, int position) {

        DCCookBean dcCookBean = (DCCookBean) object;
        if (!LoginUtil.go2Login(mContext)) {

            Intent intent = new Intent(mContext, DishActivity.class);
            Bundle b = new Bundle();
            b.putParcelable("item", dcCookBean);
            intent.putExtra("tag", b);
            mContext.startActivity(intent);
        }
    }

    /**
     * A new instance is made for each request, and each answer replaces the whole list, so when
     * several picks are in flight the response that arrives last decides what is shown.
     */
    class MyUIdateCallBack implements UIDataListener<ChefListRes> {

        @Override
        public void onDataChanged(ChefListRes data) {

            L.e(data.toString());
            cookChefBeanList = data.prmOut;
            chefListAdapter.setDateChange(cookChefBeanList);
            if (isFisrtOpen) {
            }
            isFisrtOpen = false;
        }

        @Override
        public void onErrorHappened(String errorCode, String errorMessage) {
            // Falls back to the JSON stored in the local file "cookservicejson", parsed as a
            // ChefListRes; when the file reads as null, the list currently shown stays unchanged.
            ToastUtil.showShort("请求失败，看看本地的数据呗");
            String json = FileUtils.readTxtFile("cookservicejson");
            if (json == null) {
                return;
            }
            cookChefBeanList = JSONObject.parseObject(json, ChefListRes.class).prmOut;
            chefListAdapter.setDateChange(cookChefBeanList);
        }
    }

    /**
     * Sends a collection request of type 1 for the current cook, with the account info and an
     * empty time string.
     */
    public void addCollection() {
        if (dcCookBean == null) {
            return;
        }

        DCCollection collection = new DCCollection();
        collection.setAccount(LoginUtil.getAccountInfo());
        collection.setCollectionType(1);
        collection.setServiceSellerId(dcCookBean.getCookId());
        collection.setCollectionTime("");

        RequestManage requestManage = new RequestManage(mContext);
        requestManage.addCollection(collection, AppResponseBean.class,
                new UIDataListener<AppResponseBean>() {

                    @Override
                    public void onDataChanged(AppResponseBean data) {
                        L.i("devtest", "加入收藏，返回结果：  " + getJsonString(data));

                        // A null body gives the failure toast. A non-null body shows the success
                        // toast only when rtnCode is 0, and any other code shows nothing.
                        if (data == null) {
                            ToastUtil.showShort(mContext, "收藏失败，请尝试重新收藏");
                        } else {
                            if (data.rtnCode == 0) {
                                ToastUtil.showShort(mContext, "收藏成功");
                            }
                        }

                    }

                    @Override
                    public void onErrorHappened(String errorCode, String errorMessage) {
                        L.i("devtest", "加入收藏， 错误码：  " + errorCode + ",  " + errorMessage);
                        // An error message containing the "already collected" text gets its own
                        // toast; every other error, including an empty message, is reported as a
                        // network problem.
                        if (!TextUtils.isEmpty(errorMessage) && errorMessage.contains("已经收藏过")) {
                            ToastUtil.showShort(mContext, "您已收藏过此商品");
                        } else {
                            ToastUtil.showShort(mContext, "网络异常，请确认网络是否连接");
                        }
                    }
                });
    }

    /**
     * The shared text includes the cook's name; the link is built from SERVER_URL, then "/ITWay/",
     * then the cook's service image path.
     */
    public void share() {
        ShareUtils.share(mContext, "鸟厨上的" + dcCookBean.getCookName() + "师傅做的菜很美味，你也来试试吧！", AppConstant.SERVER_URL + "/ITWay/" + dcCookBean.getServiceImgUrl());
    }
}
