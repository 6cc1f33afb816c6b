package app.binding.mine;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xiaomi.mico.R;

/**
 * Binding for problem_type_sheet_content, the problem type sheet's two steps: the category list
 * and the list of problems of the chosen category, each in its own panel. The layout has no
 * "more problems" button, so moreProblemButton is null.
 */
public final class ProblemTypeSheetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout categoryPanel;

  @NonNull
  public final FrameLayout problemPanel;

  @NonNull
  public final RecyclerView categoryList;

  @NonNull
  public final RecyclerView problemList;

  @Nullable
  public final View moreProblemButton = null;

  private ProblemTypeSheetBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout categoryPanel,
      @NonNull FrameLayout problemPanel, @NonNull RecyclerView categoryList,
      @NonNull RecyclerView problemList) {
    this.rootView = rootView;
    this.categoryPanel = categoryPanel;
    this.problemPanel = problemPanel;
    this.categoryList = categoryList;
    this.problemList = problemList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProblemTypeSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.card_categories;
      FrameLayout categoryPanel = ViewBindings.findChildViewById(rootView, id);
      if (categoryPanel == null) {
        break missingId;
      }

      id = R.id.card_problems;
      FrameLayout problemPanel = ViewBindings.findChildViewById(rootView, id);
      if (problemPanel == null) {
        break missingId;
      }

      id = R.id.rvCategories;
      RecyclerView categoryList = ViewBindings.findChildViewById(rootView, id);
      if (categoryList == null) {
        break missingId;
      }

      id = R.id.rvProblems;
      RecyclerView problemList = ViewBindings.findChildViewById(rootView, id);
      if (problemList == null) {
        break missingId;
      }

      return new ProblemTypeSheetBinding((FrameLayout) rootView, categoryPanel, problemPanel,
          categoryList, problemList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
