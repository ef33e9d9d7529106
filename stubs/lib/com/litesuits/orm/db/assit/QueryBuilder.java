// Stand-in for LiteOrm's QueryBuilder: which rows of an entity's table to read, in what order.
package com.litesuits.orm.db.assit;

import com.litesuits.orm.LiteOrm;

public class QueryBuilder<T> {
    private final Class<T> queryClass;
    private final WhereBuilder whereBuilder;
    private boolean distinct;
    private String orderBy;
    private String limit;

    public QueryBuilder(Class<T> queryClass) {
        this.queryClass = queryClass;
        whereBuilder = new WhereBuilder(queryClass);
    }

    public QueryBuilder<T> whereEquals(String column, Object value) {
        whereBuilder.equals(column, value);
        return this;
    }

    public QueryBuilder<T> appendOrderAscBy(String column) {
        return appendOrder(LiteOrm.quote(column) + " ASC");
    }

    public QueryBuilder<T> appendOrderDescBy(String column) {
        return appendOrder(LiteOrm.quote(column) + " DESC");
    }

    private QueryBuilder<T> appendOrder(String order) {
        orderBy = orderBy == null ? order : orderBy + "," + order;
        return this;
    }

    public QueryBuilder<T> distinct(boolean distinct) {
        this.distinct = distinct;
        return this;
    }

    public QueryBuilder<T> limit(int start, int length) {
        limit = start + "," + length;
        return this;
    }

    public Class<T> getQueryClass() {
        return queryClass;
    }

    public WhereBuilder getWhereBuilder() {
        return whereBuilder;
    }

    public boolean isDistinct() {
        return distinct;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public String getLimit() {
        return limit;
    }
}
