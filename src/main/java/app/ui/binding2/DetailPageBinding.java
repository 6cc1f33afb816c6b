/*
 * Holds typed, non-null references to the detail_page layout: a ConstraintLayout root plus
 * eighteen children. The children include image buttons, a tag grid, an info card, a search field,
 * album, artist, title and pendant text views, and a TitleBar. inflate and inflateAndAttach
 * inflate the layout and hand the result to bind. bind looks up each child by ID in a fixed order
 * and builds the object only when every lookup succeeds. If any child is missing, binding stops
 * with a NullPointerException that names that child's resource, so a caller gets either all
 * references or none.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.xiaomi.mico.common.widget.TitleBar;

public final class DetailPageBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Private and returned through getRoot to meet the ViewBinding contract; bind fills it by
     * casting the view it was given, so it is the layout's top view.
     */
    @NonNull
    private final ConstraintLayout root;
    @NonNull
    public final ImageView coverImage;
    @NonNull
    public final ImageView addToQueueButton;
    @NonNull
    public final ImageView addToFavoriteButton;
    @NonNull
    public final ImageView addToPlaylistButton;
    @NonNull
    public final ImageView playAllButton;
    @NonNull
    public final ImageView shareButton;
    @NonNull
    public final ImageView ivQuickPlay;
    @NonNull
    public final ImageView ivQuickReport;
    @NonNull
    public final GridLayout tagLayout;
    @NonNull
    public final CardView infoCard;
    @NonNull
    public final EditText searchInput;
    @NonNull
    public final TextView tvAlbum;
    @NonNull
    public final ImageView tvAlbumArrow;
    @NonNull
    public final LinearLayout tvAlbumLayout;
    @NonNull
    public final TextView tvArtist;
    @NonNull
    public final TextView tvMusicName;
    @NonNull
    public final TextView tvPendant;
    @NonNull
    public final TitleBar titleBar;

    /**
     * Private so that instances come only from bind, which has already checked that every argument
     * was found; the constructor just stores the references.
     */
    private DetailPageBinding(@NonNull ConstraintLayout root, @NonNull ImageView coverImage, @NonNull ImageView addToQueueButton, @NonNull ImageView addToFavoriteButton, @NonNull ImageView addToPlaylistButton, @NonNull ImageView playAllButton, @NonNull ImageView shareButton, @NonNull ImageView ivQuickPlay, @NonNull ImageView ivQuickReport, @NonNull GridLayout tagLayout, @NonNull CardView infoCard, @NonNull EditText searchInput, @NonNull TextView tvAlbum, @NonNull ImageView tvAlbumArrow, @NonNull LinearLayout tvAlbumLayout, @NonNull TextView tvArtist, @NonNull TextView tvMusicName, @NonNull TextView tvPendant, @NonNull TitleBar titleBar) {
        this.root = root;
        this.coverImage = coverImage;
        this.addToQueueButton = addToQueueButton;
        this.addToFavoriteButton = addToFavoriteButton;
        this.addToPlaylistButton = addToPlaylistButton;
        this.playAllButton = playAllButton;
        this.shareButton = shareButton;
        this.ivQuickPlay = ivQuickPlay;
        this.ivQuickReport = ivQuickReport;
        this.tagLayout = tagLayout;
        this.infoCard = infoCard;
        this.searchInput = searchInput;
        this.tvAlbum = tvAlbum;
        this.tvAlbumArrow = tvAlbumArrow;
        this.tvAlbumLayout = tvAlbumLayout;
        this.tvArtist = tvArtist;
        this.tvMusicName = tvMusicName;
        this.tvPendant = tvPendant;
        this.titleBar = titleBar;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Lookups go through ViewBindings.findChildViewById, which searches below view rather than
     * view itself, so view must be the layout's root. The cast of view to ConstraintLayout comes
     * after all eighteen lookups succeed, so a root of another type fails with ClassCastException
     * instead of the missing-view error.
     */
    @NonNull
    public static DetailPageBinding bind(@NonNull View view) {
        // Declared outside the labeled block so that, after a break, the ID of the failed lookup
        // is still in scope for building the error message.
        int viewId;
        // Breaks out with viewId set to the first required view that is missing.
        missing_view:
        {
            // Example: if coverImage and addToQueueButton resolve but addToFavoriteButton is null,
            // control breaks with viewId equal to R.id.addToFavoriteButton, the message names that
            // resource, and the later lookups never run.
            viewId = R.id.coverImage;
            // If a view with this ID exists but has another class, this cast throws
            // ClassCastException rather than reaching the missing-view path; the same holds for
            // each cast below.
            ImageView coverImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (coverImage == null) {
                break missing_view;
            }
            viewId = R.id.addToQueueButton;
            ImageView addToQueueButton = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (addToQueueButton == null) {
                break missing_view;
            }
            viewId = R.id.addToFavoriteButton;
            ImageView addToFavoriteButton = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (addToFavoriteButton == null) {
                break missing_view;
            }
            viewId = R.id.addToPlaylistButton;
            ImageView addToPlaylistButton = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (addToPlaylistButton == null) {
                break missing_view;
            }
            viewId = R.id.playAllButton;
            ImageView playAllButton = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (playAllButton == null) {
                break missing_view;
            }
            viewId = R.id.shareButton;
            ImageView shareButton = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (shareButton == null) {
                break missing_view;
            }
            viewId = R.id.ivQuickPlay;
            ImageView ivQuickPlay = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (ivQuickPlay == null) {
                break missing_view;
            }
            viewId = R.id.ivQuickReport;
            ImageView ivQuickReport = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (ivQuickReport == null) {
                break missing_view;
            }
            viewId = R.id.tagLayout;
            GridLayout tagLayout = (GridLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (tagLayout == null) {
                break missing_view;
            }
            viewId = R.id.infoCard;
            CardView infoCard = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (infoCard == null) {
                break missing_view;
            }
            viewId = R.id.searchInput;
            EditText searchInput = (EditText) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (searchInput == null) {
                break missing_view;
            }
            viewId = R.id.tvAlbum;
            TextView tvAlbum = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (tvAlbum == null) {
                break missing_view;
            }
            viewId = R.id.tvAlbumArrow;
            ImageView tvAlbumArrow = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (tvAlbumArrow == null) {
                break missing_view;
            }
            viewId = R.id.tvAlbumLayout;
            LinearLayout tvAlbumLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (tvAlbumLayout == null) {
                break missing_view;
            }
            viewId = R.id.tvArtist;
            TextView tvArtist = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (tvArtist == null) {
                break missing_view;
            }
            viewId = R.id.tvMusicName;
            TextView tvMusicName = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (tvMusicName == null) {
                break missing_view;
            }
            viewId = R.id.tvPendant;
            TextView tvPendant = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (tvPendant == null) {
                break missing_view;
            }
            // The field is named titleBar but the lookup uses the title_bar ID, so renaming either
            // side must keep the ID in step with the layout.
            viewId = R.id.title_bar;
            TitleBar titleBar = (TitleBar) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (titleBar == null) {
                break missing_view;
            }
            // Reached only after all eighteen lookups returned non-null, so every constructor
            // argument satisfies its @NonNull mark.
            return new DetailPageBinding((ConstraintLayout) view, coverImage, addToQueueButton, addToFavoriteButton, addToPlaylistButton, playAllButton, shareButton, ivQuickPlay, ivQuickReport, tagLayout, infoCard, searchInput, tvAlbum, tvAlbumArrow, tvAlbumLayout, tvArtist, tvMusicName, tvPendant, titleBar);
        }
        // Reached only through a break; getResourceName turns the numeric ID into its
        // package:type/entry name so the message is readable.
        String resourceName = view.getResources().getResourceName(viewId);
        // Throws instead of returning null so that the @NonNull return holds; a caller that wants
        // to tolerate a missing view has to catch this exception.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static DetailPageBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes are not turned into LayoutParams
        // during inflation, so whoever later adds the view must supply them.
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static DetailPageBinding inflateAndAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachParent) {
        // attachToRoot is false so that inflate returns the inflated root, which bind needs,
        // rather than the parent; a non-null parent still shapes the LayoutParams.
        View view = inflater.inflate(R.layout.detail_page, parent, false);
        // parent is dereferenced here, so it must be non-null whenever attachParent is true; the
        // view is attached before bind runs, so a bind failure leaves it already in parent.
        if (attachParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
