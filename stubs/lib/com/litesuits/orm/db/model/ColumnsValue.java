// Stand-in for LiteOrm's ColumnsValue: the columns an update writes.
package com.litesuits.orm.db.model;

public class ColumnsValue {
    public final String[] columns;

    public ColumnsValue(String[] columns) {
        this.columns = columns;
    }
}
