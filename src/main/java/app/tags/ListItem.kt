/*
 * Row kinds for the tag lists: a group header with its expanded flag, one tag in a group, and a
 * group's more toggle.
 */
package app.tags

import com.xiaomi.mico.api.model.ThirdPartyResponse

sealed class ListItem {
    data class Header(val wideIndex: Int, val title: String, var expanded: Boolean) : ListItem()
    data class TagItem(val wideIndex: Int, val tagIndex: Int, val tag: ThirdPartyResponse.Tag) :
        ListItem()

    data class More(val wideIndex: Int) : ListItem()
}
