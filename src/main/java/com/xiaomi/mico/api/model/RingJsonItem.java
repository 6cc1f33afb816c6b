/*
 * Plain data holder for one ring entry: name, URL, id and category.
 */
package com.xiaomi.mico.api.model;

public class RingJsonItem {
    public String name;
    public String url;
    public int id;
    public String category;
}
