/*
 * Shows a list of LocalAlbum.UploadObjectDef uploads either as a grid of square image cells or as
 * a single image sized to its content. The first onLayout records the width and cell size and
 * posts rebuild(); later setUrlList calls post a rebuild only after that first layout. rebuild
 * clears all children and picks rows and columns in computeGrid. It then sets this view's height
 * in updateHeight and adds one hand-positioned FrameLayout cell per item through addCell.
 * Subclasses supply image loading through bindImage and bindSingleImage, and the detail screen
 * through openDetail.
 */
package com.xiaomi.mico.module.elnetia.view;

import app.res2.StyleableIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiaomi.mico.api.model.LocalAlbum;
import com.xiaomi.mico.common.util.ContainerUtil;
import com.xiaomi.mico.common.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

public  abstract class GridImageView extends ViewGroup {
    protected Context context;
    /**
     * Gap in pixels between cells, used both horizontally and vertically. The XML attribute
     * overrides the 4-pixel default.
     */
    private float spacing = 4f;
    private int rows;
    private int columns;
    private int itemSize;
    /**
     * When false, more than six items collapse to two rows: five images plus an overflow cell.
     */
    private boolean showAll = false;
    /**
     * Stays true until the first onLayout. Until then the width is unknown, so setUrlList does not
     * schedule a rebuild.
     */
    private boolean initPending = true;
    /**
     * This view's width from the latest onLayout, and the base for every cell size.
     */
    private int width;

    /**
     * Raw list shared with subclasses through bindImage, bindSingleImage and openDetail. rebuild
     * casts its items to LocalAlbum.UploadObjectDef.
     */
    private final ArrayList urlList = new ArrayList();

    protected abstract  void openDetail(List uploadObjectDefArrayList);
    protected abstract  void bindImage(
            ImageView imageView,
            ImageView ivLiveModel,
            ArrayList list,
            int position);
    //TODO 没有好的方法之前 在不知道图片大小的时候就直接初始化一个view 然后替换添加
    protected abstract boolean bindSingleImage(
            ImageView imageView,
            ImageView ivLiveModel,
            ArrayList list,
            int width,
            SizeListener sizeListener);

    /**
     * Height in pixels of one line of text at the given size, from the font's ascent to its
     * descent, rounded up. It is used to vertically center the overflow count.
     */
    private int textHeight(float textSize){
        Paint paint = new Paint();
        paint.setTextSize(textSize); //设置要测量的text的大小
        Paint.FontMetrics fm = paint.getFontMetrics();
        return  (int) Math.ceil(fm.descent - fm.ascent);
    }

    public GridImageView(Context context) {
        super(context);
        init(context);
    }
    public GridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Spacing comes from the first attribute of the styleable array as a dimension in pixels.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.GridImageViewLayout);
        spacing = a.getDimension(0, 4f);
        a.recycle();
        init(context);
    }
    /**
     * The list is still empty during construction, so the view starts hidden until setUrlList
     * supplies items.
     */
    private void init(Context context) {
        this.context = context;
        if (ContainerUtil.isEmpty(urlList))
            setVisibility(GONE);
    }

    public void setIsShowAll(boolean isShowAll) {
        showAll = isShowAll;
    }

    public void setSpacing(float spacing) {
        this.spacing = spacing;
    }

    private void onOverflowClick(View view) {
        // Open gallery
        openDetail(urlList);
    }

    private ImageView createImageView(int pos, LocalAlbum.UploadObjectDef url) {
        ImageView view = new ImageView(context);
        // Cropping makes each image fill its square cell whatever its aspect ratio.
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return view;
    }

    /**
     * Places one square cell at the item's grid position, sized to a third of the width minus two
     * gaps. Example: width 300 and spacing 6 give a size of 96. Position 4 in a 3-column grid is
     * row 1, column 1, so the cell spans left 102 to 198 and top 102 to 198. With showOverflow, a
     * translucent black "+N" label covers the same bounds, where N is the item count minus five.
     * Clicking it opens the detail view with the whole list.
     */
    private void addCell(ImageView imageView, int position, LocalAlbum.UploadObjectDef uploadObjectDef, boolean showOverflow) {
        int size = getWidthSize();
        int cellHeight = size;
        int cellWidth = size;

        int[] rowCol = cellOf(position);
        int top = (int) ((cellHeight + spacing) * rowCol[0]);
        int left = (int) ((cellWidth + spacing) * rowCol[1]);
        int right = left + cellWidth;
        int bottom = top + cellHeight;

        ImageView liveView = addCellLayout(imageView, cellWidth, cellHeight, left, top, right, bottom);

        if (showOverflow) {
            final int overflow = ContainerUtil.size(urlList) - 5;
            if (overflow > 0) {
                TextView textView = new TextView(context);
                textView.setText("+" + overflow);

                textView.setTextColor(Color.WHITE);
                // Top padding pushes a 30-size line down to about the vertical middle of the cell;
                // the measured text height goes through DensityUtils.dp2px first.
                textView.setPadding(0, (cellHeight - DensityUtils.dp2px(context, textHeight(30))) / 2, 0, 0);
                textView.setTextSize(30);
                textView.setGravity(Gravity.CENTER);
                textView.setBackgroundColor(Color.BLACK);
                textView.getBackground().setAlpha(120);

                textView.layout(left, top, right, bottom);
                addView(textView);
                textView.setOnClickListener(v -> onOverflowClick(v));
            }
        }
        bindImage(imageView, liveView, urlList, position);
    }

    /**
     * Walks the grid row by row, counting cells until it reaches pos, and returns {row, column}.
     * If pos lies beyond rows times columns, the result stays {0, 0}.
     */
    private int[] cellOf(int pos) {
        int[] rowCol = new int[2];

        // TODO optimize
        int index = 0;
        outer:
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < columns; col++) {
                if (index == pos) {
                    rowCol[0] = row;
                    rowCol[1] = col;
                    break outer;
                }
                index++;
            }
        }
        return rowCol;
    }

    /**
     * Wraps the image in a FrameLayout of exactly cell size and adds a 30dp corner view at
     * bottom-start. It measures and lays the cell out at the given bounds itself, because this
     * view's onLayout positions no children. The corner view is returned so bindImage can mark it.
     */
    private ImageView addCellLayout(ImageView imageView, int cellWidth, int cellHeight, int left, int top, int right, int bottom) {
        FrameLayout cellLayout = new FrameLayout(context);
        FrameLayout.LayoutParams childLpsImage = new FrameLayout.LayoutParams(cellWidth,cellHeight);
        cellLayout.setLayoutParams(childLpsImage);

        FrameLayout.LayoutParams childLps = new FrameLayout.LayoutParams(cellWidth,cellHeight);
        childLps.gravity = Gravity.CENTER;
        cellLayout.addView(imageView, childLps);

        ImageView liveView = new ImageView(context);
        int widthHeight = DensityUtils.dp2px(context, 30);
        FrameLayout.LayoutParams childLpsImageIcon = new FrameLayout.LayoutParams(widthHeight,widthHeight);
        childLpsImageIcon.gravity = Gravity.START|Gravity.BOTTOM;
        cellLayout.addView(liveView, childLpsImageIcon);

        int widthSpec = MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY);
        cellLayout.measure(widthSpec,heightSpec);
        cellLayout.layout(left, top, right, bottom);

        addView(cellLayout);
        return liveView;
    }

    /**
     * Chooses the grid shape from the item count. Up to 3 items form one row with that many
     * columns, 4 form 2x2, and 5 or 6 form 2x3. More items use 3 columns: with showAll there are
     * enough rows for every item (8 gives 3 rows), otherwise 2.
     */
    private void computeGrid(int len) {
        if (len <= 3) {
            rows = 1;
            columns = len;
        } else if (len <= 6) {
            rows = 2;
            columns = 3;
            if (len == 4)
                columns = 2;
        } else {
            columns = 3;
            if (showAll) {
                rows = len / 3;
                int left = len % 3;
                if (left > 0)
                    rows++;
            } else {
                rows = 2;
            }
        }
    }

    /**
     * Same formula as itemSize in onLayout, read from the current width field.
     */
    private int getWidthSize(){
        return (int) ((width - spacing * 2) / 3);
    }
    /**
     * Sets the layout height to the rows of itemSize plus the gaps between them. Example: itemSize
     * 96, spacing 6 and 2 rows give 96*2 + 6 = 198.
     */
    private void updateHeight() {
        int size = itemSize;
        LayoutParams params = getLayoutParams();
        params.height = (int) (size * rows + spacing * (rows - 1));
        setLayoutParams(params);
    }

    /**
     * Reads width and itemSize, which onLayout must have set first.
     */
    private void rebuild() {
        removeAllViews();

        final ArrayList list = urlList;
        int len = ContainerUtil.size(list);
        if (len > 0) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }

        // Single-image path. The image sits in its own cell and the subclass loads it. When the
        // size arrives through SizeListener, this view's height and the cell are set to it and the
        // cell is laid out at the top-left.
        if (len == 1) {
            LocalAlbum.UploadObjectDef uploadObjectDef = (LocalAlbum.UploadObjectDef) list.get(0);
            ImageView imageView = createImageView(0, uploadObjectDef);
            FrameLayout cellLayout = new FrameLayout(context);
            cellLayout.addView(imageView);
            ImageView icon = new ImageView(context);
            int widthHeight = DensityUtils.dp2px(context, 30);
            FrameLayout.LayoutParams childLpsImageIcon = new FrameLayout.LayoutParams(widthHeight,widthHeight);
            childLpsImageIcon.gravity = Gravity.START | Gravity.BOTTOM;
            cellLayout.addView(icon, childLpsImageIcon);
            boolean isDownLoad = bindSingleImage(imageView, icon, list, width, new SizeListener() {
                @Override
                public void onSizeReady(int width, int height) {
                    LayoutParams params = getLayoutParams();
                    params.height = height;
                    setLayoutParams(params);
                    FrameLayout.LayoutParams childLpsImage = new FrameLayout.LayoutParams(width, height);
                    cellLayout.setLayoutParams(childLpsImage);
                    int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
                    int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
                    cellLayout.measure(widthSpec,heightSpec);
                    cellLayout.layout(0, 0, width, height);
                }
            });

            // A true result moves the image out of the standalone cell and into a normal square
            // grid cell at position 0 of itemSize.
            if (isDownLoad)
            {
                LayoutParams params = getLayoutParams();
                params.height = itemSize;
                setLayoutParams(params);
                imageView.layout(0, 0, itemSize, itemSize);
                cellLayout.removeView(imageView);
                addCell(imageView, 0, uploadObjectDef, false);
            }else {
                addView(cellLayout);
            }
        } else {
            computeGrid(len);
            updateHeight();
            for (int i = 0; i < len; i++) {
                final LocalAlbum.UploadObjectDef uploadObjectDef = (LocalAlbum.UploadObjectDef) list.get(i);
                // Without showAll, items 0 to 4 get normal cells. With exactly 6 items the sixth
                // also gets a normal cell. With more than 6, the sixth cell carries the "+N"
                // overlay and the loop stops. Example: 9 items show 5 images and "+4" over the
                // sixth cell.
                if (!showAll) {
                    // show 5 + overflow
                    if (i < 5) {
                        ImageView imageView = createImageView(i, uploadObjectDef);
                        addCell(imageView, i, uploadObjectDef, false);
                    } else if(len > 6) {
                        ImageView imageView = createImageView(i, uploadObjectDef);
                        addCell(imageView, i, uploadObjectDef, true);
                        break;
                    } else {
                        ImageView imageView = createImageView(i, uploadObjectDef);
                        addCell(imageView, i, uploadObjectDef, false);
                    }
                } else {
                    // show all
                    ImageView imageView = createImageView(i, uploadObjectDef);
                    addCell(imageView, i, uploadObjectDef, false);
                }
            }
        }
    }

    /**
     * Queues rebuild on the view's message queue so it runs after the current layout pass.
     * TimerTask serves only as the Runnable here.
     */
    public void scheduleRebuild() {
        post(new TimerTask() {
            @Override
            public void run() {
                rebuild();
            }
        });
    }

    /**
     * Only records the width and cell size; child cells are positioned by addCell and the
     * single-image listener. The first layout also triggers the first rebuild.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        width = right - left;
        itemSize = (int) ((width - spacing * 2) / 3);

        if (initPending) {
            scheduleRebuild();
            initPending = false;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec,heightMeasureSpec);
    }

    /**
     * An empty list only hides the view and leaves the previous items and cells in place.
     * Otherwise the items are copied in and, once the first layout has happened, a rebuild is
     * posted. Before that, the first onLayout builds them.
     */
    public void setUrlList(List<LocalAlbum.UploadObjectDef> list) {
        if (ContainerUtil.isEmpty(list)) {
            setVisibility(GONE);
            return;
        } else {
            setVisibility(VISIBLE);
        }
        urlList.clear();
        urlList.addAll(list);
        if (initPending == false)
            scheduleRebuild();
    }

    /**
     * Called by bindSingleImage with the final width and height for the single-image cell.
     */
    interface SizeListener{
        void onSizeReady(int originalWidth,int originalHeight);
    }
}
