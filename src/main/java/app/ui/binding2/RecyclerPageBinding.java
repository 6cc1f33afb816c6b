/*
 * Builds a typed holder for the recycler_page layout, whose root must be a RelativeLayout. inflate
 * turns the layout into views, attaches them to a parent if asked, and always finishes by calling
 * bind. bind resolves nine required children by id and stores each in a public final field. A
 * binding is returned only when all nine are found, so callers need no null checks on its fields.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xiaomi.mico.common.widget.TitleBar;
import com.xiaomi.mico.widget.DefaultButton;

public final class RecyclerPageBinding implements ViewBinding {
   private final RelativeLayout rootLayout;

   public final LinearLayout headerRow;

   public final TextView titleText;

   public final TextView subtitleText;

   public final TitleBar titleBar;

   public final DefaultButton actionButton;

   public final RecyclerView firstList;

   public final RecyclerView secondList;

   public final TextView emptyText;

   public final RecyclerView thirdList;

   private RecyclerPageBinding(RelativeLayout rootLayout, LinearLayout headerRow,
       TextView titleText, TextView subtitleText, TitleBar titleBar,
       DefaultButton actionButton, RecyclerView firstList, RecyclerView secondList,
       TextView emptyText, RecyclerView thirdList) {
     this.rootLayout = rootLayout;
     this.headerRow = headerRow;
     this.titleText = titleText;
     this.subtitleText = subtitleText;
     this.titleBar = titleBar;
     this.actionButton = actionButton;
     this.firstList = firstList;
     this.secondList = secondList;
     this.emptyText = emptyText;
     this.thirdList = thirdList;
   }

   @Override
   public RelativeLayout getRoot() {
     return rootLayout;
   }

   /**
    * Inflates with no parent, so the root is left detached and gets no layout params from a
    * parent.
    */
   public static RecyclerPageBinding inflate(LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   /**
    * Precondition: parent must be non-null when attachToParent is true, since addView is called on
    * it with no check.
    */
   public static RecyclerPageBinding inflate(LayoutInflater inflater, ViewGroup parent,
       boolean attachToParent) {
     // Passing parent with attach false lets the inflater build layout params from the root's
     // layout attributes without adding the view; attaching is done by hand below, before bind
     // runs.
     View root = inflater.inflate(R.layout.recycler_page, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   public static RecyclerPageBinding bind(View rootView) {
     // Each lookup records its id so the first missing view can be named in the exception.
     int id;
     missingId: {
       id = R.id.header_row;
       LinearLayout headerRow = ViewBindings.findChildViewById(rootView, id);
       if (headerRow == null) {
         break missingId;
       }

       // This field is named titleText, as fields in other bindings are, but its id here is
       // page_title_text; keep this id paired with this field when editing.
       id = R.id.page_title_text;
       TextView titleText = ViewBindings.findChildViewById(rootView, id);
       if (titleText == null) {
         break missingId;
       }

       id = R.id.subtitle_text;
       TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
       if (subtitleText == null) {
         break missingId;
       }

       // title_bar is also the TitleBar id inside the title_bar layout bound by TitleBarBinding;
       // here it is searched only beneath this page's root.
       id = R.id.title_bar;
       TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
       if (titleBar == null) {
         break missingId;
       }

       id = R.id.action_button;
       DefaultButton actionButton = ViewBindings.findChildViewById(rootView, id);
       if (actionButton == null) {
         break missingId;
       }

       id = R.id.first_list;
       RecyclerView firstList = ViewBindings.findChildViewById(rootView, id);
       if (firstList == null) {
         break missingId;
       }

       id = R.id.second_list;
       RecyclerView secondList = ViewBindings.findChildViewById(rootView, id);
       if (secondList == null) {
         break missingId;
       }

       id = R.id.empty_text;
       TextView emptyText = ViewBindings.findChildViewById(rootView, id);
       if (emptyText == null) {
         break missingId;
       }

       id = R.id.third_list;
       RecyclerView thirdList = ViewBindings.findChildViewById(rootView, id);
       if (thirdList == null) {
         break missingId;
       }

       // Argument order must match the constructor; the three RecyclerViews and several TextViews
       // share a type, so a swap would compile and bind the wrong views.
       return new RecyclerPageBinding((RelativeLayout) rootView, headerRow, titleText, subtitleText,
           titleBar, actionButton, firstList, secondList, emptyText, thirdList);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
