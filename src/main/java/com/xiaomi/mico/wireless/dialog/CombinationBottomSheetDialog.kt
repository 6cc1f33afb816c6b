package com.xiaomi.mico.wireless.dialog

import app.res.StyleIds
import com.xiaomi.mico.widget.BaseBottomSheet

/**
 * Base bottom sheet for the combination flow.
 *
 * Overrides [getDialogThemeResId] so all subclasses use the unified
 * `Widget.BottomSheetDialog.Combination` theme automatically.
 */
abstract class CombinationBottomSheetDialog : BaseBottomSheet() {

    /**
     * RoomSelectionBottomSheet inherits this theme without declaring one itself.
     */
    override fun getDialogThemeResId(): Int = StyleIds.Widget_BottomSheetDialog_Combination
}
