package com.nortevia.xecure.util;

import java.util.ArrayList;

/**
 * Stand-in for the certificate store's tree parser (outside code): reads back what XecureSmart.getCertTree writes,
 * one certificate a line, its fields split by tabs.
 */
public class XDetailDataParser {

    public static ArrayList<XDetailData> parse(String certTree, int option) {
        ArrayList<XDetailData> list = new ArrayList<XDetailData>();
        if (certTree == null) return list;
        for (String line : certTree.split("\n")) {
            if (!line.isEmpty()) list.add(new XDetailData(line.split("\t", -1)));
        }
        return list;
    }
}
