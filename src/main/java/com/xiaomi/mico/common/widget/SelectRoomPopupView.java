package com.xiaomi.mico.common.widget;

import android.content.Context;

import com.xiaomi.mico.api.model.Miot;

import java.util.List;

import miuix.appcompat.app.AlertDialog;

/**
 * The room chooser: the rooms of a home as a single-choice list with the current room checked; a
 * tap on another room hands it to the listener and closes the list.
 */
public class SelectRoomPopupView {

    public interface OnRoomSelectedListener {
        void onRoomSelected(Miot.Room room);
    }

    private SelectRoomPopupView() {
    }

    public static AlertDialog show(Context context, List<Miot.Room> rooms, Miot.Room current,
                                   OnRoomSelectedListener listener) {
        CharSequence[] names = new CharSequence[rooms.size()];
        int checked = -1;
        for (int i = 0; i < rooms.size(); i++) {
            names[i] = rooms.get(i).name;
            if (current != null && rooms.get(i).id.equals(current.id)) {
                checked = i;
            }
        }
        return new AlertDialog.Builder(context)
                .setSingleChoiceItems(names, checked, (dialog, which) -> {
                    dialog.dismiss();
                    listener.onRoomSelected(rooms.get(which));
                })
                .setCanceledOnTouchOutside(true)
                .show();
    }
}
