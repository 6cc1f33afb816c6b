/*
 * Custom title bar that inflates its own layout, binds its child icons, check box and select view
 * with ButterKnife, and then configures them from XML attributes when any are given. Afterwards,
 * callers change images, text and visibility through setters that forward to the child views, or
 * reach the children directly through the getters. Tapping the photo icon opens the chat log
 * schema and records a statistics count.
 */
package com.xiaomi.mico.setting;

import app.res2.StyleableIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xiaomi.mico.api.model.Remote;
import com.xiaomi.mico.common.stat.StatKey;
import com.xiaomi.mico.common.stat.StatManger;

import app.detail.OnMoreMicClickListener;

import mico.schema.SchemaRouter;

public class MicoTitleView extends FrameLayout {

    /**
     * Each field below is filled by ButterKnife.bind in initView, so none may be used before the
     * constructor finishes.
     */
    @BindView(R.id.photo)
    ImageView photoIv;
    @BindView(R.id.search)
    ImageView searchTv;
    @BindView(R.id.qr_tv)
    ImageView qrIv;
    @BindView(R.id.add_iv)
    ImageView addIv;
    @BindView(R.id.skill_all_iv)
    ImageView skillAllIv;
    @BindView(R.id.voice_ck)
    CheckBox voiceCk;
    @BindView(R.id.mico_selectview)
    MicoSelectView micoselectView;

    private Context context;

    public MicoTitleView(Context context) {
        // Passing null attrs makes initView skip the whole attribute block, so the children keep
        // whatever the inflated layout gives them.
        this(context, null);
    }


    public MicoTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        this.context = context;
        // Inflating with this as root attaches the layout's children directly to this FrameLayout;
        // this must happen before ButterKnife.bind, which looks those children up by id.
        LayoutInflater.from(context).inflate(R.layout.mico_title_view_layout, this);
        ButterKnife.bind(this);
        if (attrs != null) {
            // The numeric indices below are positions in the StyleableIds.MicoTitleView array, not
            // attribute ids, so they must stay in step with that array's order.
            TypedArray arr = context.obtainStyledAttributes(attrs, StyleableIds.MicoTitleView);
            String home = arr.getString(1);
            String moreText = arr.getString(3);
            // Falls back to 20 pixels when the size attribute is absent.
            int nameSize = arr.getDimensionPixelSize(4, 20);
            boolean isSimple = arr.getBoolean(9, false);
            // getResourceId returns -1 for an unset attribute, and each -1 below leaves that
            // child's current drawable untouched.
            int moreRes = arr.getResourceId(2, -1);
            int photo = arr.getResourceId(5, -1);
            int add = arr.getResourceId(0, -1);
            int search = arr.getResourceId(7, -1);
            int qr = arr.getResourceId(6, -1);
            int voice = arr.getResourceId(13, -1);

            boolean isPhotoVisible = arr.getBoolean(10, false);
            boolean isAddVisible = arr.getBoolean(8, false);
            boolean isSearchVisible = arr.getBoolean(12, false);
            boolean isQrVisible = arr.getBoolean(11, false);
            // All reads happen before recycle, because a recycled TypedArray must not be read
            // again.
            arr.recycle();
            if (moreRes != -1) {
                micoselectView.setMoreRes(moreRes);
            }
            if (photo != -1) {
                photoIv.setImageResource(photo);
            }
            if (add != -1) {
                addIv.setImageResource(add);
            }
            if (search != -1) {
                searchTv.setImageResource(search);
            }
            if (qr != -1) {
                qrIv.setImageResource(qr);
            }
            if (voice != -1) {
                // The check box takes its drawable as a background rather than an image resource.
                voiceCk.setBackgroundResource(voice);
            }
            micoselectView.setName(moreText);
            micoselectView.setNameSize(nameSize);
            micoselectView.setHome(home);
            // isSimple true shows the home label; false or absent hides it with GONE.
            micoselectView.setHomeVisibility(isSimple ? VISIBLE : GONE);

            // These flags default to false, so when attrs are present each icon is hidden unless
            // its attribute is explicitly true.
            photoIv.setVisibility(isPhotoVisible? VISIBLE : GONE);
            addIv.setVisibility(isAddVisible? VISIBLE : GONE);
            searchTv.setVisibility(isSearchVisible? VISIBLE : GONE);
            qrIv.setVisibility(isQrVisible? VISIBLE : GONE);
        }
        photoIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes the chat log schema through SchemaRouter first, then counts the visit
                // under GOTO_TALKRECORD.
                SchemaRouter.handleSchema(getContext(), "mico://services/chatlog");
                StatManger.INSTANCE.recordCountEvent(StatKey.GOTO_TALKRECORD);
            }
        });
        addIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        searchTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        qrIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    public ImageView getLeftView() {
        return photoIv;
    }

    public void setHomeBottom(String bottom) {
        micoselectView.setMicoHomeBottom(bottom);
    }

    public void setMicTitleViewClickListner(MicTitleViewClickListener micTitleViewClickListener) {
    }

    public void setMoreRes(int resId) {
        micoselectView.setMoreRes(resId);
    }

    /**
     * Besides swapping the image, this forces the icon visible even if the XML flag hid it; it
     * does nothing when addIv is null.
     */
    public void setAddRes(int resId) {
        if (addIv != null) {
            addIv.setImageResource(resId);
            addIv.setVisibility(VISIBLE);
        }
    }

    /**
     * Also makes the select view visible, overriding any visibility set earlier.
     */
    public void setName(CharSequence name) {
        micoselectView.setName(name);
        micoselectView.setVisibility(VISIBLE);
    }

    public void setHome(CharSequence home) {
        micoselectView.setHome(home);
        micoselectView.setVisibility(VISIBLE);
    }

    public void setSearchRes(int resId) {
        if (searchTv != null) {
            searchTv.setImageResource(resId);
            searchTv.setVisibility(VISIBLE);
        }
    }


    public void setQrClickListener(MicoTitleView.QrClickListener qrClickListener) {
    }

    public void setOnMoreMicClickListener(OnMoreMicClickListener listener) {
        micoselectView.setOnMoreMicClickListener(listener);
    }

    public void setPower(boolean isMicoFront, Remote.Response.Power power) {
        micoselectView.setPower(isMicoFront, power);
    }

    /**
     * Expects one of View.VISIBLE, INVISIBLE or GONE, passed straight through.
     */
    public void setPhotoVisibility(int visibility) {
        photoIv.setVisibility(visibility);
    }

    public void setSearchVisibility(int visibility) {
        searchTv.setVisibility(visibility);
    }

    public ImageView getSearchTv(){
        return searchTv;
    }

    public CheckBox getVoiceCk() {
        return voiceCk;
    }

    public void setPhotoRes(int resId) {
        if (photoIv != null) {
            photoIv.setImageResource(resId);
            photoIv.setVisibility(VISIBLE);
        }
    }

    public interface QrClickListener {
    }

    public interface MicTitleViewClickListener {
    }

    public ImageView getSkillAllIv() {
        return skillAllIv;
    }
}
