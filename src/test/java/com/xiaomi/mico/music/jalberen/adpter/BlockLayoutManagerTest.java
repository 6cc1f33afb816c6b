/*
 * Inflates a patch wall block row at a fixed width inside a FrameLayout and binds a two-column
 * grid block of two items through BlockViewHolder. After the main looper runs the layout, it
 * checks the second item's width; it then widens the row and checks that the item moves and grows
 * with it. The block and item helpers build minimal model objects with a title, grid position and
 * empty poster.
 */
package com.xiaomi.mico.music.jalberen.adpter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.model.JalbeRen;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.music.jalberen.group.BlockViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** A patch wall block's items on its column grid. */
@RunWith(RobolectricTestRunner.class)
public class BlockLayoutManagerTest {

    @Test
    public void aWiderBlockWidensItsItems() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().visible().get();
        FrameLayout page = new FrameLayout(activity);
        activity.setContentView(page);
        View row = LayoutInflater.from(activity).inflate(R.layout.item_patch_wall_block, page, false);
        // Zero padding leaves the full 400 px to the columns: 400 / 2 = 200 px per item.
        row.setPadding(0, 0, 0, 0);
        row.setLayoutParams(new FrameLayout.LayoutParams(400, FrameLayout.LayoutParams.WRAP_CONTENT));
        page.addView(row);
        // A two-column block of two posters side by side.
        new BlockViewHolder(row).bindBlock(block(2, item(0), item(1)), 1, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The inflated row is itself the RecyclerView that holds the items.
        RecyclerView list = (RecyclerView) row;
        assertEquals(200, list.getChildAt(1).getWidth());

        // The page gets wider (as a turn of the phone makes it).
        row.getLayoutParams().width = 600;
        row.requestLayout();
        // Runs the layout pass that the requestLayout call scheduled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(300, list.getChildAt(1).getLeft());
        assertEquals(300, list.getChildAt(1).getWidth());
    }

    private static JalbeRen.Block block(int columns, JalbeRen.Item... items) {
        JalbeRen.Block block = new JalbeRen.Block();
        block.title = "New songs";
        block.blockUiType = new JalbeRen.BlockUIType();
        block.blockUiType.name = "block_grid";
        block.blockUiType.columns = columns;
        // A 1:1 ratio, so item height follows item width.
        block.blockUiType.ratio = 1f;
        block.items = new ArrayList<>(java.util.List.of(items));
        return block;
    }

    private static JalbeRen.Item item(int column) {
        JalbeRen.Item item = new JalbeRen.Item();
        item.title = "Album " + column;
        item.images = new JalbeRen.Image();
        item.images.poster = new JalbeRen.Poster();
        item.images.poster.url = "";
        item.itemUiType = new JalbeRen.ItemUIType();
        item.itemUiType.pos = new JalbeRen.Pos();
        // Column index on the grid; each item covers one column and one row.
        item.itemUiType.pos.x = column;
        item.itemUiType.pos.w = 1;
        item.itemUiType.pos.h = 1;
        return item;
    }
}
