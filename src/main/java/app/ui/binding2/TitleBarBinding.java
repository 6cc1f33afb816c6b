/*
 * Binds the title_bar layout, a LinearLayout root holding a header TextView and a TitleBar,
 * through inflate or bind; a binding is returned only when both children are found.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xiaomi.mico.common.widget.TitleBar;

public final class TitleBarBinding implements ViewBinding {
   private final LinearLayout rootLayout;

   public final TextView headerText;

   public final TitleBar headerBar;

   private TitleBarBinding(LinearLayout rootLayout, TextView headerText, TitleBar headerBar) {
     this.rootLayout = rootLayout;
     this.headerText = headerText;
     this.headerBar = headerBar;
   }

   @Override
   public LinearLayout getRoot() {
     return rootLayout;
   }

   public static TitleBarBinding inflate(LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   public static TitleBarBinding inflate(LayoutInflater inflater, ViewGroup parent,
       boolean attachToParent) {
     // Parent supplies layout params only; attaching waits for the check below, so parent may be
     // null when attachToParent is false.
     View root = inflater.inflate(R.layout.title_bar, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   public static TitleBarBinding bind(View rootView) {
     // Each lookup records its id so the first missing view can be named in the exception.
     int id;
     missingId: {
       id = R.id.header_text;
       TextView headerText = ViewBindings.findChildViewById(rootView, id);
       if (headerText == null) {
         break missingId;
       }

       // The TitleBar with id title_bar is stored as headerBar; if both views are absent,
       // header_text is the one reported, because it is looked up first.
       id = R.id.title_bar;
       TitleBar headerBar = ViewBindings.findChildViewById(rootView, id);
       if (headerBar == null) {
         break missingId;
       }

       // The cast fails with ClassCastException if bind is given a root of another type, even
       // after both children were found.
       return new TitleBarBinding((LinearLayout) rootView, headerText, headerBar);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
