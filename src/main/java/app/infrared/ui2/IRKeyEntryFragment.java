/*
 * Shows an entry screen for one category and, when the action view is tapped, starts key learning
 * in a way that depends on the host activity. In a key-list host, the tap only switches the host
 * into match mode. In a custom-device host, it opens the learning activity using the skill held by
 * SkillEditor when that skill has a device id, or SkillEditor's key name and empty ids otherwise.
 * In any other host, the tap does nothing.
 */
package app.infrared.ui2;

import skill.SkillEditor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.xiaomi.mico.R;
import com.xiaomi.mico.base.BaseFragment;
import com.xiaomi.mico.common.util.ContainerUtil;
import com.xiaomi.mico.infrared.activity.IRCustomDeviceActivity;
import com.xiaomi.mico.infrared.activity.IRDeviceKeyListActivity;
import com.xiaomi.mico.infrared.activity.IRDeviceLearnActivity;
import com.xiaomi.mico.infrared.bean.EditSkill;

public class IRKeyEntryFragment extends BaseFragment {
    TextView titleView;
    TextView actionView;

    private String categoryName;

    public static IRKeyEntryFragment newInstance(String categoryName) {
        IRKeyEntryFragment instance = new IRKeyEntryFragment();
        Bundle bundle = new Bundle();
        // The key is written as a literal here and must match the read in onCreateView.
        bundle.putString("EXTRA_CATEGORY_NAME", categoryName);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ir_key_entry2, container, false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            categoryName = bundle.getString("EXTRA_CATEGORY_NAME");
        }
        initViews(view);
        return view;
    }


    private void initViews(View view) {
        titleView = (TextView) view.findViewById(R.id.key_entry_title);
        actionView = (TextView) view.findViewById(R.id.action);
        // categoryName fills both format arguments of the title string.
        titleView.setText(getString(R.string.ir_common_key_entry_title, categoryName, categoryName));
        actionView.setOnClickListener(v -> onLearnClick(v));
    }

    private void onLearnClick(View view) {
        FragmentActivity activity = getActivity();
        if (activity instanceof IRDeviceKeyListActivity) {
            ((IRDeviceKeyListActivity) getActivity()).setMatchMode(true);
            return;
        }

        if (activity instanceof IRCustomDeviceActivity) {
            SkillEditor skillEditor = SkillEditor.getInstance();
            EditSkill skill = skillEditor.getSkill();
            // A skill with a device id means editing: its device name, key and skill ids are
            // passed. Otherwise zeros and empty strings are passed with the category name and
            // SkillEditor's current key name.
            if (skill != null && !ContainerUtil.isEmptyText(skill.did)) {
                IRDeviceLearnActivity.start(getActivity(), 0, skill.deviceName, skill.keyId, skill.keyName, "", skill.did, skill.skillId);
            } else {
                String keyName = skillEditor.getKeyName();
                IRDeviceLearnActivity.start(getActivity(), 0, categoryName, 0, keyName, "", "", "");
            }
            return;
        }
    }
}
