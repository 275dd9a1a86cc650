/*
 * Click handler attached to every bound row; keeps a reference to the adapter that bound it.
 */
package cash.adver.message;

import android.view.View;

public class AdverMessageClickListener implements View.OnClickListener {

    public final AdverMessageAdapter adapter;

    public AdverMessageClickListener(AdverMessageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {

    }
}
