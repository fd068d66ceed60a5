/*
 * Contract for a unit of work: onExecute produces the result, and the three hooks mark start,
 * completion and cancellation. Repeat and Retry hold a count and a delay, with getters and
 * toString generated by Lombok.
 */
package com.norberen.android.task;

import lombok.Getter;
import lombok.ToString;

public interface Task<PARAM, RESULT> {

    RESULT onExecute(PARAM param);

    void onStart();

    void onComplete(RESULT result);

    void onCanceled();

    @Getter
    @ToString
    class Repeat {
        private final int count;
        private final long delay;

        public Repeat(int count, long delay) {
            this.count = count;
            this.delay = delay;
        }

    }

    @Getter
    @ToString
    class Retry {
        private final int attempts;
        private final long delay;

        public Retry(int attempts, long delay) {
            this.attempts = attempts;
            this.delay = delay;
        }
    }

}
