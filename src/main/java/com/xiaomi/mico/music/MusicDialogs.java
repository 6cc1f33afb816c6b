/*
 * Dialog flows, built as rx Observables, for adding a song or station to an online list.
 * pickOnlineList shows a two-level picker whose view emits the chosen list into the chain. The
 * chain then adds the item to that list, or first asks for a name and creates a new list, and
 * shows a toast for the result or for the API error. Emission happens only from dialog click
 * handlers, so a dialog closed without a choice emits nothing.
 */
package com.xiaomi.mico.music;

import app.collection.CollectionManager;
import ui.decoration.DecorationFactory;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ObservableApiHelper;
import com.xiaomi.mico.api.model.Music;
import com.xiaomi.mico.api.model.Music.K03OnlineList;
import com.xiaomi.mico.common.recyclerview.adapter.BaseRecyclerAdapter;
import com.xiaomi.mico.common.recyclerview.adapter.PlayableSongAdapter;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.common.widget.dialog.InputViewDialog;
import com.xiaomi.mico.common.widget.dialog.CommonAlertDialog;
import com.xiaomi.mico.music.viewholder.SimpleViewHolder;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class MusicDialogs {

    public static void pickOnlineList(Context context, Serializable data, boolean isStation) {
        // Requested before the picker reads getDefaultK03Lists and getK03OnlineList from
        // CollectionManager.
        CollectionManager.getInstance().loadK03Lists();
        rx.Observable.create(emitter -> {
            CommonAlertDialog dialog = new CommonAlertDialog.Builder(context).create();
            // The picker view receives the subscriber and the dialog, so its click handlers can
            // emit the choice, complete and dismiss.
            View content = MusicDialogs.buildPickerView(context, (rx.Subscriber) emitter, dialog, isStation);
            dialog.setCustomViewPadding(content, 0, 0, 0, 0);
            dialog.show();
        }).flatMap(item -> {
            K03OnlineList list = (K03OnlineList) item;
            // isToCreate is set only by the picker's confirm button; list.type then holds the
            // category that was opened before it.
            if (list.isToCreate) {
                return MusicDialogs.createSelectedListObservable(context, list.type, data);
            } else if (isStation) {
                // With isStation the caller must pass a Music.Station, or this cast throws.
                return CollectionManager.getInstance().addToOnlineList(list, (Music.Station) data);
            } else {
                return CollectionManager.getInstance().addToSelfOnlineList(list, data);
            }
        }).subscribe(s -> ToastUtil.showToastDefault(context.getString(2131953783, s)), throwable -> {
            // API errors 720, 721 and 723 each get their own message, with a separate 721 message
            // for stations; any other error shows the generic failure toast.
            if (throwable instanceof ApiError.ApiErrorException) {
                int code = ((ApiError.ApiErrorException) throwable).getCode();
                if (code == 720) {
                    ToastUtil.showToastResId(2131951663);
                } else if (isStation && code == 721) {
                    ToastUtil.showToastResId(2131951664);
                } else if (code == 721) {
                    ToastUtil.showToastResId(2131951670);
                } else if (code == 723) {
                    ToastUtil.showToastResId(2131951669);
                } else {
                    ToastUtil.showToastResId(2131953782);
                }
            } else {
                ToastUtil.showToastResId(2131953782);
            }
        });
    }

    public static void pickSongOnlineList(Context context, String id) {
        // Only audioID is set, and the song is always added as a non-station item.
        Music.Song song = new Music.Song();
        song.audioID = id;
        MusicDialogs.pickOnlineList(context, song, false);
    }

    private static rx.Observable createSelectedListObservable(Context context, int type, Serializable data) {
        // The list created by createPickerObservable is then passed, together with data, to
        // addToSelfOnlineList.
        return MusicDialogs.createPickerObservable(context, type).flatMap(item -> CollectionManager.getInstance().addToSelfOnlineList((K03OnlineList) item, data));
    }

    public static rx.Observable createPickerObservable(Context context, int type) {
        // On confirm, the input dialog emits the entered text once and completes. flatMap then
        // creates a self online list of the given type with that name, and doOnNext reloads that
        // type's add-to list before the result reaches downstream.
        return rx.Observable.create(emitter -> new InputViewDialog(context).setTitle(2131953242).setHint(2131953243).setOnConfirmListener(text -> {
            ((rx.Subscriber) emitter).onNext(text);
            ((rx.Subscriber) emitter).onCompleted();
        }).show()).flatMap(text -> ObservableApiHelper.createSelfOnlineList((String) text, type, "").doOnNext(result -> CollectionManager.getInstance().loadK03ToAddList(type)));
    }

    private static View buildPickerView(Context context, rx.Subscriber emitter, DialogInterface dialog, boolean isStation) {
        // Holds the picker level: false shows the default categories and true shows the lists of
        // one type. Stations start at true, so any click picks an item. It is an AtomicBoolean so
        // the lambdas below can change it.
        AtomicBoolean isK03Entry = new AtomicBoolean(isStation);
        // A single object reused by the confirm button; its type is set when a category is
        // clicked.
        K03OnlineList onlineList = new Music.K03OnlineList();
        View contentView = LayoutInflater.from(context).inflate(2131559626, null);
        View backView = contentView.findViewById(2131362089);
        RecyclerView listView = (RecyclerView) contentView.findViewById(2131363557);
        TextView titleView = (TextView) contentView.findViewById(2131362387);
        View confirmView = contentView.findViewById(2131362560);
        // Confirm asks for a new list of the current category and closes the picker.
        confirmView.setOnClickListener(view -> {
            onlineList.isToCreate = true;
            emitter.onNext(onlineList);
            emitter.onCompleted();
            dialog.dismiss();
        });
        // Starts at the top level with back and confirm hidden, even for stations.
        MusicDialogs.updateDialogVisibility(backView, confirmView, titleView, false, isStation);
        listView.setHasFixedSize(true);
        // The divider filter is true only for the last adapter position.
        listView.addItemDecoration(DecorationFactory.createDefaultVerticalDividerWithFilter(context, context.getResources().getDimensionPixelSize(2131167124), 0, (position, itemCount) -> position == listView.getAdapter().getItemCount() - 1));
        PlayableSongAdapter adapter = new PlayableSongAdapter() {
            @Override
            public void bindItem(BaseRecyclerAdapter.BaseViewHolder holder, int position) {
                super.bindItem(holder, position);
                SimpleViewHolder.Normal viewHolder = (SimpleViewHolder.Framed) holder;
                K03OnlineList listInfo = (K03OnlineList) this.getItem(position);
                // The arrow shows only at the category level, where a click goes one level deeper.
                viewHolder.arrow.setVisibility(isK03Entry.get() ? View.GONE : View.VISIBLE);
                viewHolder.description.setVisibility(View.GONE);
                // Categories and station items show their name and image resources; second-level
                // lists use bindOnlineList instead.
                if (isStation || !isK03Entry.get()) {
                    viewHolder.title.setText(listInfo.nameRes);
                    viewHolder.image.setImageResource(listInfo.imgRes);
                    return;
                }
                viewHolder.bindOnlineList(listInfo);
            }

            @Override
            protected BaseRecyclerAdapter.BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                return new SimpleViewHolder.Framed(parent, itemClickListener);
            }
        };
        // Back returns to the category level and reloads the default lists.
        View.OnClickListener backListener = v -> {
            isK03Entry.set(false);
            MusicDialogs.updateDialogVisibility(backView, confirmView, titleView, false, isStation);
            adapter.setData(CollectionManager.getInstance().getDefaultK03Lists());
        };
        backView.setOnClickListener(backListener);
        adapter.setItemClickListener((holder, position) -> {
            // Station items and second-level items are final choices: emit, complete, dismiss.
            // Otherwise the click opens the category; for example, clicking a category of type 2
            // sets onlineList.type to 2 and loads getK03OnlineList(2).
            if (isStation || isK03Entry.get()) {
                emitter.onNext(adapter.getItem(position));
                emitter.onCompleted();
                dialog.dismiss();
                return;
            }
            isK03Entry.set(true);
            MusicDialogs.updateDialogVisibility(backView, confirmView, titleView, true, isStation);
            onlineList.type = ((K03OnlineList) adapter.getItem(position)).type;
            adapter.setData(CollectionManager.getInstance().getK03OnlineList(onlineList.type));
        });
        adapter.setData(CollectionManager.getInstance().getDefaultK03Lists());
        listView.setAdapter(adapter);
        return contentView;
    }

    /**
     * Back and confirm show only at the second level, which uses one fixed title; the top level
     * picks its title by isStation.
     */
    private static void updateDialogVisibility(View backView, View confirmView, TextView titleView, boolean isK03Entry, boolean isStation) {
        if (isK03Entry) {
            backView.setVisibility(View.VISIBLE);
            confirmView.setVisibility(View.VISIBLE);
            titleView.setText(2131953241);
        } else {
            backView.setVisibility(View.GONE);
            confirmView.setVisibility(View.GONE);
            titleView.setText(isStation ? 2131953239 : 2131953240);
        }
    }
}
