/*
 * Supplies the request endpoint together with the site's secure channel and crypto. Protocol, host
 * and port are parsed afresh from MisComm's URL on every call, so a changed URL is picked up at
 * once. The channel, key, IV and CryptoBase come from the one site that FactoryMisSite builds for
 * the given code when this object is constructed.
 */
package com.eldelor.coreshield.coremis.core.network.site;

import android.content.Context;

import com.eldelor.coreshield.coremis.MisComm;
import com.eldelor.coreshield.coremis.corelib.site.imp.LibSiteBase;
import com.eldelor.coreshield.coremis.corelib.util.crypto.CryptoBase;
import com.eldelor.coreshield.coremis.site.FactoryMisSite;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * The endpoint is the one of the URL given to MisAuth.start (MisComm), e.g. "http://", host and
 * "8088"; the secure channel and crypto are the site's of the given site code.
 */
public class SiteManager implements ISiteManager {

    /**
     * Null when the code is not one that FactoryMisSite maps; the four site-backed getters then
     * throw NullPointerException.
     */
    private LibSiteBase mSite;

    public SiteManager(Context context, int version) {
        mSite = FactoryMisSite.createMisSite(context, version);
    }

    private URL getUrl() {
        try {
            return new URL(MisComm.getInst().getUrl());
        } catch (MalformedURLException e) {
            // A malformed MisComm URL surfaces as this unchecked exception from each endpoint
            // getter.
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public String getReqProtocol() {
        return getUrl().getProtocol() + "://";
    }

    @Override
    public String getReqHost() {
        return getUrl().getHost();
    }

    @Override
    public String getReqPort() {
        return String.valueOf(getUrl().getPort());
    }

    @Override
    public String getSecureChannel() {
        return mSite.getSecChannelUrl();
    }

    @Override
    public byte[] getCryptKey() {
        return mSite.getCryptoBase().getKey();
    }

    @Override
    public byte[] getCryptIV() {
        return mSite.getCryptoBase().getIv();
    }

    @Override
    public CryptoBase getCryptoComm() {
        return mSite.getCryptoBase();
    }
}
