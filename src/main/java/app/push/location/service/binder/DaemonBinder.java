/*
 * Wraps a DaemonService in a Binder so a client that binds to it can reach the service through
 * getDaemonService.
 */
package app.push.location.service.binder;

import android.os.Binder;

import cn.jpush.android.service.DaemonService;

public class DaemonBinder extends Binder {

    public final DaemonService daemonService;

    public DaemonBinder(DaemonService daemonService){
        this.daemonService = daemonService;
    }

    public DaemonService getDaemonService(){
        return this.daemonService;
    }

}
