// Stand-in for LiteOrm's WhereBuilder: equality conditions on a table, joined with AND.
package com.litesuits.orm.db.assit;

import com.litesuits.orm.LiteOrm;

import java.util.ArrayList;
import java.util.List;

public class WhereBuilder {
    private final Class<?> tableClass;
    private String where;
    private final List<String> args = new ArrayList<>();

    public WhereBuilder(Class<?> tableClass) {
        this.tableClass = tableClass;
    }

    public static WhereBuilder create(Class<?> tableClass) {
        return new WhereBuilder(tableClass);
    }

    public WhereBuilder equals(String column, Object value) {
        where = (where == null ? "" : where + " AND ") + LiteOrm.quote(column) + "=?";
        args.add(String.valueOf(value instanceof Boolean ? ((Boolean) value ? 1 : 0) : value));
        return this;
    }

    public Class<?> getTableClass() {
        return tableClass;
    }

    public String getWhere() {
        return where;
    }

    public String[] getArgs() {
        return args.toArray(new String[0]);
    }
}
