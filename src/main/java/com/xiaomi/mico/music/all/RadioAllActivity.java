/*
 * Shows every music category grouped under its parent. onCreate sets the title bar and starts
 * loadCategories, which keeps its request in categoryRequest so that onDestroy can cancel it. When
 * the category list arrives, its items are folded into CategoryItemParent groups keyed by
 * parentName and stored in categoryParents. That list is then handed to the base class's showItems
 * with item type 3, the same value getItemType returns.
 */
package com.xiaomi.mico.music.all;

import android.os.Bundle;
import android.view.View;

import logging.Logger3;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.Music;
import com.xiaomi.mico.common.util.ContainerUtil;
import com.xiaomi.mico.music.MusicHelper;
import com.xiaomi.mico.music.adapter.LovableAdapter;
import com.xiaomi.mico.music.detail.BaseDetailActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RadioAllActivity extends BaseDetailActivity<Music.CategoryItemParent> implements LovableAdapter.ItemListener {
    protected ApiRequest categoryRequest;
    /**
     * Built again on each successful load: an existing list is cleared and refilled rather than
     * replaced, so the same list object reaches showItems every time.
     */
    protected List<Music.CategoryItemParent> categoryParents;

    @Override
    public boolean isDarkStatusBarIcons() {
        return true;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger3.log("当前activity名称: " + this.getClass().getName());
        titleBar.setTitle(getString(R.string.music_all));
        titleBar.showPlayerIndicator();

        loadCategories();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a load that is still pending when the screen closes, and drops the handle so it
        // is not reused.
        if (categoryRequest != null) {
            categoryRequest.cancel();
            categoryRequest = null;
        }
    }


    @Override
    protected int getItemType() {
        // Kept equal to the type passed to showItems in loadCategories.
        return 3;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail_simple;
    }

    @Override
    protected void processItems(List<Music.CategoryItemParent> data, int n, MusicHelper.ActionCallback listener) {

    }

    @Override
    public void onItemClick(View view, Serializable data) {

    }

    private void loadCategories() {
        categoryRequest = ApiHelper.getCategoryList(new ApiRequest.Listener<List<Music.CategoryItem>>() {
            @Override
            public void onSuccess(List<Music.CategoryItem> categoryList) {
                // When ContainerUtil.isNotEmpty rejects the result, this returns before clearing,
                // so the previously built groups in categoryParents stay as they were.
                if (!ContainerUtil.isNotEmpty(categoryList)) {
                    return ;
                }
                if (categoryParents == null) {
                    categoryParents = new ArrayList<>();
                } else {
                    categoryParents.clear();
                }
                // Group the categories under their parent, keeping first-seen order
                for (int i = 0; i < categoryList.size(); i++) {
                    // A linear search of the groups built so far, so parentName must be non-null
                    // because equals is called on it. Example: A (parent X), B (parent Y) and C
                    // (parent X) give the groups X[A, C] and Y[B].
                    String parentName = categoryList.get(i).parentName;
                    boolean isHaveSameParent = false;
                    for (int j = 0; j < categoryParents.size(); j++) {
                        if (parentName.equals(categoryParents.get(j).name)) {
                            isHaveSameParent = true;
                            categoryParents.get(j).items.add(categoryList.get(i));
                            break;
                        }
                    }
                    if (!isHaveSameParent) {
                        Music.CategoryItemParent categoryItemParent = new Music.CategoryItemParent();
                        categoryItemParent.name = parentName;
                        // The group's image comes from the first category seen with that parent;
                        // later categories of the same parent don't change it.
                        categoryItemParent.imgUrl = categoryList.get(i).parentImageUrl;
                        List<Music.CategoryItem> items = new ArrayList<>();
                        items.add(categoryList.get(i));
                        categoryItemParent.items = items;

                        categoryParents.add(categoryItemParent);
                    }
                }
                showItems(categoryParents, 3);
            }

            @Override
            public void onFailure(ApiError error) {

            }
        });
    }
}
