/*
 * Shows one category with a back button and an open button. newInstance packs the category id and
 * name into the fragment arguments, and onCreateView reads them back before initViews runs, so the
 * hide check in initViews sees the real id. Back finishes the host activity, and open starts
 * IRDeviceKeyListActivity with the same id and name.
 */
package app.infrared.ui2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiaomi.mico.base.BaseFragment;
import com.xiaomi.mico.infrared.activity.IRDeviceKeyListActivity;

public class CategoryDetailFragment extends BaseFragment {
    private TextView backButton;
    /**
     * Filled from the arguments in onCreateView. When the fragment has no arguments, it stays 0
     * and categoryName stays null.
     */
    private long categoryId;
    private String categoryName;
    private TextView openButton;

    private void onBackClicked(View view) {
        getHostActivity().finish();
    }

    private void onOpenClicked(View view) {
        // Passes the id and name as they were read from the arguments, so a fragment built without
        // arguments opens the key list with 0 and null.
        IRDeviceKeyListActivity.start(getContext(), this.categoryId, this.categoryName);
    }

    public static CategoryDetailFragment newInstance(long id, String name) {
        CategoryDetailFragment fragment = new CategoryDetailFragment();
        Bundle args = new Bundle();
        // These keys must match the ones read in onCreateView. Otherwise getLong there falls back
        // to 0 and getString to null.
        args.putLong("EXTRA_CATEGORY_ID", id);
        args.putString("EXTRA_CATEGORY_NAME", name);
        fragment.setArguments(args);
        return fragment;
    }

    private void initViews(View view) {
        this.backButton = view.findViewById(R.id.btn_back);
        this.openButton = view.findViewById(R.id.btn_open);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
                CategoryDetailFragment.this.onBackClicked(clicked);
            }
        });
        // Category 5 gets no open button, and View.GONE also removes the space it would take.
        // The listener below is still attached but cannot be reached while the button is hidden.
        if (this.categoryId == 5) {
            this.openButton.setVisibility(View.GONE);
        }
        this.openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
                CategoryDetailFragment.this.onOpenClicked(clicked);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131558849, container, false);
        if (getArguments() != null) {
            this.categoryId = getArguments().getLong("EXTRA_CATEGORY_ID");
            this.categoryName = getArguments().getString("EXTRA_CATEGORY_NAME");
        }
        initViews(view);
        return view;
    }
}
