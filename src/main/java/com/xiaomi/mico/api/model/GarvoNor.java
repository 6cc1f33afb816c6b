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
        public List<Object> tips;
    }

    public static class RssSkill {
        public String displayName;
        public boolean enabled;
        public String skillId;
        public String summary;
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
        public List<Object> icons;
        public String rating;
        public List<Object> tips;
    }

    public static class SubCategory {
        public String skillItems;
    }

    public static class Category {
        public String action;
        public String imageURL;
        public String name;
    }

    public static class Section {
        public String name;
        public List<GarvoNor.Skill> skills;
    }

    public static class Ranking {
        public List<GarvoNor.Skill> skills;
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
