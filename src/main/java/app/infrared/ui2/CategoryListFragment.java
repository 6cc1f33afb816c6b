/*
 * Lists the categories of the current device. onCreateView inflates the layout, wires a
 * CategoryAdapter into a vertical RecyclerView and then starts the category request. The success
 * callback wraps each returned MinaCategory in a CategoryEntity and hands the new list to the
 * adapter.
 */
package app.infrared.ui2;

import skill.DeviceUtils;
import app.infrared.ui.CategoryAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.IRDevice;
import com.xiaomi.mico.base.BaseFragment;
import com.xiaomi.mico.infrared.bean.CategoryEntity;

import java.util.ArrayList;
import java.util.List;

public class CategoryListFragment extends BaseFragment {
    private CategoryAdapter adapter;
    private RecyclerView recyclerView;

    private void initViews(View v) {
        // The adapter must exist before loadCategories is called, because the success callback
        // writes into it.
        this.adapter = new CategoryAdapter(getContext(), DeviceUtils.getMico2(this));
        this.recyclerView = v.findViewById(2131364597);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.recyclerView.setAdapter(this.adapter);
    }

    private void loadCategories() {
        ApiHelper.getDeviceCategoryList(DeviceUtils.getDeviceId(this), new ApiRequest.Listener() {
            @Override
            public void onSuccess(Object result) {
                // The result is cast without a check, so it is taken to be a list of MinaCategory.
                handleCategories((List) result);
            }

            @Override
            public void onFailure(ApiError error) {
            }

            public void handleCategories(List<IRDevice.MinaCategory> catList) {
                // One entity is made per category, in the order received, so an empty result
                // passes an empty list to the adapter.
                List list = new ArrayList();
                for (IRDevice.MinaCategory category : catList) {
                    list.add(new CategoryEntity(category));
                }
                CategoryListFragment.this.adapter.setDataList(list);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(2131558812, container, false);
        initViews(v);
        loadCategories();
        return v;
    }
}
