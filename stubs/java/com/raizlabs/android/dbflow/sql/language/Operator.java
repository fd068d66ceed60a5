// Stands in for DBFlow (com.raizlabs.android.dbflow), written from this app's calls; not the library.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/**
 * "column = value". The value is bound as a parameter (an enum by its name); a null value gives
 * "= NULL", which matches no row, as SQL comparison with NULL does.
 */
public class Operator implements SQLOperator {

    private final NameAlias nameAlias;
    private Object value;

    private Operator(NameAlias nameAlias) {
        this.nameAlias = nameAlias;
    }

    public static Operator op(NameAlias nameAlias) {
        return new Operator(nameAlias);
    }

    public Operator eq(Object value) {
        this.value = value;
        return this;
    }

    @Override
    public void appendConditionToQuery(StringBuilder query, List<String> args) {
        query.append(nameAlias.getQuery());
        if (value == null) {
            query.append("=NULL");
        } else {
            query.append("=?");
            args.add(value instanceof Enum ? ((Enum<?>) value).name() : String.valueOf(value));
        }
    }
}
