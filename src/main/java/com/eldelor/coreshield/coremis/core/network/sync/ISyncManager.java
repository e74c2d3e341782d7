/*
 * Contract for a request/response transport: connect, send a string, receive, read the response
 * payload, then close; the int results are status codes.
 */
package com.eldelor.coreshield.coremis.core.network.sync;

public interface ISyncManager
{
    public abstract int connect(String addr, String secureAddr);

    public abstract int connect(String protocol, String hostAddr, String port, String method, String secureAddr);

    public abstract int send(String string);

    public abstract int recv();

    public abstract int close();

    public abstract String getRespPayload();
}
