/*
 * Click handler set on each row by bindView; holds the adapter that bound that row.
 */
package cash.adver.message;

import android.view.View;

public class AdverCashMessageClickListener implements View.OnClickListener {

    public final AdverCashMessageAdapter adapter;

    public AdverCashMessageClickListener(AdverCashMessageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {

    }
}
