/*
 * A search bar built on the stub view: it inflates its own layout into itself, holding a search
 * icon, two back icons, a clearable edit text and a search button. It then applies XML attributes
 * through its public setters. It points the material and shadow helpers at the view itself instead
 * of its first child. A text watcher is registered on the edit text while the view is attached and
 * removed on detach.
 */
package miuix.appcompat.app;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatImageView;

import resources.PlaylistRequestMapper;
import resources.ResourceLayouts;
import resources.ResourceStyles;
import app.resources3.ViewIds;

import miuix.androidbasewidget.widget.ClearableEditText;

public class SearchView extends SearchModeStubView {

    private ClearableEditText editText;
    private AppCompatImageView searchIcon;
    private Button searchButton;
    private AppCompatImageView backIconStart;
    private AppCompatImageView backIconEnd;
    private TextWatcher textWatcher;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Uses the SearchView style resource as the default style.
        this(context, attrs, defStyleAttr, ResourceStyles.SearchView);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // The base constructors inflate nothing, so every child view exists only after this call.
        applyAttributes(context, attrs, defStyleAttr, defStyleRes);
    }

    private void applyAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // 参数：layoutResID=miuix_appcompat_search_view，parent=this
        View.inflate(context, ResourceLayouts.miuix_appcompat_search_view, this);
        // Views are looked up right after inflation because every setter below dereferences them.
        bindViews();
        // Defaults when attributes are absent: search icon shown, both back icons hidden; hint,
        // text and button text come back null.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, PlaylistRequestMapper.SearchView, defStyleAttr, defStyleRes);
        boolean searchIconVisible = typedArray.getBoolean(
                PlaylistRequestMapper.SearchView_showSearchIcon,
                true
        );
        boolean backIconStartVisible = typedArray.getBoolean(
                PlaylistRequestMapper.SearchView_showBackIconStart,
                false
        );
        boolean backIconEndVisible = typedArray.getBoolean(
                PlaylistRequestMapper.SearchView_showBackIconEnd,
                false
        );
        String hint = typedArray.getString(PlaylistRequestMapper.SearchView_android_hint);
        String text = typedArray.getString(PlaylistRequestMapper.SearchView_android_text);
        String searchText = typedArray.getString(PlaylistRequestMapper.SearchView_android_searchButtonText);
        // Recycled before the setters run, since every value has already been copied out.
        typedArray.recycle();

        setSearchIconVisible(searchIconVisible);
        setBackIconStartVisible(backIconStartVisible);
        setBackIconEndVisible(backIconEndVisible);
        setHint(hint);
        setText(text);
        // A missing button text hides the search button.
        setSearchButtonText(searchText);
    }

    private void bindViews() {
        searchIcon = findViewById(ViewIds.icon);
        backIconStart = findViewById(ViewIds.back_icon_start);
        backIconEnd = findViewById(ViewIds.back_icon_end);
        // The edit text uses the framework id android.R.id.input, while the other children use the
        // layout's own ids.
        editText = findViewById(android.R.id.input);
        searchButton = findViewById(ViewIds.search_button);
        backIconStart.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        backIconEnd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        searchButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

            }
        });
    }

    @Override
    public ViewGroup getMaterialTargetParent() {
        // Returning this makes the material helper, and through the base class the shadow helper,
        // act on the search view itself.
        return this;
    }

    public AppCompatImageView getBackIconView() {
        return backIconStart;
    }

    public AppCompatImageView getBackIconViewEnd() {
        return backIconEnd;
    }

    public ClearableEditText getEditText() {
        return editText;
    }

    public Button getSearchButton() {
        return searchButton;
    }

    public AppCompatImageView getSearchIconView() {
        return searchIcon;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new watcher is made on each attach and the previous one is removed on detach, so only
        // one is registered at a time.
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        editText.addTextChangedListener(textWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 解绑文本监听
        editText.removeTextChangedListener(textWatcher);
    }

    public void setBackIconEndVisible(boolean visible) {
        getBackIconViewEnd().setVisibility(visible ? VISIBLE : GONE);
    }

    public void setBackIconStartVisible(boolean visible) {
        getBackIconView().setVisibility(visible ? VISIBLE : GONE);
    }

    public void setHint(CharSequence charSequence) {
        getEditText().setHint(charSequence);
    }


    public void setOnSearchActionCallback(SearchActionCallback callback) {
    }

    public void setPopupManager(SearchPopupManager popupManager) {
    }

    /**
     * Null or empty text hides the button; any other text shows it.
     */
    public void setSearchButtonText(CharSequence text) {
        searchButton.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        searchButton.setText(text);
    }

    public void setSearchIconVisible(boolean visible) {
        getSearchIconView().setVisibility(visible ? VISIBLE : GONE);
    }

    public void setText(CharSequence charSequence) {
        getEditText().setText(charSequence);
    }
}
