/*
 * Stand-in for FlutterBoost's page fragment (com.idlefish.flutterboost, the Flutter page host; the
 * Flutter engine is not rebuilt): keeps the page's url, parameters and transparency and shows an
 * empty view, as no Flutter page can be drawn.
 */
package com.idlefish.flutterboost.containers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.idlefish.flutterboost.FlutterBoost;

import io.flutter.embedding.android.RenderMode;
import io.flutter.embedding.android.TransparencyMode;
import io.flutter.embedding.engine.FlutterEngine;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class FlutterBoostFragment extends Fragment {
    static final String ARG_URL = "url";
    static final String ARG_URL_PARAMS = "url_param";
    static final String ARG_UNIQUE_ID = "unique_id";
    static final String ARG_TRANSPARENCY_MODE = "flutterview_transparency_mode";

    public static class CachedEngineFragmentBuilder {
        private final Class<? extends FlutterBoostFragment> fragmentClass;
        private String url = "/";
        private Map<String, Object> urlParams = new HashMap<>();
        private String uniqueId;
        private TransparencyMode transparencyMode = TransparencyMode.transparent;

        public CachedEngineFragmentBuilder() {
            this(FlutterBoostFragment.class);
        }

        public CachedEngineFragmentBuilder(Class<? extends FlutterBoostFragment> fragmentClass) {
            this.fragmentClass = fragmentClass;
        }

        public CachedEngineFragmentBuilder url(String url) {
            this.url = url;
            return this;
        }

        public CachedEngineFragmentBuilder urlParams(Map<String, Object> params) {
            this.urlParams = params;
            return this;
        }

        public CachedEngineFragmentBuilder uniqueId(String uniqueId) {
            this.uniqueId = uniqueId;
            return this;
        }

        public CachedEngineFragmentBuilder transparencyMode(TransparencyMode mode) {
            this.transparencyMode = mode;
            return this;
        }

        public <T extends FlutterBoostFragment> T build() {
            try {
                @SuppressWarnings("unchecked")
                T fragment = (T) fragmentClass.getDeclaredConstructor().newInstance();
                Bundle args = new Bundle();
                args.putString(ARG_URL, url);
                args.putSerializable(ARG_URL_PARAMS, (Serializable) new HashMap<>(urlParams));
                args.putString(ARG_UNIQUE_ID, uniqueId);
                args.putString(ARG_TRANSPARENCY_MODE, transparencyMode.name());
                fragment.setArguments(args);
                return fragment;
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Could not instantiate FlutterBoostFragment subclass (" + fragmentClass.getName() + ")", e);
            }
        }
    }

    public String getUrl() {
        return getArguments() == null ? null : getArguments().getString(ARG_URL);
    }

    public TransparencyMode getTransparencyMode() {
        String mode = getArguments() == null ? null : getArguments().getString(ARG_TRANSPARENCY_MODE);
        return mode == null ? TransparencyMode.transparent : TransparencyMode.valueOf(mode);
    }

    /** The cached engine that FlutterBoost runs its pages in. */
    public FlutterEngine getFlutterEngine() {
        return FlutterBoost.instance().getEngine();
    }

    public RenderMode getRenderMode() {
        return getTransparencyMode() == TransparencyMode.opaque ? RenderMode.surface : RenderMode.texture;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        updateSystemUiOverlays();
    }

    /** Back on the page goes to FlutterBoost's back handling. */
    public void onBackPressed() {
        FlutterBoost.instance().getPlugin().onBackPressed();
    }

    /** The host's system bars are left as the host set them. */
    public void updateSystemUiOverlays() {
    }
}
