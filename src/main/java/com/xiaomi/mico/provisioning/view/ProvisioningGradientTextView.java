package com.xiaomi.mico.provisioning.view;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.xiaomi.mico.R;

/**
 * The title of the "set up" screen: its text is painted with a left-to-right gradient that spans
 * the view's width.
 */
public class ProvisioningGradientTextView extends AppCompatTextView {

    public ProvisioningGradientTextView(Context context) {
        this(context, null);
    }

    public ProvisioningGradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        getPaint().setShader(w == 0 ? null : new LinearGradient(0, 0, w, 0,
                getContext().getColor(R.color.provisioning_gradient_start),
                getContext().getColor(R.color.provisioning_gradient_end), Shader.TileMode.CLAMP));
    }
}
