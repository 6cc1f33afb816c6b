/*
 * Runs a setup step where the user names the bound device, either by choosing a room from a fixed
 * list or by typing a custom name. The chosen text is held in selectedName. The constructor seeds
 * it from the first room and the device's display name, a row tap rebuilds it from that room, and
 * the custom-name dialog replaces it outright. Continue sends selectedName as the device alias and
 * leaves the step; skip leaves without sending anything and records a statistics event. The list's
 * checked position decides which row shows its indicator, so each change to the selection
 * refreshes the adapter.
 */
package com.xiaomi.mico.bluetooth.step;

import flow.StepListener;
import flow.ViewStep;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.IncompleteApiListener;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.bluetooth.BindDeviceInfo;
import com.xiaomi.mico.common.stat.StatKey;
import com.xiaomi.mico.common.stat.StatManger;
import com.xiaomi.mico.common.widget.dialog.InputViewDialog;

public class StepSelectRoom extends ViewStep {
   public static final String DEVICE_ALIAS_KEY = "device_alias";
   @BindView(R.id.room_list)
   ListView mListView;
   private final StepSelectRoom.RoomAdapter roomAdapter;
   @BindView(R.id.custom_name)
   TextView customName;
   /**
    * This is the alias sent on continue; the constructor overwrites this initial value before any
    * handler can read it.
    */
   private String selectedName = "";

   public StepSelectRoom(StepListener context, ViewGroup parent) {
      super(context, parent);
      this.inflateView(R.id.step_select_room, R.layout.activity_guide_select_room);
      // Binding must come after inflateView because it looks up mListView and customName in the
      // inflated view; using either field before this line would hit null.
      ButterKnife.bind(this, this.getView());
      this.roomAdapter = new StepSelectRoom.RoomAdapter();
      this.mListView.setAdapter(this.roomAdapter);
      // Row 0 starts checked, so its indicator shows and its room seeds the default alias below.
      this.mListView.setItemChecked(0, true);
      this.roomAdapter.notifyDataSetChanged();
      StepSelectRoom.RoomItem firstRoom = (StepSelectRoom.RoomItem)this.mListView.getItemAtPosition(0);
      String roomName = this.getContext().getString(firstRoom.nameRes);
      final String deviceName = BindDeviceInfo.getInstance().getDisplayName(this.getContext());
      // bind_alias is a format string that takes the room name first and the device name second.
      this.selectedName = this.getContext().getString(R.string.bind_alias, new Object[]{roomName, deviceName});
      this.mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
         @Override
         public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            StepSelectRoom.this.mListView.setItemChecked(position, true);
            StepSelectRoom.RoomItem room = (StepSelectRoom.RoomItem)parent.getItemAtPosition(position);
            String name = StepSelectRoom.this.getContext().getString(room.nameRes);
            // deviceName is read once, at construction, so a later change to the display name does
            // not reach aliases built here.
            StepSelectRoom.this.selectedName = StepSelectRoom.this.getContext().getString(R.string.bind_alias, new Object[]{name, deviceName});
            StepSelectRoom.this.roomAdapter.notifyDataSetChanged();
         }
      });
   }

   @OnClick({R.id.custom_name_group})
   void onCustomNameClick() {
      (new InputViewDialog(this.getContext())).setTitle(R.string.bind_custom_device_name).setDefaultText(this.selectedName).setMaxLength(20).setInputCallback(new InputViewDialog.InputCallback() {
         @Override
         public void onInput(String s) {
            StepSelectRoom.this.customName.setText(s);
            StepSelectRoom.this.selectedName = s;
            // getCheckedItemPosition returns -1 when no row is checked; otherwise the checked row
            // is cleared so that no room indicator shows next to a custom name.
            if(StepSelectRoom.this.mListView.getCheckedItemPosition() != -1) {
               StepSelectRoom.this.mListView.setItemChecked(StepSelectRoom.this.mListView.getCheckedItemPosition(), false);
            }

            StepSelectRoom.this.roomAdapter.notifyDataSetChanged();
         }
      }).show();
   }

   @OnClick({R.id.step_select_room_continue_btn})
   void onClick() {
      // With a null listener, the result of the alias update is not reported back, and onExit runs
      // without waiting for it.
      MicoManager.getInstance().updateDeviceAlias(this.selectedName, (IncompleteApiListener) null);
      this.onExit();
   }

   @OnClick({R.id.skip_btn})
   void onSkip() {
      // Skipping sends no alias update; the count event is tagged with the operation value room.
      this.onExit();
      StatManger.INSTANCE.recordCountEvent(StatKey.INIT_SKIP, "operation", "room");
   }

   @Override
   public String getStepName() {
      return "StepSelectRoom";
   }

   class RoomAdapter extends BaseAdapter {
      private StepSelectRoom.RoomItem[] rooms;

      public RoomAdapter() {
         // Order matters here: the first entry is the room checked by default and the one used for
         // the initial alias.
         StepSelectRoom.RoomItem[] items = new StepSelectRoom.RoomItem[]{new RoomItem(R.string.bind_device_room_keting, R.drawable.room_keting), new RoomItem(R.string.bind_device_room_woshi, R.drawable.room_woshi), new RoomItem(R.string.bind_device_room_canting, R.drawable.room_canting), new RoomItem(R.string.bind_device_room_bangongshi, R.drawable.room_bangongshi)};
         this.rooms = items;
      }

      @Override
      public int getCount() {
         return this.rooms.length;
      }

      @Override
      public Object getItem(int position) {
         return this.rooms[position];
      }

      @Override
      public long getItemId(int position) {
         // Every row reports id 0, so code must identify rows by position, as the click listener
         // does, not by id.
         return 0L;
      }

      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
         if(convertView == null) {
            // Each row is inflated once and then recycled; the holder stored in the tag avoids
            // looking up the views again when a convertView is reused.
            convertView = LayoutInflater.from(StepSelectRoom.this.getContext()).inflate(R.layout.device_room_list_item, (ViewGroup)null);
            convertView.setTag(new RoomItemViewHolder(convertView));
         }

         StepSelectRoom.RoomItemViewHolder holder = (StepSelectRoom.RoomItemViewHolder)convertView.getTag();
         StepSelectRoom.RoomItem room = (StepSelectRoom.RoomItem)this.getItem(position);
         holder.icon.setImageResource(room.iconRes);
         holder.nameLabel.setText(room.nameRes);
         ImageView indicator = holder.selectedIndicator;
         // VISIBLE for the checked row, INVISIBLE otherwise
         int visibility;
         if(StepSelectRoom.this.mListView.getCheckedItemPosition() == position) {
            // INVISIBLE keeps the indicator's space, so rows don't shift when the selection
            // changes.
            visibility = View.VISIBLE;
         } else {
            visibility = View.INVISIBLE;
         }

         indicator.setVisibility(visibility);
         return convertView;
      }
   }

   class RoomItem {
      private final int iconRes;
      private final int nameRes;

      /**
       * Arguments come name first and icon second, the reverse of the field order.
       */
      RoomItem(@StringRes int nameRes, @DrawableRes int iconRes) {
         this.nameRes = nameRes;
         this.iconRes = iconRes;
      }
   }

   class RoomItemViewHolder {
      @BindView(R.id.icon)
      ImageView icon;
      @BindView(R.id.name_label)
      TextView nameLabel;
      @BindView(R.id.selected_indicator)
      ImageView selectedIndicator;

      RoomItemViewHolder(View holder) {
         // Fills the three fields through the RoomItemViewHolder binding; the row layout must
         // contain all three ids.
         ButterKnife.bind(this, holder);
      }
   }
}
