/*
 * Stand-in for the NetEase IM UI kit's base fragment (com.netease.nim.uikit.common.fragment.TFragment),
 * which no registry serves: the support-library Fragment that the app's web-tab fragment extends.
 */
package com.netease.nim.uikit.common.fragment;

import android.support.v4.app.Fragment;

public abstract class TFragment extends Fragment {
}
