package com.soltalix.yilutong.utils;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * 评论/头像选择的图片
 */
public class Bimp {

    /** 已选图片数 */
    public static int max = 0;

    /** 已选的图片 */
    public static ArrayList<Bitmap> tempSelectBitmap = new ArrayList<Bitmap>();
}
