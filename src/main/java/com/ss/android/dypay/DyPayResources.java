/*
 * Gathers Android resource IDs as int constants, grouped by resource kind in nested classes in the
 * style of a generated R class: views, drawables, colors, animations, strings, layouts and styles.
 * Each value is a static final int, so the compiler copies it into every caller. A changed value
 * therefore takes effect only after those callers are recompiled. Each value must equal the ID the
 * app's resource build gave that resource. Otherwise findViewById, getString and similar lookups
 * hit a different resource or fail.
 */
package com.ss.android.dypay;

public final class DyPayResources {

    /**
     * Private constructor: the class only holds constants and is never instantiated.
     */
    private DyPayResources() {
    }

    /**
     * View IDs, for findViewById on views inflated from the layouts below or on dialog views.
     */
    public static final class ViewId {
        /**
         * H5页面的TitleBar
         */
        public static final int dy_pay_webview_title_bar = 0x7f0a03ea;

        /**
         * H5页面的WebView
         */
        public static final int dy_pay_webview = 0x7f0a03e9;

        /**
         * 加载框的Loading View
         */
        public static final int dy_pay_iv_loading = 0x7f0a03e2;

        /**
         * 返回按钮
         */
        public static final int dy_pay_back_view = 0x7f0a03e0;

        /**
         * 加载框的容器LinearLayout
         */
        public static final int ll_dy_brand_loading = 0x7f0a0708;

        /**
         * Dialog中的中间分割线
         */
        public static final int dy_pay_op_middle_divider = 0x7f0a03e6;

        /**
         * Dialog中的顶部分割线
         */
        public static final int dy_pay_op_top_divider = 0x7f0a03e7;

        /**
         * Dialog中的取消按钮
         */
        public static final int dy_pay_op_cancel = 0x7f0a03e4;

        /**
         * Dialog中的确定按钮
         */
        public static final int dy_pay_op_confirm = 0x7f0a03e5;

        /**
         * Dialog中的标题
         */
        public static final int dy_pay_dialog_title = 0x7f0a03e1;

        public static final int dy_pay_loading_view = 0x7f0a03e3;

        public static final int dy_pay_titlebar_layout = 0x7f0a03e8;

        public static final int dy_brand_loading_view_root_layout = 0x7f0a03df;

        /**
         * Loading框的Logo
         */
        public static final int dy_brand_loading_iv_logo = 0x7f0a03dc;

        /**
         * Loading框的提示文本
         */
        public static final int dy_brand_loading_message = 0x7f0a03dd;

        /**
         * Loading框的副提示文本
         */
        public static final int dy_brand_loading_sub_message = 0x7f0a03de;


        /**
         * Each nested holder class has the same private constructor, so none of them can be
         * instantiated.
         */
        private ViewId() {
        }
    }

    /**
     * The lowercase class names mirror R's naming, so a use reads like drawable.dypay_bg_dialog.
     */
    public static final class drawable {
        public static final int dypay_bg_dialog = 0x7f0802a6;
        public static final int dypay_bg_loading_view = 0x7f0802a7;
        public static final int dypay_icon_loading_breathe_default = 0x7f0802a8;
        public static final int dypay_icon_loading_circle = 0x7f0802a9;
        public static final int dypay_icon_titlebar_left_arrow = 0x7f0802aa;

        private drawable() {
        }
    }

    /**
     * Color resource IDs, to be resolved through Resources or ContextCompat before they are used
     * as color values.
     */
    public static final class color {
        public static final int dypay_black_161823 = 0x7f06015f;
        public static final int dypay_black_161823_opacity_10 = 0x7f060160;
        public static final int dypay_black_161823_opacity_75 = 0x7f060161;
        public static final int dypay_blue_04498D = 0x7f060162;
        public static final int dypay_red_fe2c55 = 0x7f060163;

        private color() {
        }
    }

    /**
     * Animation resource IDs.
     */
    public static final class anim {
        public static final int dy_pay_activity_add_in_animation = 0x7f01003c;
        public static final int dy_pay_activity_fade_in_animation = 0x7f01003d;
        public static final int dy_pay_activity_fade_no_animation = 0x7f01003e;
        public static final int dy_pay_activity_remove_out_animation = 0x7f01003f;

        private anim() {
        }
    }

    /**
     * String resource IDs, resolved with getString or getText on a Context.
     */
    public static final class string {
        public static final int dypay_being_loaded = 0x7f13044a;
        public static final int dypay_cancel = 0x7f13044b;
        public static final int dypay_cancel_pay = 0x7f13044c;
        public static final int dypay_close_text = 0x7f13044d;
        public static final int dypay_continue = 0x7f13044e;
        public static final int dypay_download_with_browser = 0x7f13044f;
        public static final int dypay_dy_pay = 0x7f130450;
        public static final int dypay_goto_dy_fail = 0x7f130451;
        public static final int dypay_goto_dy_success = 0x7f130452;
        public static final int dypay_not_repeat_the_order = 0x7f130453;
        public static final int dypay_retain_title = 0x7f130454;
        public static final int dypay_system_error = 0x7f130455;

        private string() {
        }
    }

    /**
     * Layout resource IDs for setContentView or LayoutInflater.inflate.
     */
    public static final class layout {
        public static final int dypay_activity_entrance_layout = 0x7f0d0175;

        public static final int dypay_activity_h5_layout = 0x7f0d0176;

        public static final int dypay_dialog_layout = 0x7f0d0177;

        /**
         * 加载框
         */
        public static final int dypay_loading_view_layout = 0x7f0d0178;

        public static final int dypay_view_standard_titlebar_layout = 0x7f0d0179;

        private layout() {
        }
    }

    /**
     * Style and theme resource IDs, usable with setTheme or as a dialog theme argument.
     */
    public static final class style {
        public static final int Dy_Pay_Dialog_Without_Layer = 0x7f1401b4;
        public static final int Theme_DyPay = 0x7f140487;
        public static final int Theme_DyPay_Translucent = 0x7f140488;

        private style() {
        }
    }
}
