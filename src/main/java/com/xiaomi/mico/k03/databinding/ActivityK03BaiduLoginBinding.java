/*
 * Binds the activity_k03_baidu_login layout, whose root is itself a WebView, so getRoot and the
 * webView field return the same object. inflate builds the tree and bind casts the root without
 * any child lookup.
 */
package com.xiaomi.mico.k03.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xiaomi.mico.k03.R;

public final class ActivityK03BaiduLoginBinding implements ViewBinding {
    private final WebView rootView;
    public final WebView webView;

    private ActivityK03BaiduLoginBinding(WebView rootView, WebView webView) {
        this.rootView = rootView;
        this.webView = webView;
    }

    @NonNull
    @Override
    public WebView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityK03BaiduLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_k03_baidu_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityK03BaiduLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityK03BaiduLoginBinding bind(@NonNull View rootView) {
        // A null cast would succeed, so this check is what rejects a null root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No child is searched for: the root is the WebView, and both constructor arguments are
        // casts of the same reference, so a non-WebView root throws ClassCastException here.
        WebView webView = (WebView) rootView;

        return new ActivityK03BaiduLoginBinding((WebView) rootView, webView);
    }
}
