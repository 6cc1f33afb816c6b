/*
 * Shows a 200dp-wide popup with three rows, smooth, HD and full HD, and marks one of them as
 * selected. The constructor inflates the layout, wires every row to onClick and highlights the
 * starting value. A tap highlights the tapped row, reports its constant to the optional listener
 * and then closes the popup. showAtAnchor places the popup just below a given view.
 */
package popup;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.util.DensityUtils;

public class ClarityPopup extends PopupWindow implements View.OnClickListener {
    /**
     * The three codes are 0, 1 and 6, so they are not consecutive indexes. Callers must pass these
     * constants rather than row positions.
     */
    public static int CLARITY_SMOOTH = 0;
    public static int CLARITY_HD = 1;
    public static int CLARITY_FULL_HD = 6;

    private final Context context;
    private final View contentView;
    /**
     * This is assigned only in the constructor, and onClick does not change it.
     */
    private int clarity;
    private OnClarityListener listener;

    private final RelativeLayout smoothRow;
    private final RelativeLayout hdRow;
    private final RelativeLayout fullHdRow;
    private final TextView smoothText;
    private final TextView hdText;
    private final TextView fullHdText;
    private final ImageView smoothIcon;
    private final ImageView hdIcon;
    private final ImageView fullHdIcon;
    private final ImageView smoothCheck;
    private final ImageView hdCheck;
    private final ImageView fullHdCheck;

    public ClarityPopup(Context context, int currentClarity) {
        super(context);
        this.context = context;
        this.clarity = currentClarity;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The view is inflated with a null parent, so it is not attached to any container until
        // setContentView hands it to the popup.
        contentView = inflater.inflate(R.layout.popup_clarity_selector, null);
        setContentView(contentView);

        setWidth(DensityUtils.dp2px(context, 200.0F));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // With outside touches disabled, a tap outside the popup does not reach the views behind
        // it. Only a row tap or an explicit dismiss closes the popup.
        setOutsideTouchable(false);
        setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.common_pop));

        smoothRow = contentView.findViewById(R.id.smokth);
        smoothRow.setOnClickListener(this);
        hdRow = contentView.findViewById(R.id.hd);
        hdRow.setOnClickListener(this);
        fullHdRow = contentView.findViewById(R.id.full_hd);
        fullHdRow.setOnClickListener(this);

        smoothText = contentView.findViewById(R.id.smokth_text);
        hdText = contentView.findViewById(R.id.hd_text);
        fullHdText = contentView.findViewById(R.id.full_hd_text);

        smoothIcon = contentView.findViewById(R.id.smokth_icon);
        hdIcon = contentView.findViewById(R.id.hd_icon);
        fullHdIcon = contentView.findViewById(R.id.full_hd_icon);

        smoothCheck = contentView.findViewById(R.id.smokth_icon_check);
        hdCheck = contentView.findViewById(R.id.hd_icon_check);
        fullHdCheck = contentView.findViewById(R.id.full_hd_icon_check);

        // This must run after every view field above is looked up, because highlightClarity
        // touches all twelve of them.
        highlightClarity(currentClarity);
    }

    /**
     * Every branch sets all four properties of all three rows (background, text colour, icon and
     * check mark), so the result does not depend on what was highlighted before. Any value other
     * than CLARITY_HD or CLARITY_FULL_HD, such as 2 or -1, falls into the smooth branch.
     */
    public void highlightClarity(int clarity) {
        if (clarity == CLARITY_HD) {
            smoothRow.setBackgroundColor(Color.TRANSPARENT);
            hdRow.setBackgroundColor(context.getResources().getColor(R.color.bg_selected));
            fullHdRow.setBackgroundColor(Color.TRANSPARENT);
            smoothText.setTextColor(context.getResources().getColor(R.color.text_tertiary_dark));
            hdText.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            fullHdText.setTextColor(context.getResources().getColor(R.color.text_tertiary_dark));
            smoothIcon.setImageResource(R.drawable.icon_flu_bt_dis);
            hdIcon.setImageResource(R.drawable.icon_sd_bt_ena);
            fullHdIcon.setImageResource(R.drawable.icon_fhd_bt_dis);
            smoothCheck.setVisibility(View.GONE);
            hdCheck.setVisibility(View.VISIBLE);
            fullHdCheck.setVisibility(View.GONE);
        } else if (clarity == CLARITY_FULL_HD) {
            smoothRow.setBackgroundColor(Color.TRANSPARENT);
            hdRow.setBackgroundColor(Color.TRANSPARENT);
            fullHdRow.setBackgroundColor(context.getResources().getColor(R.color.bg_selected));
            smoothText.setTextColor(context.getResources().getColor(R.color.text_tertiary_dark));
            hdText.setTextColor(context.getResources().getColor(R.color.text_tertiary_dark));
            fullHdText.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            smoothIcon.setImageResource(R.drawable.icon_flu_bt_dis);
            hdIcon.setImageResource(R.drawable.icon_sd_bt_dis);
            fullHdIcon.setImageResource(R.drawable.icon_fhd_bt_ena);
            smoothCheck.setVisibility(View.GONE);
            hdCheck.setVisibility(View.GONE);
            fullHdCheck.setVisibility(View.VISIBLE);
        } else {
            // SMOOTH default
            smoothRow.setBackgroundColor(context.getResources().getColor(R.color.bg_selected));
            hdRow.setBackgroundColor(Color.TRANSPARENT);
            fullHdRow.setBackgroundColor(Color.TRANSPARENT);
            smoothText.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            hdText.setTextColor(context.getResources().getColor(R.color.text_tertiary_dark));
            fullHdText.setTextColor(context.getResources().getColor(R.color.text_tertiary_dark));
            smoothIcon.setImageResource(R.drawable.icon_flu_bt_ena);
            hdIcon.setImageResource(R.drawable.icon_sd_bt_dis);
            fullHdIcon.setImageResource(R.drawable.icon_fhd_bt_dis);
            smoothCheck.setVisibility(View.VISIBLE);
            hdCheck.setVisibility(View.GONE);
            fullHdCheck.setVisibility(View.GONE);
        }
    }

    public void setListener(OnClarityListener listener) {
        this.listener = listener;
    }

    /**
     * The popup's left edge sits 150dp left of the anchor's left edge, and its top sits at the
     * anchor's bottom. For example, on a density-3 screen with the anchor at x=900px, the popup
     * starts at 900-450=450px. Its 600px width then ends at 1050px, 50dp past the anchor's left
     * edge.
     */
    public void showAtAnchor(View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] - DensityUtils.dp2px(context, 150.0F), location[1] + anchor.getHeight());
    }

    @Override
    public View getContentView() {
        // This returns the inflated view held in the field, which is the same view passed to
        // setContentView.
        return contentView;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.smokth) {
            highlightClarity(CLARITY_SMOOTH);
            if (listener != null) listener.onClaritySelected(CLARITY_SMOOTH);
            dismiss();
        } else if (id == R.id.hd) {
            highlightClarity(CLARITY_HD);
            if (listener != null) listener.onClaritySelected(CLARITY_HD);
            dismiss();
        } else if (id == R.id.full_hd) {
            highlightClarity(CLARITY_FULL_HD);
            if (listener != null) listener.onClaritySelected(CLARITY_FULL_HD);
            dismiss();
        }
    }

    public interface OnClarityListener {
        void onClaritySelected(int clarity);
    }
}
