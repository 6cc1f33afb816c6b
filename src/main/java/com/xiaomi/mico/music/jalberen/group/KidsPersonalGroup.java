/*
 * A sectioned-adapter section with id "HOME_BUTTON". Every one of its rows uses view type 15, and
 * nothing is bound per position. Its nested holder opens the baby schedule screen for the current
 * device when the view with id 2131362086 is clicked. The click reaches onClick through the
 * matching generated binding class, which attaches the listener only if that view exists.
 */
package com.xiaomi.mico.music.jalberen.group;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;
import butterknife.Optional;

import com.xiaomi.mico.common.recyclerview.adapter.BaseRecyclerAdapter;
import com.xiaomi.mico.common.recyclerview.adapter.SectionedAdapter;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.setting.babyschedule.BabyScheduleActivity;

public class KidsPersonalGroup extends SectionedAdapter.Section {

    @Override
    public String getId() {
        return "HOME_BUTTON";
    }

    @Override
    public int getViewType(int position) {
        // view type of the kids personal buttons
        return 15;
    }

    /**
     * Left empty: the row's content is fixed, and the row only reacts to clicks.
     */
    @Override
    public void bindViewHolder(BaseRecyclerAdapter.BaseViewHolder holder, int position) {
    }

    static public class KidsPersonalViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
        private Context context;
        public KidsPersonalViewHolder(View view) {
            super(view, null);
            // The holder keeps this context so onClick can start the activity from the holder
            // itself.
            context = view.getContext();
        }
        @Optional
        @OnClick
        public void onClick(View view) {
        	Bundle bundle = new Bundle();
        	bundle.putString("PAGE_TYPE", "kid");
	    // Only this id starts the activity; a click routed from any other view falls through
	    // without navigating.
	    if (view.getId() == 2131362086) {
		    BabyScheduleActivity.start(this.context, MicoManager.getInstance().getCurrentMicoID());
	    }
        }
    }
}
