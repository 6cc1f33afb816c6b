/*
 * Connects SettingFragment to its inflated layout: the constructor looks up each required view,
 * casts it to the field's type and stores it on the fragment. It also routes fifteen clickable
 * views to the fragment's single onClick through debounced listeners. Each of those fifteen views
 * is also kept in a private field, so unbind can detach its listener. unbind reverses all of this
 * once, and a second call throws IllegalStateException.
 */
package com.xiaomi.mico.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.R;

public class SettingFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; null marks the binding as already released.
     */
    private SettingFragment target;

    /**
     * Each view field below is held only so unbind can remove that view's click listener.
     */
    private View profileAvatorView;

    private View settingDebugView;

    private View thirdPartAccountView;

    private View settingUpdateView;

    private View settingKKBoxView;

    private View settingQuestionView;

    private View settingMusicOrderView;

    private View settingFamilyBankView;

    private View settingFeedbackView;

    private View settingAccountView;

    private View musicCollectionCardView;

    private View stationCollectionCardView;

    private View recentPlayCardView;

    private View purchasedRecordCardView;

    private View settingMoreView;

    /**
     * source is the inflated root view. findRequiredView throws when an id is absent, and the
     * description string names the field or method for the error message, so the layout must
     * contain every id used here.
     */
    public SettingFragment_ViewBinding(final SettingFragment target, View source) {
        this.target = target;

        View view;
        // The view is fetched as a plain View first because it has two uses: it is cast into the
        // fragment field and it gets the click listener.
        view = Utils.findRequiredView(source, R.id.profile_avator, "field 'profileAvator' and method 'onClick'");
        target.profileAvator = Utils.castView(view, R.id.profile_avator, "field 'profileAvator'", ImageView.class);
        profileAvatorView = view;
        // DebouncingOnClickListener ignores further clicks until its posted re-enable runs, so a
        // rapid double tap calls onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // nickname takes no clicks, so findRequiredViewAsType looks it up and casts it in one
        // step, and no reference is kept here.
        target.nickName = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickName'", TextView.class);
        // The same pattern as the avatar: required lookup, cast to SettingItem, stored reference,
        // and a debounced listener to onClick.
        view = Utils.findRequiredView(source, R.id.setting_debug, "field 'settingDebug' and method 'onClick'");
        target.settingDebug = Utils.castView(view, R.id.setting_debug, "field 'settingDebug'", SettingItem.class);
        settingDebugView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.third_part_account, "field 'thirdPartAccount' and method 'onClick'");
        target.thirdPartAccount = Utils.castView(view, R.id.third_part_account, "field 'thirdPartAccount'", SettingItem.class);
        thirdPartAccountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_update, "field 'settingUpdate' and method 'onClick'");
        target.settingUpdate = Utils.castView(view, R.id.setting_update, "field 'settingUpdate'", SettingItem.class);
        settingUpdateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_kk_box_echo, "field 'settingKKBox' and method 'onClick'");
        target.settingKKBox = Utils.castView(view, R.id.setting_kk_box_echo, "field 'settingKKBox'", SettingItem.class);
        settingKKBoxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The help item is bound like the others; the fragment hides it in the TW area but still
        // needs it in the layout.
        view = Utils.findRequiredView(source, R.id.setting_question_and_help, "field 'settingQuestion' and method 'onClick'");
        target.settingQuestion = Utils.castView(view, R.id.setting_question_and_help, "field 'settingQuestion'", SettingItem.class);
        settingQuestionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_music_order, "field 'settingMusicOrder' and method 'onClick'");
        target.settingMusicOrder = Utils.castView(view, R.id.setting_music_order, "field 'settingMusicOrder'", SettingItem.class);
        settingMusicOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The family-bank item gets both a field and a click, because the fragment toggles its
        // visibility and also handles its click.
        view = Utils.findRequiredView(source, R.id.setting_family_bank, "field 'settingFamilyBank' and method 'onClick'");
        target.settingFamilyBank = Utils.castView(view, R.id.setting_family_bank, "field 'settingFamilyBank'", SettingItem.class);
        settingFamilyBankView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_feedback_and_advise, "field 'settingFeedback' and method 'onClick'");
        target.settingFeedback = Utils.castView(view, R.id.setting_feedback_and_advise, "field 'settingFeedback'", SettingItem.class);
        settingFeedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_account, "field 'settingAccount' and method 'onClick'");
        target.settingAccount = Utils.castView(view, R.id.setting_account, "field 'settingAccount'", SettingItem.class);
        settingAccountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The music list container and the background image are bound for visibility and image
        // changes only; they get no listener and need no cleanup beyond field nulling.
        target.musicListLayout = Utils.findRequiredViewAsType(source, R.id.music_collection_list_layout, "field 'musicListLayout'", LinearLayout.class);
        target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_setting_bg, "field 'ivBg'", ImageView.class);
        // The cards and the more entry have no fragment field, so only the click is bound and the
        // description names just the method.
        view = Utils.findRequiredView(source, R.id.music_collection_card, "method 'onClick'");
        musicCollectionCardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.station_collection_card, "method 'onClick'");
        stationCollectionCardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.recent_play_card, "method 'onClick'");
        recentPlayCardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.purchased_record_card, "method 'onClick'");
        purchasedRecordCardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The last clickable view; its reference is stored like the others so unbind can clear its
        // listener.
        view = Utils.findRequiredView(source, R.id.setting_more, "method 'onClick'");
        settingMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        SettingFragment target = this.target;
        // The target is copied to a local and the field is cleared first, so a repeated unbind
        // fails fast instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the view fields drops the fragment's references to the old views; after this,
        // code that reads them on the fragment gets null.
        target.profileAvator = null;
        target.nickName = null;
        target.settingDebug = null;
        target.thirdPartAccount = null;
        target.settingUpdate = null;
        target.settingKKBox = null;
        target.settingQuestion = null;
        target.settingMusicOrder = null;
        target.settingFamilyBank = null;
        target.settingFeedback = null;
        target.settingAccount = null;
        target.musicListLayout = null;
        target.ivBg = null;

        // Each listener is removed before its reference is dropped, so the views no longer hold
        // the anonymous listeners that capture the target.
        profileAvatorView.setOnClickListener(null);
        profileAvatorView = null;
        settingDebugView.setOnClickListener(null);
        settingDebugView = null;
        thirdPartAccountView.setOnClickListener(null);
        thirdPartAccountView = null;
        settingUpdateView.setOnClickListener(null);
        settingUpdateView = null;
        settingKKBoxView.setOnClickListener(null);
        settingKKBoxView = null;
        settingQuestionView.setOnClickListener(null);
        settingQuestionView = null;
        settingMusicOrderView.setOnClickListener(null);
        settingMusicOrderView = null;
        settingFamilyBankView.setOnClickListener(null);
        settingFamilyBankView = null;
        settingFeedbackView.setOnClickListener(null);
        settingFeedbackView = null;
        settingAccountView.setOnClickListener(null);
        settingAccountView = null;
        musicCollectionCardView.setOnClickListener(null);
        musicCollectionCardView = null;
        stationCollectionCardView.setOnClickListener(null);
        stationCollectionCardView = null;
        recentPlayCardView.setOnClickListener(null);
        recentPlayCardView = null;
        purchasedRecordCardView.setOnClickListener(null);
        purchasedRecordCardView = null;
        settingMoreView.setOnClickListener(null);
        settingMoreView = null;
    }
}
