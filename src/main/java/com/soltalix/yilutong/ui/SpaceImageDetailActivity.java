/*
 * Shows a full-screen, swipeable pager of images. The image list comes from the serializable
 * intent extra "images" (DCPicUrl items holding full URLs), and the pager opens at the "position"
 * extra. Each page is a fresh ImageView loaded by Universal Image Loader, and a tap on any page
 * closes the screen with no exit animation.
 */
package com.soltalix.yilutong.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.soltalix.yilutong.R;
import com.soltalix.yilutong.bean.DCPicUrl;

import java.util.List;

/**
 * 全屏查看图片：extras images (DCPicUrl，完整地址), position；点击关闭
 */
public class SpaceImageDetailActivity extends Activity implements View.OnClickListener {

    private List<DCPicUrl> images;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_space_image_detail);
        // Unchecked cast of the extra; if it is missing the list is null and the pager shows zero
        // pages.
        images = (List<DCPicUrl>) getIntent().getSerializableExtra("images");
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images == null ? 0 : images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is the ImageView returned from instantiateItem, so
                // identity comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(SpaceImageDetailActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(SpaceImageDetailActivity.this);
                // ViewPager asks only for positions below getCount, so images is non-null here.
                ImageLoader.getInstance().displayImage(images.get(position).getPicurlUrl(), imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removing the view lets the pager drop offscreen pages; nothing else holds them.
                container.removeView((View) object);
            }
        });
        // Defaults to 0; ViewPager clamps an out-of-range position to the valid page range.
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }

    @Override
    public void onClick(View v) {
        finish();
        // Passing 0 for both animations removes the close transition; it must follow finish to
        // take effect.
        overridePendingTransition(0, 0);
    }
}
