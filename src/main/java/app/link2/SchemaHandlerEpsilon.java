/*
 * Routes skill-category links to SkillCategoryActivity, passing the link's category and display
 * name as intent extras.
 */
package app.link2;

import mico.schema.SchemaHandler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.xiaomi.mico.tool.SkillCategoryActivity;

/**
 * mico://services/category: the skills of the category in the "category" parameter (Ranking, All,
 * Latest, Common ...), titled with the "name" parameter.
 */
public class SchemaHandlerEpsilon implements SchemaHandler {

    @Override
    public boolean canHandle(Uri uri) {
        return "mico".equals(uri.getScheme()) && "services".equals(uri.getAuthority())
                && "/category".equals(trimTrailingSeparator(uri.getPath()));
    }

    @Override
    public boolean handle(Context context, Uri uri, Object payload) {
        Intent intent = new Intent(context, SkillCategoryActivity.class);
        // A missing parameter goes in as a null extra; no default is set here.
        intent.putExtra("category", uri.getQueryParameter("category"));
        intent.putExtra("category_name", uri.getQueryParameter("name"));
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context needs a new task, or Android
            // throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }
}
