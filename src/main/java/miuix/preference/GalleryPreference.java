/*
 * Shows a preference row whose content is either a set of horizontally swiped pages, one per entry
 * of a layout array, or one inflated layout when no array is given, with an external title and
 * summary. The constructor reads the style attributes and resource arrays. onBindViewHolder builds
 * the views once for each new root view: a pager, a PageIndicator kept in step with it in both
 * directions, and the text views. GalleryAdapter inflates each page with its own title and summary
 * from the parallel arrays. With accessibility on, the root becomes one focusable node whose
 * scroll actions move the pager and whose spoken text is kept in accessibilityText.
 */
package miuix.preference;

import app.window.DimenUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.preference.PreferenceViewHolder;
import androidx.recyclerview.widget.RecyclerView;

import miuix.miuixbasewidget.widget.PageIndicator;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Touch animation is always off, and the card style comes from the cardEnable attribute, which
 * defaults to false.
 */
public class GalleryPreference extends BasePreference {
    private TextView titleView, summaryView;
    private LinearLayout layoutRoot;
    /**
     * Created only on the first bind to a root view, and only when layoutIds is non-null;
     * otherwise it stays null, which the accessibility scroll handlers check for.
     */
    private ViewPager2 viewPager;    //顶部外置ViewPager
    private PageIndicator pageIndicator;
    private int galleryLayoutRes;

    /**
     * Shared spoken text: combineTexts sets it on bind, each page selection replaces it, and both
     * accessibility delegates read it as the root's content description.
     */
    private String accessibilityText;
    private CharSequence titleText, summaryText;

    /**
     * Null when no layout array attribute is set, which sends onBindViewHolder down the
     * single-layout branch; otherwise its length is the page count.
     */
    private int layoutIds[]; //每页的布局资源id
    private CharSequence[] titleArray;  //图片标题文字数组
    private CharSequence[] summaryArray;  //图片标题说明文字数组
    private boolean cardEnabled;  //是否启用卡片样式
    private Context context;
    private LayoutInflater inflater;

    /**
     * Only created when accessibility is enabled at bind time.
     */
    private ViewPager2.OnPageChangeCallback pageSelectCallback;  //外置ViewPager的page select callback
    /**
     * Built once and reused: a later bind to a new view registers the same instance on the new
     * pager unless onDetached has cleared it.
     */
    private ViewPager2.OnPageChangeCallback pageChangeCallback;  //外置ViewPager的callback，主要用来更新pageIndicator状态

    public GalleryPreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GalleryPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, StyleIds.Miuix_Preference_GalleryPreference);
    }

    /**
     * Every id is read before arr.recycle(), because a recycled TypedArray must not be read again.
     * The arrays are loaded after that from the plain resource ids.
     */
    public GalleryPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        inflater = LayoutInflater.from(context);
        TypedArray arr = context.obtainStyledAttributes(attrs, StyleableIds.GalleryPreference, defStyleAttr, defStyleRes);
        galleryLayoutRes = arr.getResourceId(StyleableIds.GalleryPreference_galleryLayout, 0);
        cardEnabled = arr.getBoolean(StyleableIds.GalleryPreference_cardEnable, false);
        // Snapshots of what the superclass constructor set; the setTitle override keeps titleText
        // current after this.
        titleText = getTitle();
        summaryText = getSummary();

        int layoutArrayId = arr.getResourceId(StyleableIds.GalleryPreference_galleryLayoutArray, 0);
        int titleArrayId = arr.getResourceId(StyleableIds.GalleryPreference_galleryTitleArray, 0);
        int summaryArrayId = arr.getResourceId(StyleableIds.GalleryPreference_gallerySummaryArray, 0);
        arr.recycle();

        // An attribute id of 0 gives a null array here, and each later use checks for null.
        layoutIds = loadLayoutIds(layoutArrayId);
        titleArray = loadStringArray(titleArrayId);
        summaryArray = loadStringArray(summaryArrayId);
    }

    /**
     * The adapter's item count is layoutIds.length, so this is only called after layoutIds has
     * been checked as non-null.
     */
    private ViewPager2 createPager() {
        ViewPager2 pager = new ViewPager2(context);
        GalleryPreference.GalleryAdapter adapter = new GalleryPreference.GalleryAdapter();
        pager.setAdapter(adapter);
        pager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL); // 水平方向
        return pager;
    }

    /**
     * Sets the top margin and clears the other three. Layout params of any other type are left
     * unchanged. Setting the params again makes the view take the new margin at its next layout.
     */
    private void applyTopMargin(View view, int dpValue) {
        int px = DimenUtils.dpToPx(context, dpValue);
        ViewGroup.LayoutParams base = view.getLayoutParams();
        if (base instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) base;
            lp.setMargins(0, px, 0, 0);
            view.setLayoutParams(lp);
        }
    }

    /**
     * Runs after every layout pass, so the text can change without more calls. Text that wraps to
     * two or more lines is aligned to the start; a single line is centred.
     */
    private void setAutoGravity(final TextView textView) {
        if (textView != null) {
            textView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> textView.setGravity(textView.getLineCount() > 1 ? Gravity.START : Gravity.CENTER));
        }
    }

    /**
     * Joins the non-empty texts with one space, and null views are skipped. For example, title
     * "Themes" and summary "Pick one" give "Themes Pick one"; an empty summary gives "Themes"; two
     * empty texts give "".
     */
    private String combineTexts(TextView first, TextView second) {
        StringBuilder builder = new StringBuilder();
        if (first != null) {
            CharSequence t = first.getText();
            if (!TextUtils.isEmpty(t))
                builder.append(t);
        }
        if (second != null) {
            CharSequence s = second.getText();
            if (!TextUtils.isEmpty(s)) {
                if (builder.length() > 0)
                    builder.append(" ");
                builder.append(s);
            }
        }
        return builder.toString();
    }

    /**
     * Entries that are not resource references become 0.
     */
    private int[] loadLayoutIds(int layoutArrayId) {
        if (layoutArrayId == 0) return null;
        TypedArray ar = context.getResources().obtainTypedArray(layoutArrayId);
        int[] result = new int[ar.length()];
        for (int i = 0; i < result.length; i++) {
            result[i] = ar.getResourceId(i, 0);
        }
        ar.recycle();
        return result;
    }

    /**
     * getStringArray returns String elements, and the page callback relies on that when it casts
     * titleArray entries to String.
     */
    private CharSequence[] loadStringArray(int stringArrayId) {
        if (stringArrayId == 0) return null;
        return context.getResources().getStringArray(stringArrayId);
    }

    @Override
    public void setTitle(CharSequence text) {
        this.titleText = text;
        if (titleView == null) {
            titleView = new TextView(context);
        }
        titleView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        titleView.setText(text);
    }

    @Override
    public boolean isTouchAnimationEnabled() {
        return false;
    }

    @Override
    public boolean isCardEnabled() {
        return cardEnabled;
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        View finalView = null;  //辅助功能模式下需屏蔽的外置布局视图

        // All setup happens when bound to a new view only. Later binds to the same view keep the
        // views built here, so the pager and indicator are never added twice.
        if (layoutRoot != holder.findViewById(ViewIds.miuix_gallery_preference_layout_root)) {
            // The root gets children added here, and rebinding the same root skips setup, so the
            // holder is kept out of recycling to keep that view tied to this preference.
            holder.setIsRecyclable(false);
            layoutRoot = (LinearLayout) holder.findViewById(ViewIds.miuix_gallery_preference_layout_root);

            titleView = (TextView) holder.findViewById(ViewIds.miuix_gallery_preference_external_title);

            summaryView = (TextView) holder.findViewById(ViewIds.miuix_gallery_preference_external_summary);
            setAutoGravity(summaryView);
            // With a layout array, the row shows the pager and indicator; without one, it shows
            // the single galleryLayout instead, if one is set.
            if (layoutIds != null) {
                viewPager = createPager();
                if (isAccessibilityEnabled()) {
                    pageSelectCallback = new ViewPager2.OnPageChangeCallback() {
                        @Override
                        public void onPageSelected(int position) {
                            super.onPageSelected(position);
                            // Built from the parallel arrays for the new page. For example, with 3
                            // titles and 2 summaries, page 1 reads "title1 summary1" and page 2
                            // reads only "title2".
                            accessibilityText = "";
                            if (titleArray != null && position >= 0 && position < titleArray.length)
                                accessibilityText = (String) titleArray[position];
                            if (summaryArray != null && position >= 0 && position < summaryArray.length)
                                accessibilityText += (accessibilityText.isEmpty() ? "" : " ") + summaryArray[position];
                            // 只在辅助功能已聚焦外置元素时触发播报
                            if (layoutRoot.isAccessibilityFocused()) {
                                layoutRoot.announceForAccessibility(accessibilityText);
                            }
                        }
                    };
                    viewPager.registerOnPageChangeCallback(pageSelectCallback);
                }
                // Index 0 puts the pager before the title and summary that the layout already
                // holds.
                layoutRoot.addView(viewPager, 0);

                pageIndicator = new PageIndicator(context);
                // The count equals layoutIds.length.
                pageIndicator.setIndicatorCount(viewPager.getAdapter().getItemCount());
                // Selecting a dot on the indicator moves the pager; the callback below moves the
                // indicator when the pager scrolls.
                pageIndicator.setOnPageChangeListener(new PageIndicator.OnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        viewPager.setCurrentItem(position);
                    }
                });

                if (pageChangeCallback == null) {
                    pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                            // Passes both the page and the fraction scrolled, so the indicator can
                            // follow a drag. For example, halfway from page 1 to page 2 gives
                            // position 1 and offset 0.5.
                            pageIndicator.setCurrentPosition(position);
                            pageIndicator.setCurrentPositionOffset(positionOffset);
                        }
                    };
                }
                viewPager.registerOnPageChangeCallback(pageChangeCallback);
                layoutRoot.addView(pageIndicator);

            } else {
                // When galleryLayoutRes is 0, nothing is added and the row shows only its texts.
                if (galleryLayoutRes != 0) {
                    View galleryView = inflater.inflate(galleryLayoutRes, layoutRoot, false);
                    layoutRoot.addView(galleryView, 0);
                    finalView = galleryView;
                }
            }

            // When non-empty, the text is set without changing visibility, so the view keeps
            // whatever visibility it already has.
            if (TextUtils.isEmpty(titleText))
                titleView.setVisibility(View.GONE);
            else
                titleView.setText(titleText);

            if (TextUtils.isEmpty(summaryText)) {
                summaryView.setVisibility(View.GONE);
            } else {
                summaryView.setText(summaryText);
            }

            // 无标题时，给pageIndicator增加4dp的marginTop
            boolean noTitle = TextUtils.isEmpty(titleText);
            boolean noSummary = TextUtils.isEmpty(summaryText);
            // Only the summary array is tested, so a title array alone still counts as having no
            // per-page text.
            boolean noSpecificTitle = summaryArray == null;
            // The 4dp gap is added only when there is an indicator and no title, summary or
            // per-page summary above it.
            if (noSpecificTitle && noTitle && noSummary && pageIndicator != null) {
                applyTopMargin(pageIndicator, 4);
            }

            // Only with a visible title is the whole row merged into one spoken node; the children
            // below are silenced so they are not read twice.
            if (isAccessibilityEnabled() && titleView.getVisibility() == View.VISIBLE) {
                layoutRoot.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                titleView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                summaryView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                accessibilityText = combineTexts(titleView, summaryView);

                if (finalView != null) {
                    finalView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);  //YES: 会连同内容一起播报，NO：屏蔽自身，但不屏蔽子节点
                }
                if (pageIndicator != null) {
                    pageIndicator.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                }
                // The delegate reads accessibilityText each time the node is built, so later page
                // selections change what is spoken on the next focus.
                ViewCompat.setAccessibilityDelegate(
                        layoutRoot, new androidx.core.view.AccessibilityDelegateCompat() {
                            @Override
                            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                                super.onInitializeAccessibilityNodeInfo(host, info);
                                if (pageIndicator != null && pageIndicator.getVisibility() == View.VISIBLE) {
                                    info.setClassName(SeekBar.class.getName());
                                    // A zero-width space gives a non-empty state text that shows
                                    // nothing.
                                    info.setStateDescription("\u200B");
                                }
                                // 添加聚焦时需要播报的内容
                                info.setContentDescription(accessibilityText);

                                // 添加辅助功能上下滑动手势动作
                                info.addAction(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD, null));
                                info.addAction(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD, null));
                                // Of the actions added here, only the two scroll actions are
                                // handled below; any other action is passed to the superclass.
                                info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SET_PROGRESS);
                            }

                            @Override
                            public boolean performAccessibilityAction(View host, int action, Bundle args) {
                                // The default handling runs first; the pager is moved only when it
                                // does not consume the action.
                                if (super.performAccessibilityAction(host, action, args))
                                    return true;
                                switch (action) {
                                    case AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD:
                                        if (viewPager != null && viewPager.getCurrentItem() > 0) {
                                            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
                                        }
                                        // The action reports success even on the first page, where
                                        // it does not move.
                                        return true;

                                    case AccessibilityNodeInfo.ACTION_SCROLL_FORWARD:
                                        if (viewPager != null && viewPager.getAdapter() != null) {
                                            int count = viewPager.getAdapter().getItemCount();
                                            // For example, with 3 pages and current item 2, there
                                            // is no later page, so nothing moves.
                                            if (count > 0 && viewPager.getCurrentItem() < count - 1) {
                                                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                                            }
                                        }
                                        return true;
                                }
                                return false;
                            }
                        }
                );
            }
        }
    }

    /**
     * Each callback is unregistered once and its field cleared, so a repeated call does nothing
     * further. Setup runs again only when bound to a new view, which then creates them again.
     */
    @Override
    public void onDetached() {
        super.onDetached();
        if (viewPager != null && pageSelectCallback != null) {
            viewPager.unregisterOnPageChangeCallback(pageSelectCallback);
            pageSelectCallback = null;
        }

        if (viewPager != null && pageChangeCallback != null) {
            viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
            pageChangeCallback = null;
        }
    }

    /**
     * Holds the per-page text views that sit in each page container beside the inflated page
     * layout.
     */
    private class GalleryViewHolder extends RecyclerView.ViewHolder {
        public TextView internalTitle;
        public TextView internalSummary;

        public GalleryViewHolder(View itemView) {
            super(itemView);
            internalTitle = itemView.findViewById(ViewIds.miuix_gallery_preference_internal_title);
            internalSummary = itemView.findViewById(ViewIds.miuix_gallery_preference_internal_summary);
            setAutoGravity(internalSummary);
            // With no per-page arrays at all, both texts are hidden once here; bindItem also hides
            // them for each position that has no entry.
            if (titleArray == null && summaryArray == null) {
                internalTitle.setVisibility(View.GONE);
                internalSummary.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Serves one page per entry of layoutIds and builds each page's content in bindItem.
     */
    private class GalleryAdapter extends RecyclerView.Adapter<GalleryViewHolder> {

        @Override
        public GalleryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = inflater.inflate(LayoutIds.miuix_gallery_preference_viewpager_layout, parent, false);
            return new GalleryViewHolder(itemView);
        }

        @Override
        public int getItemCount() {
            // Only called on pagers built by createPager, which runs only after layoutIds has been
            // checked as non-null.
            return layoutIds.length;
        }

        @Override
        public void onBindViewHolder(GalleryViewHolder holder, int position) {
            bindItem(holder, position);
        }

        public void bindItem(GalleryViewHolder holder, int position) {
            ViewGroup itemRootView = (ViewGroup) holder.itemView;
            // A count of 3 is read as meaning a page layout from an earlier bind sits at index 0
            // beside the two text views; it is removed so a reused holder shows only the new page.
            if (itemRootView.getChildCount() == 3) {
                itemRootView.removeViewAt(0);
            }
            // Position is below getItemCount, which is layoutIds.length, so this index is in
            // range.
            int layoutResId = layoutIds[position];
            View itemView = inflater.inflate(layoutResId, (ViewGroup) holder.itemView, false);
            itemRootView.addView(itemView, 0);

            // Arrays shorter than layoutIds leave the later pages without a title, and likewise
            // without a summary below.
            if (titleArray != null && position < titleArray.length) {
                CharSequence title = titleArray[position];
                holder.internalTitle.setVisibility(View.VISIBLE);
                holder.internalTitle.setText(title);
            } else
                holder.internalTitle.setVisibility(View.GONE);

            if (summaryArray != null && position < summaryArray.length) {
                CharSequence summary = summaryArray[position];
                holder.internalSummary.setVisibility(View.VISIBLE);
                holder.internalSummary.setText(summary);
            } else
                holder.internalSummary.setVisibility(View.GONE);

            // Runs for every bound page with a visible title, each time setting a new delegate on
            // the shared root. The page content and per-page texts are silenced so only the root's
            // accessibilityText is spoken.
            if (isAccessibilityEnabled() && holder.internalTitle.getVisibility() == View.VISIBLE) {
                layoutRoot.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                holder.internalTitle.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                holder.internalSummary.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                if (itemView != null) {
                    itemView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                }
                if (pageIndicator != null) {
                    pageIndicator.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                }

                ViewCompat.setAccessibilityDelegate(
                        layoutRoot, new androidx.core.view.AccessibilityDelegateCompat() {
                            @Override
                            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                                super.onInitializeAccessibilityNodeInfo(host, info);
                                if (pageIndicator != null && pageIndicator.getVisibility() == View.VISIBLE) {
                                    info.setClassName(SeekBar.class.getName());
                                    info.setStateDescription("\u200B");
                                }
                                // 添加聚焦时需要播报的内容
                                info.setContentDescription(accessibilityText);

                                // 添加辅助功能上下滑动手势动作
                                info.addAction(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD, null));
                                info.addAction(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD, null));
                                info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SET_PROGRESS);
                            }

                            @Override
                            public boolean performAccessibilityAction(View host, int action, Bundle args) {
                                if (super.performAccessibilityAction(host, action, args))
                                    return true;
                                switch (action) {
                                    case AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD:
                                        if (viewPager != null && viewPager.getCurrentItem() > 0) {
                                            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
                                        }
                                        return true;

                                    case AccessibilityNodeInfo.ACTION_SCROLL_FORWARD:
                                        if (viewPager != null && viewPager.getAdapter() != null) {
                                            int count = viewPager.getAdapter().getItemCount();
                                            if (count > 0 && viewPager.getCurrentItem() < count - 1) {
                                                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                                            }
                                        }
                                        return true;
                                }
                                return false;
                            }
                        }
                );
            }

        }
    }
}
