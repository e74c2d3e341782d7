package com.nortevia.xecure.util;

/**
 * Stand-in for the certificate store's detail record (outside code): one certificate's fields, by number
 * (1 version … 19 authority information access, as XecureSmart.getCertTree writes them).
 */
public class XDetailData {

    private final String[] values;

    public XDetailData(String[] values) {
        this.values = values;
    }

    public String getValue(int index) {
        return index < values.length ? values[index] : "";
    }
}
