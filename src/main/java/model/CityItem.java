package model;

import java.util.List;

/**
 * One row of the city lists: the row of hot cities (hotTags), an index row (a letter, isIndex) or
 * a city under its letter group.
 */
public class CityItem {
    public String name;
    public boolean isIndex;
    public String group;
    public List<String> hotTags;

    public CityItem(List<String> hotTags) {
        this.hotTags = hotTags;
    }

    public CityItem(String name, boolean isIndex, String group) {
        this.name = name;
        this.isIndex = isIndex;
        this.group = group;
    }
}
