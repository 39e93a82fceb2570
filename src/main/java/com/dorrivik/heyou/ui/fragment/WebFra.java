/*
 * Hosts a MyWebView under the title bar. onCreateView inflates the layout, binds the view with
 * ButterKnife and runs initView, which turns on JavaScript and DOM storage, keeps navigation
 * inside the view and loads the "url" argument. While getTitleName returns an empty string, each
 * page title the WebChromeClient receives replaces the screen title. onDestroyView destroys the
 * web view and then releases the bindings.
 */
package com.dorrivik.heyou.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.view.MyWebView;

/**
 * Shows the web page given by "url"; the title bar shows "title", or the page's own title
 * when none is given.
 */
public class WebFra extends TitleFragment {
    @BindView(R.id.webView)
    MyWebView myWebView;
    /**
     * Kept so onDestroyView can release the ButterKnife bindings.
     */
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_web, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        WebSettings settings = myWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Links open inside this screen rather than in a browser.
        myWebView.setWebViewClient(new WebViewClient());
        myWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Does nothing when act is null, when a fixed title was passed, or when the page
                // reports an empty title.
                if (act != null && TextUtils.isEmpty(getTitleName()) && !TextUtils.isEmpty(title)) {
                    act.setTitle(title);
                }
            }
        });
        // With no arguments or an empty "url", nothing is loaded and the view stays blank.
        String url = getArguments() != null ? getArguments().getString("url") : null;
        if (!TextUtils.isEmpty(url)) {
            myWebView.loadUrl(url);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The web view is destroyed before unbind, because unbind nulls the bound myWebView field.
        myWebView.destroy();
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        // A missing "title" becomes "", which lets onReceivedTitle take over the bar.
        String title = getArguments() != null ? getArguments().getString("title") : null;
        return title != null ? title : "";
    }
}
