/*
 * Runs one permission request in four steps. The Builder gathers a host, PermissionRequestEntity
 * items and a result listener. show() keeps only the items not yet granted, and
 * PermissionTipsDialog lists them. When the dialog reports back, request() adds a screenless
 * RequestFragment that asks the system and passes the answer to the same listener.
 * showFilePermission and requestCamera are one-item shortcuts built the same way.
 */
package com.frame.core.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import com.frame.core.entity.PermissionRequestEntity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * Asks for runtime permissions: the ones not yet granted are listed in the tips dialog, then
 * requested; the listener hears onSuccess when all are granted, onError otherwise.
 */
public class PermissionHelper {

    public interface PermissionResultListener {
        void onSuccess();

        void onError(String msg);
    }

    private final Activity activity;
    private final Fragment fragment;
    private final boolean needShowSetting;
    private final List<PermissionRequestEntity> permissions;
    private final PermissionResultListener listener;

    private PermissionHelper(Builder builder) {
        this.activity = builder.activity;
        this.fragment = builder.fragment;
        this.needShowSetting = builder.needShowSetting;
        this.permissions = builder.permissions;
        this.listener = builder.listener;
    }

    public static class Builder {
        private Activity activity;
        private Fragment fragment;
        private boolean needShowSetting = true;
        /**
         * The list starts empty, so a builder given no permissions leads show() straight to
         * onSuccess.
         */
        private List<PermissionRequestEntity> permissions = new ArrayList<>();
        private PermissionResultListener listener;

        public Builder activity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder fragment(Fragment fragment) {
            this.fragment = fragment;
            return this;
        }

        /** Whether a denial leads the user to the app's settings; this helper reports the denial either way. */
        public Builder neesShowSetting(boolean needShowSetting) {
            this.needShowSetting = needShowSetting;
            return this;
        }

        public Builder permissions(List<PermissionRequestEntity> permissions) {
            // A null list becomes empty rather than failing later in show().
            this.permissions = permissions == null ? new ArrayList<PermissionRequestEntity>() : permissions;
            return this;
        }

        public Builder listener(PermissionResultListener listener) {
            this.listener = listener;
            return this;
        }

        public PermissionHelper builder() {
            return new PermissionHelper(this);
        }
    }

    public void show() {
        // The fragment wins over the activity. An activity that is not a FragmentActivity gives no
        // host, because request() needs a support FragmentManager.
        final FragmentActivity host = fragment != null ? fragment.getActivity()
                : (activity instanceof FragmentActivity ? (FragmentActivity) activity : null);
        Context context = fragment != null ? fragment.getContext() : activity;
        // With no context, for example from a fragment that is not attached, show() ends without
        // telling the listener.
        if (context == null) return;
        final List<PermissionRequestEntity> missing = new ArrayList<>();
        // Each item is checked on its own, so a duplicate item stays twice in the missing list.
        for (PermissionRequestEntity item : permissions) {
            if (ContextCompat.checkSelfPermission(context, item.getPermission()) != PackageManager.PERMISSION_GRANTED) {
                missing.add(item);
            }
        }
        // With nothing to ask for, the listener hears onSuccess at once and no dialog appears.
        if (missing.isEmpty()) {
            if (listener != null) listener.onSuccess();
            return;
        }
        // Example: a plain Activity missing the camera permission gets onError with this message,
        // and no dialog is shown.
        if (host == null) {
            if (listener != null) listener.onError("no screen to ask from");
            return;
        }
        // The system request waits for this consumer. Its argument is ignored, so any result the
        // dialog sends leads to request().
        new PermissionTipsDialog(host).fillDatas(missing).withResultListener(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                request(host, missing);
            }
        }).show();
    }

    private void request(FragmentActivity host, List<PermissionRequestEntity> missing) {
        String[] names = new String[missing.size()];
        // The names keep the order of the missing items.
        for (int i = 0; i < names.length; i++) names[i] = missing.get(i).getPermission();
        RequestFragment request = new RequestFragment();
        // The names and listener are set on fields, not in arguments. A fragment rebuilt by the
        // system therefore has neither; onCreate then removes it, and no result reaches anyone.
        request.names = names;
        request.listener = listener;
        FragmentManager manager = host.getSupportFragmentManager();
        // commitAllowingStateLoss lets the add go through even after the host saved its state,
        // though such a transaction may be lost on restore.
        manager.beginTransaction().add(request, RequestFragment.TAG).commitAllowingStateLoss();
    }

    /** The file (storage) permissions; the consumer hears true once they are granted. */
    public static void showFilePermission(Activity activity, final Consumer<Boolean> granted) {
        List<PermissionRequestEntity> list = new ArrayList<>();
        list.add(PermissionRequestEntity.creatPermissionItem("存储权限", "需要访问存储权限，保存图片、视频",
                Manifest.permission.WRITE_EXTERNAL_STORAGE));
        new Builder().activity(activity).permissions(list).listener(new PermissionResultListener() {
            @Override
            public void onSuccess() {
                try {
                    // The consumer hears true only on success. onError below does nothing, so a
                    // denial or a missing host leaves the consumer uncalled.
                    granted.accept(true);
                } catch (Exception e) {
                    // Consumer.accept may throw any exception; it is printed here, not passed on.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String msg) {
            }
        }).builder().show();
    }

    public static void requestCamera(Activity activity, PermissionResultListener listener) {
        List<PermissionRequestEntity> list = new ArrayList<>();
        list.add(PermissionRequestEntity.creatPermissionItem("相机权限", "需要使用相机扫码、拍照", Manifest.permission.CAMERA));
        // The caller's listener is passed straight through, so, unlike showFilePermission, it also
        // hears denials.
        new Builder().activity(activity).permissions(list).listener(listener).builder().show();
    }

    /** A screenless fragment that asks the system and hands the answer to the listener. */
    public static class RequestFragment extends Fragment {
        static final String TAG = "PermissionHelper.RequestFragment";
        String[] names;
        PermissionResultListener listener;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // names is null when the fragment was recreated rather than added by request(). It
            // then removes itself without asking.
            if (names == null) {
                remove();
                return;
            }
            // Request code 1 is fixed. The answer comes back to this fragment's
            // onRequestPermissionsResult.
            requestPermissions(names, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // Starting from length > 0 means an empty result, as when the request is interrupted,
            // counts as a denial. Example: GRANTED then DENIED leaves all false, and the listener
            // gets onError("permission denied").
            boolean all = grantResults.length > 0;
            for (int result : grantResults) all &= result == PackageManager.PERMISSION_GRANTED;
            if (listener != null) {
                if (all) listener.onSuccess();
                else listener.onError("permission denied");
            }
            // The fragment removes itself after each answer so it does not stay in the host.
            remove();
        }

        private void remove() {
            // getFragmentManager is null once the fragment is detached, and removal is then
            // skipped.
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
