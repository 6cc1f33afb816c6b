package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

/**
 * The device list of the feedback page: a SimpleAdapter whose rows of offline devices are dimmed,
 * as the update list dims them.
 */
public class DeviceStatusAdapter extends SimpleAdapter {
    private final List<Boolean> onlineList;

    public DeviceStatusAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from,
            int[] to, List<Boolean> onlineList) {
        super(context, data, resource, from, to);
        this.onlineList = onlineList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        boolean online = position < onlineList.size() && Boolean.TRUE.equals(onlineList.get(position));
        view.setAlpha(online ? 1f : 0.4f);
        return view;
    }
}
