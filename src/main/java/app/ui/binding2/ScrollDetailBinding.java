/*
 * Binds the scroll_detail layout. Its NestedScrollView root holds a card, a content frame, three
 * RecyclerViews, three image views and five text views. inflate creates the tree, and bind
 * resolves thirteen required views by id in a fixed order; the constructor stores them in a
 * different order. The first id that cannot be found ends bind with a NullPointerException naming
 * its resource.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

public final class ScrollDetailBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * This is the androidx CardView, a different class from the one CardItemBinding uses. It is
   * filled from the id detailCardView.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final RecyclerView contentRecyclerView;

  /**
   * Filled from the id detailContentView.
   */
  @NonNull
  public final FrameLayout contentView;

  @NonNull
  public final ImageView cornerIcon;

  @NonNull
  public final TextView cornerText;

  @NonNull
  public final TextView descText;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final RecyclerView headerRecyclerView;

  @NonNull
  public final TextView headerTitleText;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RecyclerView infoRecyclerView;

  @NonNull
  public final TextView nameText;

  /**
   * Filled from the id detailTitleText.
   */
  @NonNull
  public final TextView titleText;

  private ScrollDetailBinding(@NonNull NestedScrollView rootView, @NonNull CardView cardView,
      @NonNull RecyclerView contentRecyclerView, @NonNull FrameLayout contentView,
      @NonNull ImageView cornerIcon, @NonNull TextView cornerText, @NonNull TextView descText,
      @NonNull ImageView headerImage, @NonNull RecyclerView headerRecyclerView,
      @NonNull TextView headerTitleText, @NonNull ImageView imageView,
      @NonNull RecyclerView infoRecyclerView, @NonNull TextView nameText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.contentRecyclerView = contentRecyclerView;
    this.contentView = contentView;
    this.cornerIcon = cornerIcon;
    this.cornerText = cornerText;
    this.descText = descText;
    this.headerImage = headerImage;
    this.headerRecyclerView = headerRecyclerView;
    this.headerTitleText = headerTitleText;
    this.imageView = imageView;
    this.infoRecyclerView = infoRecyclerView;
    this.nameText = nameText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * No one-argument overload exists here, so callers always choose a parent and whether to attach.
   */
  @NonNull
  public static ScrollDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the NestedScrollView root itself.
    View root = inflater.inflate(R.layout.scroll_detail, parent, false);
    // Attaching calls addView on parent, so parent must not be null here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // For example, if cornerText is present but cornerIcon is not, the message names cornerIcon
      // and the remaining ids are never checked.
      id = R.id.cornerText;
      TextView cornerText = ViewBindings.findChildViewById(rootView, id);
      if (cornerText == null) {
        break missingId;
      }

      id = R.id.cornerIcon;
      ImageView cornerIcon = ViewBindings.findChildViewById(rootView, id);
      if (cornerIcon == null) {
        break missingId;
      }

      id = R.id.descText;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.detailContentView;
      FrameLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.headerImage;
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.contentRecyclerView;
      RecyclerView contentRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (contentRecyclerView == null) {
        break missingId;
      }

      id = R.id.headerRecyclerView;
      RecyclerView headerRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (headerRecyclerView == null) {
        break missingId;
      }

      id = R.id.headerTitleText;
      TextView headerTitleText = ViewBindings.findChildViewById(rootView, id);
      if (headerTitleText == null) {
        break missingId;
      }

      id = R.id.infoRecyclerView;
      RecyclerView infoRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (infoRecyclerView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The androidx CardView import governs this lookup's type, so the view under detailCardView
      // must be that class or a subclass.
      id = R.id.detailCardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.detailTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Three RecyclerViews, three ImageViews and five TextViews share types, so a swapped
      // argument here still compiles. The order must match the constructor's parameter list.
      return new ScrollDetailBinding((NestedScrollView) rootView, cardView, contentRecyclerView,
          contentView, cornerIcon, cornerText, descText, headerImage, headerRecyclerView,
          headerTitleText, imageView, infoRecyclerView, nameText, titleText);
    }
    // Names the resource of whichever lookup broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
