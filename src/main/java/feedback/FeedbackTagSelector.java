/*
 * Holds the server's wide tags for a feedback form and tracks the selected wide tag and tag by
 * index. Each constructor also regroups the wide tags under the prime tags of the bundled
 * feedback_local_tag.json asset and stores them in primeTags. The selection getters read
 * wideTagIndex and tagIndex against currentWideTags, while findTagLocation searches wideTags, so
 * its indices point into wideTags.
 */
package feedback;

import android.content.res.AssetManager;

import androidx.annotation.Nullable;

import com.xiaomi.mico.api.model.ThirdPartyResponse;
import com.xiaomi.mico.application.MicoApplication;
import com.xiaomi.mico.common.util.ContainerUtil;
import com.xiaomi.mico.common.util.GsonUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FeedbackTagSelector {

    /**
     * Wide tags with these names are kept out of the fallback "其他" group, although a local prime
     * tag can still list them by id.
     */
    private static final Set excludedWideTags = new HashSet(Arrays.asList(new String[]{"产品建议", "协同唤醒", "多设备组合"}));
    /**
     * Index of the wide tag matched in the constructor, or -1 when the selector is built without
     * ids.
     */
    public int defaultWideTagIndex;
    public List<ThirdPartyResponse.WideTag> wideTags, currentWideTags;
    public List<ThirdPartyResponse.PrimeTag> primeTags;
    /**
     * Positions in currentWideTags and in the selected wide tag's tags; -1 means nothing is
     * selected.
     */
    public int wideTagIndex;
    public int tagIndex;

    /**
     * Runs only when wideTags is non-empty. Any failure while reading or parsing the asset is
     * caught and leaves primeTags as it was.
     */
    private void loadLocalTags() {
        if (wideTags == null || wideTags.isEmpty()) return;
        try {
            StringBuilder result = new StringBuilder();
            AssetManager am = MicoApplication.globalApplication.getAssets();
            InputStream is = am.open("feedback_local_tag.json");
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            String line;
            while ((line = br.readLine()) != null) {
                result.append(line);
            }
            br.close();
            is.close();
            ThirdPartyResponse.FeedbackTag localTags = GsonUtil.fromJsonClass(result.toString(), ThirdPartyResponse.FeedbackTag.class);
            if (localTags == null || localTags.problemTags == null || localTags.problemTags.isEmpty()) {
                return;
            }
            List<ThirdPartyResponse.PrimeTag> primeTagList = new ArrayList<>();
            Set appliedWideTagIds = new HashSet();
            // Each local prime tag is copied and filled with the server wide tags whose ids it
            // lists, in the server's order rather than the asset's. Ids the server lacks are
            // dropped, and a wide tag listed by several prime tags appears under each of them.
            for (ThirdPartyResponse.PrimeTag primeTag : localTags.problemTags) {
                ThirdPartyResponse.PrimeTag newPrimeTag = new ThirdPartyResponse.PrimeTag();
                newPrimeTag.primeTag = primeTag.primeTag;
                newPrimeTag.description = primeTag.description;
                newPrimeTag.wideTagList = new ArrayList<>();

                for (ThirdPartyResponse.WideTag wideTag : wideTags) {
                    if (primeTag.wideTagList != null && !primeTag.wideTagList.isEmpty()) {
                        for (ThirdPartyResponse.WideTag localTag : primeTag.wideTagList) {
                            if (localTag.wideTagId == wideTag.wideTagId) {
                                newPrimeTag.wideTagList.add(wideTag);
                                appliedWideTagIds.add(wideTag.wideTagId);
                                break;
                            }
                        }
                    }
                }
                primeTagList.add(newPrimeTag);
            }

            // wide tags not placed under any local prime tag go into the "其他" group
            List<ThirdPartyResponse.WideTag> otherWideTags = new ArrayList<>();
            // Unmatched wide tags go to an existing "其他" prime tag if the asset has one, or else
            // to a new one appended last. No group is added when none are left.
            for (ThirdPartyResponse.WideTag wideTag : wideTags) {
                if (!appliedWideTagIds.contains(wideTag.wideTagId) && !excludedWideTags.contains(wideTag.wideTag)) {
                    otherWideTags.add(wideTag);
                }
            }
            if (!otherWideTags.isEmpty()) {
                int index = -1;
                for (int i = 0; i < primeTagList.size(); i++) {
                    if ("其他".equals(primeTagList.get(i).primeTag)) {
                        index = i;
                        break;
                    }
                }
                if (index >= 0) {
                    if (primeTagList.get(index).wideTagList == null) {
                        primeTagList.get(index).wideTagList = new ArrayList<>();
                    }
                    primeTagList.get(index).wideTagList.addAll(otherWideTags);
                } else {
                    ThirdPartyResponse.PrimeTag other = new ThirdPartyResponse.PrimeTag();
                    other.primeTag = "其他";
                    other.wideTagList = otherWideTags;
                    primeTagList.add(other);
                }
            }
            primeTags = primeTagList;
        } catch (Throwable t) {
            t.fillInStackTrace();
        }
    }

    /**
     * Selects the wide tag with wideTagId and, within it, the tag with tagId. A wide tag match
     * without a tag match selects its last tag; with no wide tag match, all three indices stay at
     * 0. loadLocalTags runs once on every path.
     */
    public FeedbackTagSelector(List<ThirdPartyResponse.WideTag> wideTags, long wideTagId, long tagId) {
        this.wideTags = wideTags;
        for (int i = 0; i < this.wideTags.size(); i++) {
            ThirdPartyResponse.WideTag wideTag = this.wideTags.get(i);
            if (wideTag.wideTagId == wideTagId) {
                wideTagIndex = i;
                defaultWideTagIndex = i;
                for (int j = 0; j < wideTag.tags.size(); j++) {
                    ThirdPartyResponse.Tag tag = wideTag.tags.get(j);
                    if (tag.tagId == tagId) {
                        tagIndex = j;
                        loadLocalTags();
                        return;
                    }
                }
                tagIndex = wideTag.tags.size() - 1;
                break;
            }
        }
        loadLocalTags();
    }

    @Nullable
    public ThirdPartyResponse.WideTag getDefaultWideTag() {
        return getWideTag(defaultWideTagIndex);
    }

    @Nullable
    public ThirdPartyResponse.Tag getSelectedTag() {
        ThirdPartyResponse.WideTag wideTag = getSelectedWideTag();
        if (wideTag == null) return null;
        // An out-of-range tagIndex, including -1, gives null.
        if (tagIndex >= 0 && tagIndex < wideTag.tags.size()) {
            return wideTag.tags.get(tagIndex);
        }
        return null;
    }

    @Nullable
    public ThirdPartyResponse.WideTag getSelectedWideTag() {
        return getWideTag(wideTagIndex);
    }

    @Nullable
    public ThirdPartyResponse.WideTag getWideTag(int position) {
        // Returns null for a negative or too-large position, or while currentWideTags is null or
        // empty.
        if (position >= 0 && !ContainerUtil.isEmpty(currentWideTags)) {
            if (position < currentWideTags.size()) {
                return currentWideTags.get(position);
            }
        }
        return null;
    }

    public boolean isSpecialTagSelected() {
        ThirdPartyResponse.WideTag wideTag = getSelectedWideTag();
        if (wideTag == null) {
            return false;
        }
        ThirdPartyResponse.Tag tag = getSelectedTag();
        // True only when wide tag 1523 is selected together with tag 7500.
        return wideTag.wideTagId == 1523L && tag != null && tag.tagId == 7500L;
    }

    public boolean isSpecialWideTagSelected() {
        ThirdPartyResponse.WideTag wideTag = getSelectedWideTag();
        if (wideTag == null) {
            return false;
        }
        return wideTag.wideTagId == 1638L;
    }

    /*
     try to find the tagId among all wide tags
    */
    @Nullable
    public TagLocation findTagLocation(String tagIdStr) {
        // Compares the decimal text of each tagId, so "0123" does not match 123. The first match
        // in wideTags order wins, and the returned indices refer to wideTags.
        if (ContainerUtil.isEmptyString(tagIdStr) || ContainerUtil.isEmpty(wideTags)) {
            return null;
        }
        for (int i = 0, wideTagCount = wideTags.size(); i < wideTagCount; i++) {
            List<ThirdPartyResponse.Tag> tags = wideTags.get(i).tags;
            if (!ContainerUtil.isEmpty(tags)) {
                for (int j = 0, tagCount = tags.size(); j < tagCount; j++) {
                    ThirdPartyResponse.Tag tag = tags.get(j);
                    if (String.valueOf(tag.tagId).equals(tagIdStr)) {
                        return new TagLocation(i, j, tag);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Where a found tag sits: the index of its wide tag, its index in that wide tag's tags, and
     * the tag itself.
     */
    public static class TagLocation {
        public int wideTagIndex;
        public int tagIndex;
        public ThirdPartyResponse.Tag tag;

        public TagLocation(int wideTagIndex, int tagIndex, ThirdPartyResponse.Tag tag) {
            this.wideTagIndex = wideTagIndex;
            this.tagIndex = tagIndex;
            this.tag = tag;
        }
    }

    /**
     * Starts with no selection, so the selection getters return null until the indices are set.
     */
    public FeedbackTagSelector(List<ThirdPartyResponse.WideTag> wideTags) {
        this.wideTags = wideTags;
        wideTagIndex = -1;
        tagIndex = -1;
        defaultWideTagIndex = -1;
        loadLocalTags();
    }
}
