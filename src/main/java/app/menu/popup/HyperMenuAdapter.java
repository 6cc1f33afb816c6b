/*
 * List adapter that renders popup-menu rows of three kinds from a list of MenuItemEntry objects:
 * ordinary checkable items, divider rows and group title rows. getItemViewType classifies each
 * position and getView dispatches to one builder per type. Each builder reuses a recycled row only
 * when the row's tag holds that builder's holder class, and inflates a fresh layout otherwise.
 * Item rows are filled by bindTitle, bindCheckMark and bindIcon, then given an accessibility
 * delegate chosen by the entry's checkable type. The showIcons and compact flags are read at bind
 * time, so changing them affects only rows bound afterwards.
 */
package app.menu.popup;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;

import j0.x_2;

import java.util.List;

import app.resources3.Layouts;
import app.resources3.Strings;
import app.resources3.ViewIds;

import miuix.appcompat.view.menu.HyperMenuContract$CheckableType;

import ui.ViewDecorator;

public abstract class HyperMenuAdapter extends BaseAdapter {
    /**
     * Elements are MenuItemEntry objects. Positions of type 0 must hold CheckableEntry instances
     * (or null) because getItemView casts them to that class.
     */
    protected List items;

    /**
     * Read in bindIcon; when false, every icon view is hidden whatever the menu item carries.
     */
    private boolean showIcons = true;


    protected LayoutInflater inflater;

    protected boolean multiSelect = false;

    /**
     * Read only by bindTitle.
     */
    private boolean compact = false;

    public HyperMenuAdapter(LayoutInflater inflater, List items) {
        this.inflater = inflater;
        this.items = items;
    }

    /**
     * Leaves inflater and items null, so a subclass using this constructor must assign both before
     * the list asks for counts or views.
     */
    public HyperMenuAdapter() {}

    /**
     * Casts without checking, so any element that is not a MenuItemEntry throws ClassCastException
     * here.
     */
    public MenuItemEntry getMenuItemAt(final int position) {
        return (MenuItemEntry) this.items.get(position);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public MenuItem getItem(final int n) {
        return ((MenuItemEntry)this.items.get(n)).getMenuItem();
    }

    @Override
    public long getItemId(final int n) {
        return ((MenuItemEntry)this.items.get(n)).getId();
    }

    /**
     * Returns 1 for a divider, 2 for a group title detected by MenuUtils.isCondensedTitleWrapped,
     * and 0 for every other entry, including a null element. The values must stay within 0..2 to
     * match getViewTypeCount.
     */
    @Override
    public int getItemViewType(final int n) {
        final MenuItemEntry menuItemEntry = (MenuItemEntry) this.items.get(n);
        if (menuItemEntry instanceof DividerEntry) {
            return 1;
        } else {
            if (menuItemEntry != null && MenuUtils.isCondensedTitleWrapped(menuItemEntry.getMenuItem())) {
                return 2;
            }
            return 0;
        }
    }

    @Override
    public View getView(final int n, final View view, final ViewGroup viewGroup) {
        // Dispatch mirrors getItemViewType. The final null return is not reached for the three
        // values that method produces.
        final int itemViewType = this.getItemViewType(n);
        if (itemViewType == 0) {
            return this.getItemView(n, view, viewGroup);
        }
        if (itemViewType == 1) {
            return this.getDividerView(view, viewGroup);
        }
        if (itemViewType == 2) {
            return this.getTitleView(n, view, viewGroup);
        }
        return null;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType returns, because the list recycler keeps one pile
        // of scrap views per type.
        return 3;
    }

    @Override
    public boolean isEnabled(final int n) {
        // Only ordinary items are clickable. Dividers and group titles report themselves as
        // disabled, so the list ignores taps on them.
        return this.getItemViewType(n) == 0;
    }

    public boolean isMultiSelect() {
        return this.multiSelect;
    }

    public void setCompact(final boolean compact) {
        this.compact = compact;
    }

    public void setMultiSelect(final boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    public void setShowIcons(final boolean showIcons) {
        this.showIcons = showIcons;
    }
    
    public boolean isShowIcons() {
        return this.showIcons;
    }

    /**
     * Delegate for checkable entries. The entry's checked state is read each time the node info is
     * built, so it reflects the state at that moment. The title is copied in only when it is
     * non-empty, and the x_2.a_2.i action is added only while the entry is unchecked.
     */
    private void setPlainAccessibility(final View view, final CheckableEntry checkableEntry) {
        ViewCompat.setAccessibilityDelegate(view, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(final View view, final x_2 nodeInfo) {
                super.onInitializeAccessibilityNodeInfo(view, nodeInfo);
                nodeInfo.m0(true);
                nodeInfo.n0(checkableEntry.isChecked());
                if (checkableEntry.getMenuItem() != null) {
                    final CharSequence title = checkableEntry.getMenuItem().getTitle();
                    if (!TextUtils.isEmpty(title)) {
                        nodeInfo.s0(title);
                    }
                }
                if (!checkableEntry.isChecked()) {
                    nodeInfo.b(x_2.a_2.i);
                }
            }
        });
    }

    /**
     * Delegate for NON_SUPPORT entries, where the state text depends on two flags and collapsed
     * takes precedence. For example, expanded true with collapsed false gives the collapse-state
     * string, collapsed true gives the expand-state string whatever expanded is, and neither flag
     * gives no state text.
     */
    private void setExpandableAccessibility(final View view, final CheckableEntry checkableEntry) {
        ViewCompat.setAccessibilityDelegate(view, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(final View view, final x_2 nodeInfo) {
                super.onInitializeAccessibilityNodeInfo(view, nodeInfo);
                nodeInfo.p0(true);
                if (checkableEntry != null) {
                    String charSequence = null;
                    if (checkableEntry.getMenuItem() != null) {
                        charSequence = checkableEntry.getMenuItem().getTitle().toString();
                    }
                    if (!TextUtils.isEmpty(charSequence)) {
                        nodeInfo.s0(charSequence);
                    }
                    if (checkableEntry.expanded && !checkableEntry.collapsed) {
                        nodeInfo.V0(view.getContext().getResources().getString(Strings.miuix_appcompat_accessibility_collapse_state));
                    }
                    else if (checkableEntry.collapsed) {
                        nodeInfo.V0(view.getContext().getResources().getString(Strings.miuix_appcompat_accessibility_expand_state));
                    }
                }
            }
        });
    }

    /**
     * Called on every bind because rows are recycled, so the delegate set here replaces the one
     * the view carried for its previous position.
     */
    private void setAccessibility(final View view, final CheckableEntry checkableEntry) {
        if (HyperMenuContract$CheckableType.NON_SUPPORT.equals(checkableEntry.checkableType)) {
            this.setExpandableAccessibility(view, checkableEntry);
        } else {
            this.setPlainAccessibility(view, checkableEntry);
        }
    }

    private void bindCheckMark(final ItemHolder itemHolder, final CheckableEntry checkableEntry) {
        // Checkable types show the mark when checked and use INVISIBLE otherwise, which keeps the
        // mark's layout space. NON_SUPPORT removes it with GONE.
        if (!HyperMenuContract$CheckableType.NON_SUPPORT.equals(checkableEntry.checkableType)) {
            int visibility;
            if (checkableEntry.isChecked()) {
                visibility = View.VISIBLE;
            } else {
                visibility = View.INVISIBLE;
            }
            itemHolder.checkMark.setVisibility(visibility);
        } else {
            itemHolder.checkMark.setVisibility(View.GONE);
        }
    }

    private void bindIcon(final ItemHolder itemHolder, final CheckableEntry checkableEntry) {
        if (this.showIcons && checkableEntry.getMenuItem() != null && checkableEntry.getMenuItem().getIcon() != null) {
            // The icon's selected state follows the MenuItem's own isChecked, not the entry's
            // isChecked that drives the title and check mark.
            itemHolder.icon.setSelected(checkableEntry.getMenuItem().isChecked());
            itemHolder.icon.setImageDrawable(checkableEntry.getMenuItem().getIcon());
            itemHolder.icon.setEnabled(checkableEntry.getMenuItem().isEnabled());
            itemHolder.icon.setVisibility(View.VISIBLE);
        } else {
            itemHolder.icon.setVisibility(View.GONE);
        }
    }

    private void bindTitle(final ItemHolder itemHolder, final CheckableEntry checkableEntry) {
        // Three outcomes: hidden when the entry has showSubtitle off, left as it is in compact
        // mode for entries that are expanded or collapsed, and otherwise filled from getSubtitle.
        if (!checkableEntry.showSubtitle) {
            itemHolder.subtitle.setVisibility(View.GONE);
        }
        else if (this.compact && (checkableEntry.collapsed || checkableEntry.expanded)) {
            // compact mode leaves the subtitle of expandable entries untouched
        }
        else {
            final CharSequence subtitle = checkableEntry.getSubtitle();
            if (!TextUtils.isEmpty(subtitle)) {
                itemHolder.subtitle.setText(subtitle);
                final boolean expanded = checkableEntry.expanded;
                // Expanded or collapsed entries are clipped to one line, while plain entries get
                // unlimited lines; for example, expanded false and collapsed false gives
                // Integer.MAX_VALUE.
                int maxLines = 1;
                if (!expanded && !checkableEntry.collapsed) {
                    maxLines = Integer.MAX_VALUE;
                }
                itemHolder.subtitle.setMaxLines(maxLines);
                itemHolder.subtitle.setVisibility(View.VISIBLE);
                if (checkableEntry.getMenuItem() != null) {
                    itemHolder.subtitle.setEnabled(checkableEntry.getMenuItem().isEnabled());
                }
                itemHolder.subtitle.setSelected(checkableEntry.isChecked());
            }
            else {
                itemHolder.subtitle.setVisibility(View.GONE);
            }
        }
    }

    private View getDividerView(final View view, final ViewGroup viewGroup) {
        // A recycled view is reused only if it was built as a divider; a view left over from
        // another type gets a fresh divider layout.
        if (view != null && view.getTag().getClass() == DividerHolder.class) {
            return view;
        }
        final DividerHolder dividerHolder = new DividerHolder();
        // attachToRoot is false, so the parent supplies layout params while the list adds the row
        // itself.
        final View layout = this.inflater.inflate(Layouts.miuix_appcompat_popup_menu_divider, viewGroup, false);
        layout.setTag(dividerHolder);
        return layout;
    }

    /**
     * Caches the five child views in the view's tag, so a recycled row skips the lookups. The
     * arrow and check mark use app-specific ids and the rest use android.R ids.
     */
    private ItemHolder createItemHolder(final View view) {
        final ItemHolder itemHolder = new ItemHolder();
        itemHolder.title = (TextView)view.findViewById(android.R.id.text1);
        itemHolder.subtitle = (TextView)view.findViewById(android.R.id.text2);
        itemHolder.icon = (ImageView)view.findViewById(android.R.id.icon);
        itemHolder.checkMark = (ImageView)view.findViewById(ViewIds.check_mark);
        itemHolder.arrow = (ImageView)view.findViewById(ViewIds.arrow);
        view.setTag(itemHolder);
        ViewDecorator.decorate(view, true);
        return itemHolder;
    }

    private View getItemView(final int n, final View view, final ViewGroup viewGroup) {
        // Unchecked cast: a type-0 position holding anything other than a CheckableEntry or null
        // throws here.
        final CheckableEntry checkableEntry = (CheckableEntry) this.items.get(n);
        View layout = view;
        ItemHolder itemHolder;
        // Reuse depends on the tag's exact class, compared with ==, so a subclass of ItemHolder
        // would not be recognised.
        if (view != null && view.getTag().getClass() == ItemHolder.class) {
            itemHolder = (ItemHolder)view.getTag();
        }
        else {
            layout = this.inflater.inflate(Layouts.miuix_appcompat_hyper_popup_menu_item, viewGroup, false);
            itemHolder = this.createItemHolder(layout);
        }
        // A null entry returns the row with nothing bound.
        if (checkableEntry != null) {
            final MenuItem menuItem = checkableEntry.getMenuItem();
            if (menuItem != null) {
                // Enabled state is applied to the row and title only when a MenuItem exists. The
                // selected state below uses the entry's checked flag in either case.
                layout.setEnabled(menuItem.isEnabled());
                itemHolder.title.setText(menuItem.getTitle());
                itemHolder.title.setEnabled(menuItem.isEnabled());
            }
            itemHolder.title.setSelected(checkableEntry.isChecked());
            this.bindTitle(itemHolder, checkableEntry);
            this.bindCheckMark(itemHolder, checkableEntry);
            this.bindIcon(itemHolder, checkableEntry);
            final ImageView arrow = itemHolder.arrow;
            int visibility;
            // The arrow marks expandable entries: it is visible when either flag is set and GONE
            // otherwise.
            if (checkableEntry.expanded | checkableEntry.collapsed) {
                visibility = View.VISIBLE;
            }
            else {
                visibility = View.GONE;
            }
            arrow.setVisibility(visibility);
            this.setAccessibility(layout, checkableEntry);
        }
        return layout;
    }

    private View getTitleView(final int n, final View view, final ViewGroup viewGroup) {
        // A title row may hold any MenuItemEntry, but only a CheckableEntry with a MenuItem
        // supplies text. Other entries get the layout back without text being set.
        final MenuItemEntry menuItemEntry = (MenuItemEntry) this.items.get(n);
        CheckableEntry checkableEntry = null;
        if (menuItemEntry instanceof CheckableEntry) {
            checkableEntry = (CheckableEntry) menuItemEntry;
        }
        miuix.appcompat.internal.view.menu.f_2 menuItem = null;
        if (checkableEntry != null) {
            menuItem = checkableEntry.getMenuItem();
        }
        View layout = view;
        TitleHolder titleHolder;
        if (view != null && view.getTag().getClass() == TitleHolder.class) {
            titleHolder = (TitleHolder)view.getTag();
        }
        else {
            titleHolder = new TitleHolder();
            layout = this.inflater.inflate(Layouts.miuix_appcompat_hyper_popup_menu_group_title_item, viewGroup, false);
            titleHolder.title = (TextView)layout.findViewById(android.R.id.text1);
            layout.setTag(titleHolder);
        }
        if (titleHolder.title != null && menuItem != null) {
            titleHolder.title.setText(menuItem.getTitle());
        }
        return layout;
    }

    /**
     * The holder classes double as view-type markers: each builder compares a recycled view's tag
     * class with its own holder class to decide whether to reuse the view.
     */
    class TitleHolder {
        TextView title;
    }

    class ItemHolder
    {
        ImageView arrow;
        ImageView checkMark;
        ImageView icon;
        TextView subtitle;
        TextView title;

        ItemHolder() {
        }
    }

    class DividerHolder {
    }
}
