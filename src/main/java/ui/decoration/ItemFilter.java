/*
 * Lets the divider and margin decorations skip items by position and view type.
 */
package ui.decoration;

/**
 * 用来过滤item元素，如果返回true，则item不会被处理（画背景或者画divider）
 */
public interface ItemFilter {
    boolean isExcluded(int position, int viewType);
}
