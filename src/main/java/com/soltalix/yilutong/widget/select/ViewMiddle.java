/*
 * Two linked list views pick a day and an hour: the left list holds today, the next six days and a
 * final no-limit entry, and the right list shows the hours of the chosen day. Both are filled once
 * in init; date clicks and updateShowText clear and refill childrenItem rather than replace it.
 * Clicking an hour stores it in showString and passes the day label and hour, joined by a space,
 * to the listener.
 */
package com.soltalix.yilutong.widget.select;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.soltalix.yilutong.R;
import com.soltalix.yilutong.utils.L;
import com.soltalix.yilutong.utils.date.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;

//Listview的二级联动
public class ViewMiddle extends LinearLayout implements ViewBaseAction {
    private ListView dateListView;
    private ListView timeListView;
    private ArrayList<String> groups = new ArrayList<>();
    /**
     * The list passed to timeAdapter, so it is refilled in place whenever the day changes.
     */
    private LinkedList<String> childrenItem = new LinkedList<>();
    /**
     * Hour lists keyed by day index 0 to 7, matching positions in groups.
     */
    private SparseArray<LinkedList<String>> children = new SparseArray<>();
    private OnSelectListener mOnSelectListener;
    private TextAdapter dateAdapter ;
    private TextAdapter timeAdapter ;

    private int tEaraPosition = 0;//标记左侧listView的点击位置;用于刷新重置
    private int tBlockPosition =0;//标记右侧listView的点击位置;
    private String showString="不限时间";//对外传递的数据接口
    private String dateSelect ="";


    public ViewMiddle(Context context) {
        super(context);
        init(context);
    }

    public ViewMiddle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * 传递过来需要显示的含有日期的字符串进行操作
     * @param showEara
     * @param showBlock
     */
    public void updateShowText(String showEara, String showBlock) {
        // On a label match, selects that day and loads its hours; if no label matches, the hour
        // search below runs over the hours already shown.
        if (showEara == null || showBlock == null) {
            return;
        }
        for(int i =0;i<groups.size();i++){
            if(groups.get(i).equals(showEara)){
                dateAdapter.setSelectedPosition(i);
                childrenItem.clear();
                if(i<children.size())
                    childrenItem.addAll(children.get(i));
                tEaraPosition=i;
                break;
            }
        }
        for(int j=0;j<childrenItem.size();j++){
            // Items are compared, with every 不限 removed, against the trimmed showBlock; the first
            // match becomes the selected hour.
            if((childrenItem.get(j).replace("不限","")).equals(showBlock.trim())){
                timeAdapter.setSelectedPosition(j);
                tBlockPosition =j;
                break;
            }
        }
        setDefaultSelect();
    }

    //初始化视图
    private void init(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.common_view_region,this,true);
        dateListView = (ListView) findViewById(R.id.listView);
        timeListView = (ListView) findViewById(R.id.listView2);
        //根据适配器请求的规格组织填充数据
        Date nowDate=new Date();
        int hour = DateUtil.getHour(nowDate);
        // Index 0 is today, 1 to 6 the following days, and 7 the no-limit entry with a single
        // no-limit hour.
        for(int i =0;i<8;i++){

            Date date = DateUtil.addDay(nowDate, i);

            LinkedList<String> tItem=new LinkedList<String>();
            if(i==7){
                groups.add("不限时间");
            }else{
                groups.add(DateUtil.getDate(date));
            }

            if(i==7){
                tItem.add("不限时间");
            }else if(i==0){
                //当天从三小时后开始
                int orderTime = hour+3;
                for(int j=orderTime;j<22;j++){
                    tItem.add(j+":00");
                }
            }else{
                for(int j=10;j<22;j++){
                    tItem.add(j+":00");
                }
            }
            children.put(i,tItem);
        }
        dateAdapter=new TextAdapter(context,groups, R.mipmap.choose_item_selected, R.drawable.choose_eara_item_selector);
        dateAdapter.setTextSize(17);
        dateAdapter.setSelectedPositionNoNotify(tEaraPosition);
        dateListView.setAdapter(dateAdapter);
        dateSelect = groups.get(0);

        dateAdapter.setOnItemClickListener(new TextAdapter.OnItemClickListener(){
            @Override
            public void onItemClick(View view, int position) {
                // Records the day label and swaps the right list to that day's hours.
                if (position < children.size()) {
                    dateSelect = groups.get(position);
                    L.e(dateSelect);
                    childrenItem.clear();
                    childrenItem.addAll(children.get(position));
                    timeAdapter.notifyDataSetChanged();
                }
            }
        });

        // Fills the right list for the initially selected day before timeAdapter is built on it.
        if(tEaraPosition<children.size())
            childrenItem.addAll(children.get(tEaraPosition));
        timeAdapter=new TextAdapter(context,childrenItem,R.mipmap.choose_item_right, R.drawable.choose_plate_item_selector);
        timeAdapter.setTextSize(15);
        timeAdapter.setSelectedPositionNoNotify(tBlockPosition);
        timeListView.setAdapter(timeAdapter);

        timeAdapter.setOnItemClickListener(new TextAdapter.OnItemClickListener(){
            @Override
            public void onItemClick(View view, int position) {
                // The listener receives the day label, a space, then the hour, such as a label
                // followed by 17:00; dateSelect is the first day until a day is clicked.
                showString=childrenItem.get(position);
                if (mOnSelectListener != null) {
                    mOnSelectListener.getValue("" + dateSelect+" "+showString);
                }
            }
        });
        setDefaultSelect();
    }

    /**
     * Scrolls both lists to the stored positions; runs at the end of init and of updateShowText.
     */
    public void setDefaultSelect() {
        dateListView.setSelection(tEaraPosition);
        timeListView.setSelection(tBlockPosition);
    }

    //重写接口中的显示方法
    @Override
    public void show() {

    }

    //重写接口中的隐藏方法
    @Override
    public void hide() {

    }

    //暴露一个返回选择的String值
    public String getShowText() {
        // The last clicked hour, or the no-limit text before any click.
        return showString;
    }

    //点击之后，进行选择的值的回传
    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    //选择值回传方法的接口定义
    public interface OnSelectListener {
        void getValue(String distance);
    }
}
