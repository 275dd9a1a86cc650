/*
 * Adds even gutters between cells of a RecyclerView grid. For each child it finds the column from
 * the adapter position, then splits spacing between the left and right offsets so all columns come
 * out the same width. includeEdge decides whether the outer edges also get a full gap.
 */
package app.ui.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

  public int spanCount;
  public int spacing;
  public boolean includeEdge;

  public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
    this.spanCount = spanCount;
    this.spacing = spacing;
    this.includeEdge = includeEdge;
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    int position = parent.getChildAdapterPosition(view);
    int column = position % spanCount;

    if (includeEdge) {
      // With spanCount 3 and spacing 30, columns 0, 1 and 2 get left 30, 20, 10 and right 10, 20,
      // 30. Neighbouring sides sum to 30, and each cell loses 40.
      outRect.left = spacing - column * spacing / spanCount;
      outRect.right = (column + 1) * spacing / spanCount;

      // Only the first row gets a top gap. Every cell gets a bottom gap, so rows sit one spacing
      // apart.
      if (position < spanCount) {
        outRect.top = spacing;
      }
      outRect.bottom = spacing;
    } else {
      // With spanCount 3 and spacing 30, left is 0, 10, 20 and right is 20, 10, 0. Inner gaps stay
      // 30 and each cell loses 20.
      outRect.left = column * spacing / spanCount;
      outRect.right = spacing - (column + 1) * spacing / spanCount;
      if (position >= spanCount) {
        outRect.top = spacing;
      }
    }
  }

}
