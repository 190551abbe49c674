/*
 * Shows a web page inside the fragment. initWidget reads the page address from the "url" argument,
 * enables JavaScript, disables caching, keeps link navigation inside the same WebView and turns
 * JavaScript alerts into SweetAlertDialog popups. newInstance stores the address under that same
 * key. onClick opens the terms screen with type 1 for the policy view and type 0 for the agreement
 * view.
 */
package com.soltalix.yilutong.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.soltalix.yilutong.R;
import com.soltalix.yilutong.ui.TermsServiceActivity;

public class WebViewFragment extends BaseFragment implements View.OnClickListener {

    private String url;
    private WebView webView;

    /**
     * 当前显示的布局界面
     */
    @Override
    protected int setFragmentViewId() {
        return R.layout.fragment_web;
    }

    /**
     * 初始化组件
     */
    @Override
    public void initWidget() {
        webView = (WebView) getView(R.id.webView);
        // getArguments() must be non-null here, so the fragment has to be created with arguments,
        // for example through newInstance.
        url = getArguments().getString("url");
        WebSettings webSettings = webView.getSettings();
        // 设置WebView属性，能够执行Javascript脚本
        webSettings.setJavaScriptEnabled(true);
        // 设置为不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the requested address in this WebView and returning true keeps every
                // link inside the fragment instead of handing it to another app.
                webView.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient(){

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {

                // The alert text becomes the dialog title. The page's JavaScript stays blocked
                // until the JsResult is resolved in the confirm handler.
                new SweetAlertDialog(mContext).setTitleText(message)
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                // Resolving the result lets the page's alert() call return; the
                                // dialog is then dismissed.
                                result.cancel();
                                sweetAlertDialog.dismiss();
                            }
                        }).show();
                // Returning true tells the WebView that the alert has been handled, so it does not
                // show its own default dialog.
                return true;
            }
        });



        // The page loads only after the client handlers are set, so the first navigation already
        // goes through them.
        webView.loadUrl(url);


    }


    /**
     * 填充数据
     */
    @Override
    protected void fillData() {

    }

    /**
     * 设置监听
     */
    @Override
    protected void initLinsener() {

    }





    private static final String ARG_URL = "url";
    private static final String ARG_PARAM2 = "param2";

    /**
     * ARG_URL is "url", the same key initWidget reads; the second string is stored but not read
     * here.
     */
    public static WebViewFragment newInstance(String url, String param2) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both terms views open TermsServiceActivity, and only the "type" extra differs.
            case R.id.tv_policy:
                Intent intent = new Intent(mContext, TermsServiceActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.tv_agreement:
                Intent intent2 = new Intent(mContext, TermsServiceActivity.class);
                intent2.putExtra("type", 0);
                startActivity(intent2);
                break;
        }
    }



}
