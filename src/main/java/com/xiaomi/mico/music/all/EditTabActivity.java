/*
 * Hosts the channel editor screen: it builds ChannelEditAdapter with three-column grid spacing and
 * an ItemTouchHelper driven by DragCallback, then styles the title bar. The right button enters
 * edit mode on the first press. On the next press it posts the user's list through
 * ChannelManagerV4 with a SaveResultCallback that closes the screen on success. finish also posts
 * the list, without a callback, when orderChanged is set. Result code 666 tells the caller a list
 * was posted.
 */
package com.xiaomi.mico.music.all;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.mico.R;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.common.widget.TitleBar;
import com.xiaomi.mico.music.ChannelManagerV4;
import com.xiaomi.smarthome.router.annotation.RouterUri;

import app.stats2.StatsReporter;

/**
 * 我的tab—编辑视图
 */
@RouterUri(path = "mico://common/music_tab_edit_activity")
public class EditTabActivity extends BaseActivity implements ChannelEditAdapter.EditModeListener {
    private TitleBar titleBar;
    private ChannelEditAdapter adapter;
    private ItemTouchHelper touchHelper;

    /**
     * The first press turns editing on and relabels the button; the second press saves behind a
     * progress dialog. orderChanged is cleared so the finish called on success does not post the
     * same list again.
     */
    private void toggleEditMode() {
        if (adapter == null)
            return;
        if (!adapter.isEditing()) {
            adapter.setEditing(true);
            onEditModeChanged();
        } else {
            showProgressDialog();
            ChannelManagerV4.INSTANCE.postChanList(adapter.getMyChannels(),
                    new SaveResultCallback(this));
            adapter.orderChanged = false;
        }
    }

    @Override
    public void onEditModeChanged() {
        // Reached from the adapter when a drag starts edit mode and directly from toggleEditMode.
        titleBar.setRightText(getText(R.string.complete));
        titleBar.setRightTextColor(R.color.mj_color_primary);
    }

    @Override
    public boolean isDarkStatusBarIcons() {
        return true;
    }

    @Override
    public void finish() {
        // Also runs for the left title icon. The null callback means the post is not awaited
        // before the screen closes.
        if (adapter != null && adapter.orderChanged) {
            ChannelManagerV4.INSTANCE.postChanList(adapter.getMyChannels(), null);
            setResult(666);
        }
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.music_tab_edit_view);

        adapter = new ChannelEditAdapter();
        adapter.setEditListener(this);
        RecyclerView recycler = findViewById(R.id.recycler);
        recycler.setHasFixedSize(true);
        recycler.setAdapter(adapter);
        // Horizontal spacing and the space below rows are both spacing_x2; the edges get none.
        recycler.addItemDecoration(new GridSpacingDecoration(3,
                getResources().getDimensionPixelOffset(R.dimen.spacing_x2),
                getResources().getDimensionPixelOffset(R.dimen.spacing_x2),
                0, false));
        // DragCallback passes drag and move events from the touch helper to the adapter.
        DragCallback callback = new DragCallback(adapter);
        touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(recycler);

        titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftIconBox(getResources().getDimensionPixelOffset(R.dimen.title_icon_box),
                getResources().getDimensionPixelOffset(R.dimen.title_icon_size));
        titleBar.setRightButtonBox(getResources().getDimensionPixelOffset(R.dimen.title_right_button_box),
                getResources().getDimensionPixelOffset(R.dimen.title_icon_size));
        titleBar.setRightButtonTextSize(17f);
        Typeface mediumTypeface =
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? Typeface.create(Typeface.DEFAULT, getResources().getInteger(R.integer.miui_semi_bold_font_weight), false)
                        : Typeface.create("sans-serif-medium", Typeface.NORMAL);
        titleBar.setRightButtonTypeface(mediumTypeface);
        titleBar.setOnLeftIconClickListener(this::finish);
        titleBar.setOnRightButtonClickListener(this::toggleEditMode);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatsReporter.showPage("category_edit", true);
    }

}
