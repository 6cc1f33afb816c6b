/*
 * Abstract base for a home screen menu entry tied to one speaker. Subclasses supply the icon,
 * whether it can be clicked, the sort order and the click action, while the visible and enabled
 * flags start at true and stay with the base.
 */
package menu;

import logging.Logger3;

import android.content.Context;

import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.main.menu.DefaultMenu;

import java.util.Objects;

/**
 * 首页入口的菜单项
 */
abstract public class BaseMainMenu implements Cloneable {
    /**
     * 是否显示，默认{@code true}
     */
    protected boolean visible = true;
    /**
     * 是否启用，默认{@code true}
     */
    protected boolean enabled = true;
    /**
     * 菜单项对应的音箱
     */
    protected final Admin.Mico mico;

    protected BaseMainMenu(Admin.Mico mico) {
        // A null speaker fails at once with a NullPointerException whose message is "mico", so
        // getMico and the clone fallback can rely on a non-null value.
        Objects.requireNonNull(mico, "mico");
        this.mico = mico;
    }

    /**
     * 浅复制一个并返回，复制失败时返回{@link DefaultMenu}
     */
    @Override
    public BaseMainMenu clone() {
        BaseMainMenu clone = null;
        try {
            // This is a shallow copy, so the clone shares the same mico object and keeps the
            // current visible and enabled values.
            clone = (BaseMainMenu) super.clone();
        } catch (CloneNotSupportedException e) {
            Logger3.error("BaseMainMenu clone error ", e);
        }
        // If copying fails, a new DefaultMenu for the same speaker is returned, so callers never
        // get null.
        return null == clone ? new DefaultMenu(mico) : clone;
    }

    /**
     * 获取菜单项对应的音箱
     */
    public final Admin.Mico getMico() {
        return mico;
    }

    /**
     * 菜单项的图标资源
     */
    public abstract int getIconRes();

    /**
     * 是否可点击
     */
    public abstract boolean isSelectable();

    /**
     * 菜单项的排序
     */
    public abstract int getSortOrder();

    /**
     * 菜单项被点击
     */
    public abstract void show(Context context);
}
