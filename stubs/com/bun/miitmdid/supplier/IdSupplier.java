// Stand-in for the MSA device-id SDK (com.bun.miitmdid): what a supported device hands back.
package com.bun.miitmdid.supplier;

/** The device's advertising ids, read once and then released with shutDown(). */
public interface IdSupplier {
    boolean isSupported();

    String getOAID();

    String getVAID();

    String getAAID();

    void shutDown();
}
