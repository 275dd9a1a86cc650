// Stand-in for the NetEase IM SDK (com.netease.nimlib): written from the app's calls, works in memory on this machine.
package com.netease.nimlib.sdk.nos;

import com.netease.nimlib.sdk.AbortableFuture;

import java.io.File;

/** File storage: upload gives the url the file is fetched from. */
public interface NosService {
    AbortableFuture<String> upload(File file, String mimeType);
}
