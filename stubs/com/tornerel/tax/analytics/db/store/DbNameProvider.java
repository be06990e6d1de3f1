// Stand-in for the Tornerel SDK's DbNameProvider (an ad service, not rebuilt here): the event table's name.
package com.tornerel.tax.analytics.db.store;

public class DbNameProvider {
    private static final String TABLE_NAME = "events";

    public static String getTableName() {
        return TABLE_NAME;
    }
}
