/*
 * Static catalog of music visualisation styles, built once in the static initializer and reached
 * through the INSTANCE singleton. The presets map links each style key to a MusicVisualPreset that
 * pairs a display-name string resource with a preview drawable resource. A separate set holds
 * three further style names that have no entry in that map. Callers read both through getters,
 * which hand out the shared static objects.
 */
package com.xiaomi.mico.detailpages.screensetting;

import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;

import kotlin.TuplesKt;

import resources.DrawableResourceIds;
import app.resource.StringResourceIds;

public final class MusicVisualPresets {
    public static final MusicVisualPresets INSTANCE = new MusicVisualPresets();
    static final Map<String, MusicVisualPreset> presets;
    static final Set<String> styleNames;
    private static final List ids;

    /**
     * Pairs a style's name string resource id with its preview drawable resource id; two presets
     * are equal only when both ids match.
     */
    public static final class MusicVisualPreset {
        private final int nameRes;
        private final int previewRes;

        public MusicVisualPreset(int nameRes, int previewRes) {
            this.nameRes = nameRes;
            this.previewRes = previewRes;
        }

        public final int getNameRes() {
            return this.nameRes;
        }

        public final int getPreviewRes() {
            return this.previewRes;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            return (obj instanceof MusicVisualPreset) && this.nameRes == ((MusicVisualPreset) obj).nameRes && this.previewRes == ((MusicVisualPreset) obj).previewRes;
        }

        @Override
        public int hashCode() {
            return (Integer.hashCode(this.nameRes) * 31) + Integer.hashCode(this.previewRes);
        }

        @Override
        public String toString() {
            return "MusicVisualPreset(nameRes=" + this.nameRes + ", previewRes=" + this.previewRes + ")";
        }
    }

    /**
     * The private constructor keeps INSTANCE as the only object of this class.
     */
    private MusicVisualPresets() {
    }

    static {
        // None of these three names is a key in presets, so looking one of them up in the map
        // finds no preset.
        styleNames = SetsKt.setOf(new String[]{"normal", "clock", "emoji"});
        // Five keys map to presets; each preset's resource ids are set for its key here, not
        // derived from the key text.
        presets = MapsKt.mapOf(TuplesKt.to("3d", new MusicVisualPreset(StringResourceIds.screen_setting_music_visual_note, DrawableResourceIds.ic_music_visual_note)), TuplesKt.to("vinyl", new MusicVisualPreset(StringResourceIds.screen_setting_music_visual_cover, DrawableResourceIds.ic_music_visual_cover)), TuplesKt.to("bodai", new MusicVisualPreset(StringResourceIds.screen_setting_music_visual_vinyl, DrawableResourceIds.ic_music_visual_vinyl)), TuplesKt.to("huiliu", new MusicVisualPreset(StringResourceIds.screen_setting_music_visual_huiliu, DrawableResourceIds.ic_music_visual_huiliu)), TuplesKt.to("guangquan", new MusicVisualPreset(StringResourceIds.screen_setting_music_visual_guangquan, DrawableResourceIds.ic_music_visual_guangquan)));
        ids = CollectionsKt.listOf(new Long[]{1L, 2L});
    }

    /**
     * Returns the static set itself, not a copy, so every caller shares the same object.
     */
    public final Set<String> getStyleNames() {
        return styleNames;
    }

    /**
     * Returns the static map itself, not a copy; a key outside the five above gives no preset.
     */
    public final Map<String, MusicVisualPreset> getPresets() {
        return presets;
    }
}
