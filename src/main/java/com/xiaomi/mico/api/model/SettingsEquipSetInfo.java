/*
 * Bundles what one settings entry shows, a name, two image resource ids and an icon flag, with a
 * callback run when that entry is clicked.
 */
package com.xiaomi.mico.api.model;

public class SettingsEquipSetInfo {
    public String name;
    public int imageId;
    public int imageShadowId;
    public boolean showIcon;
    public EquipSetItemClickListener listener;

    public interface EquipSetItemClickListener {
        void onItemClick();
    }

    public SettingsEquipSetInfo(String name, int imageId, int imageShadowId, boolean showIcon, EquipSetItemClickListener listener) {
        this.name = name;
        this.imageId = imageId;
        this.imageShadowId = imageShadowId;
        this.showIcon = showIcon;
        this.listener = listener;
    }
}
