/*
 * Holds the data types that a JSON response about tones is read into, plus a small request and
 * response pair. CustomTtsResponse wraps Models, which splits Tone items into two lists. Language
 * and CustomToneLanguage group Tone items under a language tag. Tone and both group types
 * implement ToneItemInterface, so code can read names, logos and selection through one type.
 */
package com.xiaomi.mico.api.model;

import com.google.gson.annotations.SerializedName;
import com.xiaomi.mico.common.util.ContainerUtil;

import java.util.List;

public class AiModel {

    /**
     * The private code and message fields are not read anywhere in this file; only models is
     * public.
     */
    public static class CustomTtsResponse {
        private int code;
        private String message;
        public Models models;
    }

    /**
     * With Gson's default naming, the capitalised field names Owner and User are the JSON keys
     * themselves.
     */
    public static class Models {
        public List<Tone> Owner;
        public List<Tone> User;
    }

    /**
     * Group types implement this interface with empty values, so only Tone carries real item data
     * through it.
     */
    public interface ToneItemInterface {
        String getChName();

        String getDesc();

        String getLogo();

        String getToneid();

        boolean isSelected();

        void setSelected(boolean selected);
    }


    public static class Tone implements ToneItemInterface {
        /**
         * Gson reads the JSON key chName or name into this field and writes it back as chName.
         */
        @SerializedName(value = "chName", alternate = {"name"})
        public String chName;
        public String desc;
        /**
         * Starts as an empty Language, so getLanguage returns non-null until setLanguage or parsed
         * JSON replaces it.
         */
        private Language language = new Language();
        /**
         * Accepts either logo or image_url from JSON.
         */
        @SerializedName(value = "logo", alternate = "image_url")
        public String logo;
        public String toneid;
        public String vendor;
        public String speaker;
        /**
         * Public and also exposed through isSelected and setSelected; both paths change the same
         * flag.
         */
        public boolean selected;
        public boolean isCustom;

        @Override
        public boolean isSelected() {
            return selected;
        }

        @Override
        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        @Override
        public String getChName() {
            return chName;
        }

        @Override
        public String getDesc() {
            return desc;
        }

        public Language getLanguage() {
            return language;
        }

        @Override
        public String getLogo() {
            return logo;
        }

        @Override
        public String getToneid() {
            return toneid;
        }

        public void setLanguage(Language language) {
            this.language = language;
        }
    }


    /**
     * Every interface method returns an empty string or false, so a group can sit beside Tone
     * items without showing tone data.
     */
    public static class Language implements ToneItemInterface {
        private static final String LANGUAGE_TYPE_SC = "cmn-Hans-sichuan";

        @Override
        public String getChName() {
            return "";
        }

        @Override
        public String getDesc() {
            return "";
        }

        @Override
        public String getLogo() {
            return "";
        }

        @Override
        public String getToneid() {
            return "";
        }

        @Override
        public boolean isSelected() {
            return false;
        }

        /**
         * Left empty, so isSelected stays false whatever is passed in.
         */
        @Override
        public void setSelected(boolean selected) {

        }

        public String language;
        public String languageType;
        public List<Tone> list;

        /**
         * Counts list through ContainerUtil.getSize rather than calling list.size() directly.
         */
        public int getItemCount() {
            return ContainerUtil.getSize(list);
        }

        /**
         * Compares against the constant, so a null languageType gives false rather than an
         * exception.
         */
        public boolean isSiChuanHua() {
            return LANGUAGE_TYPE_SC.equals(languageType);
        }

        public boolean isYueYu() {
            return "yue-Hans-cant1236".equals(languageType);
        }

        @Override
        public String toString() {
            return "Language{" +
                    "language='" + language + '\'' +
                    ", languageType='" + languageType + '\'' +
                    '}';
        }
    }


    /**
     * Same shape as Language plus isVoiceStore, but with no isSiChuanHua check.
     */
    public static class CustomToneLanguage implements ToneItemInterface {
        public String language;
        public String languageType;
        public List<Tone> list;
        public boolean isVoiceStore;

        @Override
        public String getChName() {
            return "";
        }

        @Override
        public String getDesc() {
            return "";
        }

        @Override
        public String getLogo() {
            return "";
        }

        @Override
        public String getToneid() {
            return "";
        }

        @Override
        public boolean isSelected() {
            return false;
        }

        @Override
        public void setSelected(boolean selected) {

        }

        public int getItemCount() {
            return ContainerUtil.getSize(list);
        }

        public boolean isYueYu() {
            return "yue-Hans-cant1236".equals(languageType);
        }

        /**
         * Prints the same Language{ prefix as Language, so the two types log alike.
         */
        @Override
        public String toString() {
            return "Language{" +
                    "language='" + language + '\'' +
                    ", languageType='" + languageType + '\'' +
                    '}';
        }
    }

    /**
     * The field names are used exactly as written, including requet_id.
     */
    public static class RequestBody {
        public String user_id;
        public String requet_id;
        public String vendor_id;
    }

    public static class ResponseData {
        public String details;
        public String message;
        public int code;

    }

}
