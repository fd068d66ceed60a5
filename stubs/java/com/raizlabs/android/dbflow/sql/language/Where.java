// Stands in for DBFlow (com.raizlabs.android.dbflow), written from this app's calls; not the library.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the select on the table's database and loads the rows through the adapter's loadFromCursor.
 */
public class Where<T> {

    private final From<T> from;
    private final SQLOperator condition;
    private final ModelAdapter<T> adapter;

    Where(From<T> from, SQLOperator condition) {
        this.from = from;
        this.condition = condition;
        this.adapter = FlowManager.getInstanceAdapter(from.table);
    }

    public List<T> queryList() {
        return load("");
    }

    /**
     * The first matching row, or null.
     */
    public T querySingle() {
        List<T> models = load(" LIMIT 1");
        return models.isEmpty() ? null : models.get(0);
    }

    /**
     * True when a row matches (for a count select: when the count is above 0).
     */
    public boolean hasData(DatabaseWrapper database) {
        try (FlowCursor cursor = query(database, "")) {
            return cursor.moveToFirst() && (!from.select.count || cursor.getLong(0) > 0);
        }
    }

    private List<T> load(String suffix) {
        List<T> models = new ArrayList<>();
        try (FlowCursor cursor = query(adapter.getDatabaseDefinition().getWritableDatabase(), suffix)) {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                models.add(model);
            }
        }
        return models;
    }

    private FlowCursor query(DatabaseWrapper database, String suffix) {
        StringBuilder sql = new StringBuilder("SELECT ").append(from.select.count ? "COUNT(*)" : "*")
                .append(" FROM ").append(adapter.getTableName());
        List<String> args = new ArrayList<>();
        if (condition != null) {
            sql.append(" WHERE ");
            condition.appendConditionToQuery(sql, args);
        }
        return database.rawQuery(sql.append(suffix).toString(), args.toArray(new String[0]));
    }
}
