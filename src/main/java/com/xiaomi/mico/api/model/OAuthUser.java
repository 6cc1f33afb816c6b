/*
 * Groups inner types for an OAuth scope reply: a code, a status and a list of named scopes.
 */
package com.xiaomi.mico.api.model;

import java.util.List;

public class OAuthUser {
    class Scope {
        String description;
        int id;
        String name;
    }

    public class ScopesCode {
        public String code;
        public List<Scope> scope;
        public String status;
    }
}
