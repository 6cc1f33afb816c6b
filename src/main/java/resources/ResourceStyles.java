package resources;

import com.xiaomi.mico.R;

/**
 * Style ids of the search bar. Each field gives R's id of the same name.
 */
public abstract class ResourceStyles {
    public static final int SearchView = R.style.SearchView;
}
