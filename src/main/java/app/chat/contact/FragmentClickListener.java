/*
 * Routes clicks bound through ContactFragment_ViewBinding to ContactFragment.onViewClicked;
 * extending Butter Knife's DebouncingOnClickListener filters out repeated clicks in quick
 * succession before doClick runs.
 */
package app.chat.contact;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.app.chat.ui.fragment.ContactFragment;
import com.app.chat.ui.fragment.ContactFragment_ViewBinding;

public class FragmentClickListener extends DebouncingOnClickListener {

    public final ContactFragment fragment;
    public final ContactFragment_ViewBinding binding;

    public FragmentClickListener(ContactFragment_ViewBinding binding, ContactFragment target) {
        this.binding = binding;
        this.fragment = target;
    }

    @Override
    public void doClick(View view) {
        fragment.onViewClicked(view);
    }
}
