/*
 * Picks a transport class at run time by name and forwards every ISyncManager call to it. The
 * constructor resolves the name once through reflection. If the class cannot be found,
 * instantiated or cast, the delegate stays null. In that case every call returns MisErrors.E_ETC,
 * and getRespPayload returns null. Callers should therefore check the int result of connect before
 * calling send and recv.
 */
package com.eldelor.coreshield.coremis.core.network.sync;

import android.content.Context;

import com.eldelor.coreshield.coremis.MisErrors;

public class SyncManager implements ISyncManager
{
    /**
     * Delegate built by initSync; null means loading failed, which each method checks before
     * forwarding.
     */
    private ISyncManager mInterface = null;

    public SyncManager(Context context, String sync)
    {
        initSync(sync);
    }

    /**
     * Loads the class named by sync from the comm subpackage, e.g. "SyncHttp" resolves to
     * com.eldelor.coreshield.coremis.core.network.sync.comm.SyncHttp; it needs a public no-argument
     * constructor.
     */
    private void initSync(String sync)
    {
        Class protocol = null;
        try
        {
            // Any failure here, such as an unknown class name, is only printed, so the null check
            // below skips instantiation.
            protocol = Class.forName(getClass().getPackage().getName() + ".comm." + sync);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        if (protocol != null)
        {
            try
            {
                // newInstance needs an accessible no-argument constructor. The cast fails for a
                // class that does not implement ISyncManager. Both cases are caught and leave
                // mInterface null.
                mInterface = (ISyncManager) protocol.newInstance();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int connect(String addr, String secure)
    {
        if (mInterface == null)
            return MisErrors.E_ETC;

        return mInterface.connect(addr, secure);
    }

    @Override
    public int connect(String protocol, String hostAddr, String port, String method, String secureAddr)
    {
        if (mInterface == null)
            return MisErrors.E_ETC;

        return mInterface.connect(protocol, hostAddr, port, method, secureAddr);
    }

    @Override
    public int send(String params)
    {
        if (mInterface == null)
            return MisErrors.E_ETC;

        return mInterface.send(params);
    }

    @Override
    public int recv()
    {
        if (mInterface == null)
            return MisErrors.E_ETC;

        return mInterface.recv();
    }

    @Override
    public int close()
    {
        if (mInterface == null)
            return MisErrors.E_ETC;

        return mInterface.close();
    }

    @Override
    public String getRespPayload()
    {
        if (mInterface == null)
            return null;

        return mInterface.getRespPayload();
    }
}
