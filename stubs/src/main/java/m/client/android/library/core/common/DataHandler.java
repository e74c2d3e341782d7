package m.client.android.library.core.common;

/**
 * Stand-in for the hybrid web framework's data handler (host program): handed through a screen's data requests.
 */
public class DataHandler {
}
