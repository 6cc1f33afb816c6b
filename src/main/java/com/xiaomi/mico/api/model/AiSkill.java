package com.xiaomi.mico.api.model;

import java.util.List;

/**
 * A skill of the voice assistant, as the infrared learning pages use it.
 */
public class AiSkill {

    public static class EditResponse {
        public int code;
        public String result;
        public String skill_id;
        public boolean update_status;
    }

    public static class CreateResponse {
        public int code;
        public String result;
        public String skill_id;
        public boolean update_status;
    }

    public static class ErrorResult {
        public Error error;

        /** What the skill service says went wrong. */
        public static class Error {
            public String msg;
        }
    }

    public static class VelvavioSkillList {
    }
}

