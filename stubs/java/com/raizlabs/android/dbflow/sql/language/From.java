// Stands in for DBFlow (com.raizlabs.android.dbflow), written from this app's calls; not the library.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public class From<T> {

    final Select select;
    final Class<T> table;

    From(Select select, Class<T> table) {
        this.select = select;
        this.table = table;
    }

    public Where<T> where(SQLOperator condition) {
        return new Where<>(this, condition);
    }

    public List<T> queryList() {
        return new Where<>(this, null).queryList();
    }
}
