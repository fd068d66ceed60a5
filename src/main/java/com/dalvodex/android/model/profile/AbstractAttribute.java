/*
 * Base for id-and-text attribute types; Lombok generates the accessors and Gson maps the exposed
 * fields.
 */
package com.dalvodex.android.model.profile;

import com.google.common.base.Function;
import com.google.gson.annotations.Expose;

import lombok.Data;

@Data
public abstract class AbstractAttribute<T extends AbstractAttribute<T>> {
    public static final Function<AbstractAttribute, String> TEXT_FUNCTION = new Function<AbstractAttribute, String>() {
        public String apply(final AbstractAttribute from) {
            return from.text;
        }
    };
    @Expose
    private Long id;
    @Expose
    private String text;

    /**
     * Sets both fields and returns this cast to T, so with(3, "a") called on a subclass yields
     * that subclass.
     */
    public T with(int id, String text) {
        setId((long) id);
        setText(text);

        return (T) this;
    }
}
