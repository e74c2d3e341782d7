package m.client.android.library.core.model;

/**
 * Stand-in for the hybrid web framework's network request options (host program): handed through a screen's data requests.
 */
public class NetReqOptions {
}
