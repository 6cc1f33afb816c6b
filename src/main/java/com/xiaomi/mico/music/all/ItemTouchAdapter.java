package com.xiaomi.mico.music.all;

/**
 * What a list does when one of its items is dragged to another position or swiped away.
 */
public interface ItemTouchAdapter {

    boolean onItemMove(int fromPosition, int toPosition);

    void onItemSwiped(int position);
}
