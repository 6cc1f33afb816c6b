/*
 * Binds the fragment_block_list layout, a ConstraintLayout root with two ViewStubs, a data-state
 * panel, a tab strip, an inner ConstraintLayout, a SmartRefreshLayout and a RecyclerView. inflate
 * passes the new tree to bind, which resolves the seven children in a fixed order and binds the
 * data-state panel through DataStateBinding. bind then either builds the holder or throws, naming
 * the first absent id. The stubs are kept as stubs, so callers decide when to inflate them.
 */
package app.home.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.xiaomi.mico.music.IdRes;
import com.xiaomi.mico.music.LayoutRes;
import com.xiaomi.mico.ui.widget.CustomTabLayout;

public final class ListBlockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Holds the ViewStub itself. Once a stub inflates, Android swaps it out of the hierarchy, so
   * this reference no longer sits in the tree and the inflated content must be taken from
   * inflate's return value.
   */
  @NonNull
  public final ViewStub bindAccountStub;

  @NonNull
  public final ViewStub bindEmbeddedStub;

  @NonNull
  public final DataStateBinding dataState;

  @NonNull
  public final CustomTabLayout subTabLayout;

  @NonNull
  public final ConstraintLayout unboundSubtabAndBind;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  private ListBlockBinding(@NonNull ConstraintLayout root, @NonNull ViewStub bindAccountStub,
      @NonNull ViewStub bindEmbeddedStub, @NonNull DataStateBinding dataState,
      @NonNull CustomTabLayout subTabLayout, @NonNull ConstraintLayout unboundSubtabAndBind,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView) {
    this.root = root;
    this.bindAccountStub = bindAccountStub;
    this.bindEmbeddedStub = bindEmbeddedStub;
    this.dataState = dataState;
    this.subTabLayout = subTabLayout;
    this.unboundSubtabAndBind = unboundSubtabAndBind;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ListBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; the parent sets layout params only, and the explicit addView below
    // attaches the root when asked, which needs a non-null parent.
    View root = inflater.inflate(LayoutRes.fragment_block_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListBlockBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = IdRes.bind_qqmusic_account;
      ViewStub bindAccountStub = ViewBindings.findChildViewById(rootView, id);
      if (bindAccountStub == null) {
        break missingId;
      }

      id = IdRes.bind_qqmusic_embedded;
      ViewStub bindEmbeddedStub = ViewBindings.findChildViewById(rootView, id);
      if (bindEmbeddedStub == null) {
        break missingId;
      }

      id = IdRes.data_state_view;
      // The panel's six children are checked by DataStateBinding.bind right here. A missing one
      // inside it is therefore reported before external_sub_tab_layout and the later ids are
      // looked up.
      View dataStateView = ViewBindings.findChildViewById(rootView, id);
      if (dataStateView == null) {
        break missingId;
      }
      DataStateBinding binding_dataState = DataStateBinding.bind(dataStateView);

      id = IdRes.external_sub_tab_layout;
      CustomTabLayout subTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (subTabLayout == null) {
        break missingId;
      }

      id = IdRes.qq_unbound_subtab_and_bind;
      ConstraintLayout unboundSubtabAndBind = ViewBindings.findChildViewById(rootView, id);
      if (unboundSubtabAndBind == null) {
        break missingId;
      }

      id = IdRes.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = IdRes.rv_content;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout runs last, after every lookup has passed.
      return new ListBlockBinding((ConstraintLayout) rootView, bindAccountStub, bindEmbeddedStub,
          binding_dataState, subTabLayout, unboundSubtabAndBind, refreshLayout, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
