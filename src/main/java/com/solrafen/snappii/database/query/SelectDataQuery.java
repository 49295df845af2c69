package com.solrafen.snappii.database.query;

import com.solrafen.snappii.config.AdvancedSearchCondition;
import com.solrafen.snappii.config.WhereItem;
import com.solrafen.snappii.database.SortOption;
import com.solrafen.snappii.utils.AggregateFunction;
import com.solrafen.snappii.utils.DataSourceEnums;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A select over one data source: where items, sort options, an aggregate function and a page
 * size. It becomes one SQL statement whose values are parameters.
 */
public class SelectDataQuery {
    private int dataSourceId;
    private List<WhereItem> whereItems = new ArrayList<>();
    private List<SortOption> sortOptions = new ArrayList<>();
    private AggregateFunction aggregateFunction = AggregateFunction.none();
    private int pageSize;

    public SelectDataQuery() {
    }

    public int getDataSourceId() {
        return dataSourceId;
    }

    public void setDataSourceId(int dataSourceId) {
        this.dataSourceId = dataSourceId;
    }

    public List<WhereItem> getWhereItems() {
        return whereItems;
    }

    public void setWhereItems(List<WhereItem> whereItems) {
        this.whereItems = whereItems;
    }

    /**
     * The most rows to answer; 0 for all.
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public AggregateFunction getAggregateFunction() {
        return aggregateFunction;
    }

    public void setAggregateFunction(AggregateFunction aggregateFunction) {
        this.aggregateFunction = aggregateFunction;
    }

    public void setSortOptions(List<SortOption> sortOptions) {
        this.sortOptions = sortOptions;
    }

    public boolean isAggregate() {
        return aggregateFunction != null
                && aggregateFunction.getFunctionType() != DataSourceEnums.AggregateFunctionType.NONE;
    }

    /**
     * The table of a data source. Ids may be negative (-1 reports, -2 the shopping cart).
     */
    public static String tableName(int dataSourceId) {
        return quote("ds_" + dataSourceId);
    }

    /**
     * A table or column name as an SQL identifier.
     */
    public static String quote(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    /**
     * The SQL of this query; the values of its where items go, in order, into args.
     */
    public String toSql(List<String> args) {
        StringBuilder sql = new StringBuilder("SELECT ");
        sql.append(isAggregate() ? aggregateSql() : "*");
        sql.append(" FROM ").append(tableName(dataSourceId));
        String where = whereSql(args);
        if (!where.isEmpty()) {
            sql.append(" WHERE ").append(where);
        }
        if (!isAggregate()) {
            String orderBy = orderBySql();
            if (!orderBy.isEmpty()) {
                sql.append(" ORDER BY ").append(orderBy);
            }
            if (pageSize > 0) {
                sql.append(" LIMIT ?");
                args.add(String.valueOf(pageSize));
            }
        }
        return sql.toString();
    }

    private String aggregateSql() {
        DataSourceEnums.AggregateFunctionType type = aggregateFunction.getFunctionType();
        String field = aggregateFunction.getAffectedField();
        if (type == DataSourceEnums.AggregateFunctionType.CUSTOM) {
            throw new IllegalArgumentException("No SQL aggregate for a custom formula");
        }
        if (type == DataSourceEnums.AggregateFunctionType.COUNT && StringUtils.isEmpty(field)) {
            return "COUNT(*)";
        }
        return type.name() + "(" + quote(field) + ")";
    }

    private String whereSql(List<String> args) {
        StringBuilder sql = new StringBuilder();
        // True at the start and right after "(", where no operator joins the next item.
        boolean groupStart = true;
        for (WhereItem item : whereItems) {
            AdvancedSearchCondition condition = item.getCondition();
            if (condition == AdvancedSearchCondition.RIGHT_BRACKET) {
                sql.append(")");
                groupStart = false;
                continue;
            }
            if (!groupStart) {
                sql.append(item.isOr() ? " OR " : " AND ");
            }
            if (condition == AdvancedSearchCondition.LEFT_BRACKET) {
                sql.append("(");
                groupStart = true;
                continue;
            }
            String column = quote(item.getField().getId());
            switch (condition) {
                case EQUALS:
                    sql.append(column).append(" = ?");
                    break;
                case NOT_EQUALS:
                    sql.append(column).append(" <> ?");
                    break;
                case GREATER:
                    sql.append(column).append(" > ?");
                    break;
                case LESS:
                    sql.append(column).append(" < ?");
                    break;
                case CONTAINS:
                    sql.append(column).append(" LIKE '%' || ? || '%'");
                    break;
                case IS_NULL:
                    sql.append("(").append(column).append(" IS NULL OR ").append(column).append(" = '')");
                    break;
            }
            if (condition != AdvancedSearchCondition.IS_NULL) {
                args.add(item.getValue());
            }
            groupStart = false;
        }
        return sql.toString();
    }

    private String orderBySql() {
        StringBuilder sql = new StringBuilder();
        if (sortOptions != null) {
            for (SortOption option : sortOptions) {
                if (option.isChecked()) {
                    if (sql.length() > 0) {
                        sql.append(", ");
                    }
                    sql.append(quote(option.getFieldId())).append(option.isDescending() ? " DESC" : " ASC");
                }
            }
        }
        return sql.toString();
    }
}
