/*
 * Base for cards: the default getView inflates the subclass's layout and passes the new view to
 * applyTo to fill in content. A subclass may override getView to build the view itself.
 */
package com.soltalix.yilutong.widget.cardui.objects;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * 卡片基类: 子类给出卡片布局(getCardLayoutId)并在applyTo里把内容填进去.
 */
public abstract class RecyclableCard {

    protected abstract int getCardLayoutId();

    protected abstract void applyTo(View convertView);

    /** 生成这张卡片的View */
    public View getView(Context context) {
        View view = LayoutInflater.from(context).inflate(getCardLayoutId(), null);
        applyTo(view);
        return view;
    }
}
