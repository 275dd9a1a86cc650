/*
 * Asks the device-identifier SDK for OAID, VAID and AAID. getDeviceIds starts the SDK with this
 * object as listener, and the identifiers arrive later in OnSupport. OnSupport saves the OAID to
 * SPUtils under DEVICE_OAID, builds a text summary, shuts the supplier down and passes the text to
 * the AppIdsUpdater given to the constructor.
 */
package com.frame.core.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.MdidSdk;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;

public class MiitHelper implements IIdentifierListener {

    public AppIdsUpdater _listener;
    public MiitHelper(AppIdsUpdater callback){
        _listener = callback;
    }

    private int CallFromReflect(Context ctx){
        return MdidSdkHelper.InitSdk(ctx, true, this);
    };

    private int DirectCall(Context ctx){
        return (new MdidSdk()).InitSdk(ctx, this);
    }

    public void getDeviceIds(Context cxt){
        long timeBegin = System.currentTimeMillis();
        // The return code is only logged. The identifiers come back through OnSupport, not from
        // this call.
        int nres = CallFromReflect(cxt);

        long timeEnd = System.currentTimeMillis();
        long offset = timeEnd - timeBegin;
        Log.e("idsresult", "return value: " + String.valueOf(nres));

    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        // With no supplier, nothing is saved and the listener is not called.
        if (_supplier == null){
            return;
        }

        String oaid = _supplier.getOAID();
        String vaid = _supplier.getVAID();

        // The OAID is saved even when isSupport is false, and whatever the supplier returned is
        // stored.
        SPUtils.put("DEVICE_OAID", oaid);
        String aaid = _supplier.getAAID();

        StringBuilder builder = new StringBuilder();
        builder.append("support: ").append(isSupport ? "true" : "false").append("\n");
        // The UDID line is always written empty.
        builder.append("UDID: ").append("" ).append("\n");
        builder.append("OAID: ").append(oaid).append("\n");
        builder.append("VAID: ").append(vaid).append("\n");
        builder.append("AAID: ").append(aaid).append("\n");

        String idstext = builder.toString();

        // The supplier is shut down only after all three getters have been read.
        _supplier.shutDown();

        if (_listener != null){
            _listener.OnIdsAvalid(idstext);
        }
        Log.e("oaids===", idstext);
    }

    public interface AppIdsUpdater{
        void OnIdsAvalid(@NonNull String ids);
    }
}
