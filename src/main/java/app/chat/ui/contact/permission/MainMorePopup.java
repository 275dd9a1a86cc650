/*
 * Builds a focusable drop-down menu, dismissed by outside touches, whose rows come from the
 * main_more_names string array and are shown in a RecyclerView. Tapping a row navigates by ARouter
 * path to create a team chat, add a friend (type 1) or add a group (type 2). The fourth row
 * instead asks for camera permission and hands the outcome to CapturePermissionListener, which
 * opens the scanner from the stored activity. The popup dismisses itself after every tap.
 */
package app.chat.ui.contact.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.chat.R;
import com.app.chat.ui.adapter.MainMoreAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.frame.core.base.BaseFragment;
import com.frame.core.entity.PermissionRequestEntity;
import com.frame.core.widget.PermissionHelper;
import com.frame.core.widget.RelativePopupWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainMorePopup extends RelativePopupWindow {
    public RecyclerView recyclerView;
    public BaseFragment fragment;
    public Activity activity;

    public MainMorePopup(final Activity activity) {
        this.activity = activity;
        // createContentView reads this.activity for the layout manager, so the field must be
        // assigned first.
        View view = createContentView(activity);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A background drawable is set alongside outside-touchable, which older PopupWindow
        // versions need before outside taps dismiss the popup.
        setBackgroundDrawable(new BitmapDrawable());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Style 0 turns off enter and exit animations; below API 21 the default style stays.
            setAnimationStyle(0);
        }


    }

    private void requestCameraPermission(){
        ArrayList<PermissionRequestEntity> entities= new ArrayList<>();
        // A single camera entry, with a display title and reason, is requested.
        PermissionRequestEntity phoneEntity = PermissionRequestEntity.creatPermissionItem("相机权限", "获取相机权限扫描图片", Manifest.permission.CAMERA);
        entities.add(phoneEntity);
        new PermissionHelper.Builder().activity(activity).
                permissions(entities).
                listener(new CapturePermissionListener(this)).
                builder().
                show();
    }

    /**
     * Static accessor through which CapturePermissionListener reaches the activity for toasts and
     * for starting the scanner.
     */
    public static Activity getActivity(MainMorePopup popup) {
        return popup.activity;
    }

    private View createContentView(Context activity) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.pop_main_more, null);

        recyclerView = contentView.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.activity));
        // Row positions index into this array, so its order must match the switch below: 0 team
        // chat, 1 add friend, 2 add group, 3 scan.
        List<String> data = Arrays.asList(activity.getResources().getStringArray(R.array.main_more_names));
        BaseQuickAdapter adapter = new MainMoreAdapter(data);
        adapter.setOnItemClickListener((adapter1, view, position) -> {

            // Positions outside 0 to 3 match no case and only dismiss the popup.
            switch (position) {
                 case 0:
                    //发起群聊
                    ARouter.getInstance().build("/chat/CreateTeamFriendListActivity").navigation();
                    break;
                case 1:
                    //添加朋友
                    ARouter.getInstance().build("/chat/AddFriendActivity")
                            .withInt("type",1)
                            .navigation();
                    break;
                case 2:
                    //添加群组
                    ARouter.getInstance().build("/chat/AddFriendActivity")
                            .withInt("type",2)
                            .navigation();
                    break;

                case 3:
                    //扫一扫
                   requestCameraPermission();
                    break;

            }
            // Runs after every case, so for the scan row the popup closes while the permission
            // request proceeds through the activity.
            dismiss();
        });
        recyclerView.setAdapter(adapter);
        return contentView;
    }


}
