/*
 * Describes one model/action call and serializes it to JSON, either flat for batched requests or
 * wrapped under its key.
 */
package com.xiaomi.youpin.youpin_network.bean;

import com.google.gson.JsonObject;

public class RequestParams {
    public String model;
    public String action;
    public String key;
    public JsonObject parameters;

    public RequestParams(String model, String action) {
        this(model, action, null);

    }

    public RequestParams(String model, String action, JsonObject parameters) {
        this.model = model;
        this.action = action;
        // Joins model and action with no separator, e.g. "user" and "info" give "userinfo"; a null
        // part becomes "null".
        this.key = this.model + this.action;
        this.parameters = parameters;
    }


    public JsonObject toJsonObjectForMulti() {
        JsonObject json = new JsonObject();
        // A null parameters field is replaced in place with an empty object, so output always has
        // a parameters entry.
        if (parameters == null) {
            parameters = new JsonObject();
        }
        json.addProperty("model", model);
        json.addProperty("action", action);
        json.add("parameters", parameters);
        return json;
    }


    public JsonObject toJsonObject() {
        JsonObject obj = new JsonObject();
        JsonObject json = new JsonObject();
        if (parameters == null) {
            parameters = new JsonObject();
        }
        json.addProperty("model", model);
        json.addProperty("action", action);
        json.add("parameters", parameters);
        // Wraps the call under its key, e.g.
        // {"userinfo":{"model":...,"action":...,"parameters":{}}}.
        obj.add(key, json);
        return obj;
    }

    @Override
    public String toString() {
        return this.toJsonObject().toString();
    }
}
