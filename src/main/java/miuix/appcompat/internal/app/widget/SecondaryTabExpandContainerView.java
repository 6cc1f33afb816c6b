/*
 * Expanding variant of the secondary tab container. It changes only the style attributes used for
 * tab text and the shadow token, and all three constructors pass straight to the parent.
 */
package miuix.appcompat.internal.app.widget;

import res.R;
import app.style.ShadowToken;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * a secondary focusable tab bar supports expanding style.
 *
 * @hide
 */
public class SecondaryTabExpandContainerView extends SecondaryTabContainerView {
    private ShadowToken shadowToken;

    public SecondaryTabExpandContainerView(Context context) {
        super(context);
    }

    public SecondaryTabExpandContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SecondaryTabExpandContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getDefaultTabTextStyle() {
        return R.attr.actionBarTabTextSecondaryExpandStyle;
    }

    @Override
    protected int getTabActivatedTextStyle() {
        return R.attr.actionBarTabActivatedTextSecondaryExpandStyle;
    }

    @Override
    protected ShadowToken getMiShadowToken() {
        // Built once and cached in the field: a black shadow at alpha 0.32, about 82 of 255, with
        // its offset and blur radius copied from ShadowToken.shadowCard.
        if (shadowToken == null) {
            ShadowToken.ShadowBuilder bidler = new ShadowToken.ShadowBuilder();
            int shadowColor = Color.argb(0.32f, 0f, 0f, 0f);
            ShadowToken shadowCard = ShadowToken.shadowCard;
            shadowToken = bidler.setShadowWithOffset(shadowColor,
                    shadowCard.offsetX,
                    shadowCard.offsetY,
                    shadowCard.blurRadius).build();
        }
        return shadowToken;
    }
}
