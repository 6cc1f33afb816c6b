/*
 * Shows a section's header row. bindSection fills in the title, the optional icon and two tags on
 * the "more" button. Tapping "more" opens SectionDetailActivity with the section id and title read
 * back from those tags. Because the tags carry data from binding to the later click, bindSection
 * must run before the button is used.
 */
package com.xiaomi.mico.music.section;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.model.Music;
import com.xiaomi.mico.common.recyclerview.adapter.BaseRecyclerAdapter;

public class HeaderViewHolder extends BaseRecyclerAdapter.BaseViewHolder {

    @BindView(R.id.music_section_header_title)
    TextView title;

    @BindView(R.id.music_section_header_image)
    ImageView image;

    @BindView(R.id.music_section_header_more)
    TextView more;

    /**
     * Passes a null click listener to the base holder; the only click handling here is on the
     * "more" button.
     */
    public HeaderViewHolder(View itemView) {
        super(itemView, null);
    }

    @OnClick(R.id.music_section_header_more)
    public void onClick() {
        // The id is unboxed from the button's default tag, so a click before any bindSection call
        // fails.
        Intent intent = new Intent(itemView.getContext(), SectionDetailActivity.class);
        intent.putExtra("section_id", ((Long) more.getTag()).longValue());
        intent.putExtra("section_title", (String) more.getTag(R.id.music_section_header_more));
        itemView.getContext().startActivity(intent);
    }

    public void bindSection(Music.Section section) {
        title.setText(section.title);
        // isEmpty treats both null and "" as no icon; in that case the image is hidden entirely
        // rather than left as an empty slot.
        if (!TextUtils.isEmpty(section.icon)) {
            image.setVisibility(View.VISIBLE);
            // Picasso loads the icon asynchronously into the image view.
            Picasso.with(itemView.getContext()).load(section.icon).into(image);
        } else {
            image.setVisibility(View.GONE);
        }

        // The id goes in the default tag and the title in a tag keyed by the button's own id,
        // matching the two reads in onClick.
        more.setTag(section.sectionID);
        more.setTag(R.id.music_section_header_more, section.title);
    }
}
