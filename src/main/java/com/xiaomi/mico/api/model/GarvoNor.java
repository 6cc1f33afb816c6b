package com.xiaomi.mico.api.model;

import java.util.List;

/**
 * Skills, rankings and stocks of the voice assistant.
 */
public class GarvoNor {

    public static class Stock {
        public String code;
        public String dataType;
        public String name;
        public String status;
    }

    public static class Skill {
        public String action;
        public String icon;
        public boolean isLab;
        public boolean isPending;
        public String name;
        public String skillID;
        public List<String> tips;
        /** "native" for a skill the app shows with its own page. */
        public String type;
    }

    public static class RssSkill {
        public String displayName;
        public boolean enabled;
        public String icon;
        public String skillId;
        public String summary;

        public String getIcon() {
            return icon;
        }
    }

    public static class Tip {
    }

    public static class RankingType {
        public String id;
        public String name;
    }

    public static class SkillV2 {
        public String action;
        public String displayName;
        public String skillId;
        public List<Icon> icons;
        public float rating;
        public List<String> tips;
        public boolean isLab;
        public boolean isPending;

        /** The first icon's address, or null without icons. */
        public String getIcon() {
            return icons == null || icons.isEmpty() ? null : icons.get(0).icon;
        }

        public String getFirstTip() {
            return tips == null || tips.isEmpty() ? null : tips.get(0);
        }

        public String getSecondTip() {
            return tips == null || tips.size() < 2 ? null : tips.get(1);
        }

        public boolean isLab() {
            return isLab;
        }

        public boolean isPending() {
            return isPending;
        }
    }

    public static class Icon {
        public String icon;
    }

    public static class SubCategory {
        public List<Skill> skillItems;
    }

    public static class Category {
        public String action;
        public String imageURL;
        public String name;
        /** A picture of the app's own for the categories it adds (0 for those from the cloud, shown from imageURL). */
        public int imageID;
    }

    public static class Section {
        public String name;
        public String type;
        public List<GarvoNor.Skill> skills;
    }

    public static class Ranking {
        public List<GarvoNor.SkillV2> skills;
    }

    public static class RssSkills {
        public List<GarvoNor.RssSkill> disabledSkills;
        public List<GarvoNor.RssSkill> enabledSkills;
    }

    /** A section of the skill store: a topic and its skills. */
    public static class SectionV2 {
        public String topicId;
        public String topicIconUrl;
        public String name;
        public String title;
        public String type;
        public String action;
        public List<GarvoNor.SkillV2> skills;
    }
}
