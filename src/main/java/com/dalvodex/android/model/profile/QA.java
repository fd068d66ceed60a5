/*
 * Serializable question and answer pair; the no-argument constructor allows building it empty and
 * filling it through setters.
 */
package com.dalvodex.android.model.profile;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@AllArgsConstructor
public class QA implements Serializable {
    @Expose
    private String question;
    @Expose
    private String answer;

    public QA() {
    }
}
