/*
 * The setters return this, so a caller chains them and ends with show(). show() builds a new sheet
 * from the current settings each time it is called.
 */
package app.module.common.widget.dialog;

import android.app.Activity;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.frame.core.R;
import com.frame.core.utils.PicturesSelectorUtil;

/**
 * The bottom sheet that offers camera or album for picking up to maxSelectNum images, optionally
 * cropped; the result comes to the activity's onActivityResult.
 */
public class GroupMemberViewHolder {
  public final Activity activity;
  public String title;
  /**
   * One image unless set; the same count goes to both the album picker and the camera picker.
   */
  public int maxSelectNum = 1;
  public boolean cropEnabled;

  public GroupMemberViewHolder(Activity activity) {
    this.activity = activity;
  }

  public GroupMemberViewHolder setTitle(String title) {
    this.title = title;
    return this;
  }

  public GroupMemberViewHolder setMaxSelectNum(int maxSelectNum) {
    this.maxSelectNum = maxSelectNum;
    return this;
  }

  public GroupMemberViewHolder setCropEnabled(boolean cropEnabled) {
    this.cropEnabled = cropEnabled;
    return this;
  }

  public void show() {
    // The pickers read maxSelectNum and cropEnabled when tapped, so a setter called while the
    // sheet is open still takes effect.
    final BottomSheetDialog dialog = new BottomSheetDialog(activity);
    View view = View.inflate(activity, R.layout.dialog_select_img, null);
    view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());
    // Each choice starts its picker and then closes the sheet; cancel only closes it.
    view.findViewById(R.id.tv_from_album).setOnClickListener(v -> {
      PicturesSelectorUtil.chooseMulctPhotos(activity, maxSelectNum, cropEnabled);
      dialog.dismiss();
    });
    view.findViewById(R.id.tv_take_photo).setOnClickListener(v -> {
      PicturesSelectorUtil.chooseTakePhoto(activity, maxSelectNum, cropEnabled);
      dialog.dismiss();
    });
    TextView tvTitle = view.findViewById(R.id.tv_title);
    // A null or empty title hides the title line rather than showing a blank one.
    if (TextUtils.isEmpty(title)) {
      tvTitle.setVisibility(View.GONE);
    } else {
      tvTitle.setText(title);
    }
    dialog.setContentView(view);
    dialog.show();
  }
}
