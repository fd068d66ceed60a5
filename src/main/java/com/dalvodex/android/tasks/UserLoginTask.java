/*
 * Background task that logs a user in through AuthService with the given username and password,
 * always under Brand.KSINGLES, and returns the Boolean that login reports.
 */
package com.dalvodex.android.tasks;

import com.dalvodex.android.model.Brand;
import com.dalvodex.android.services.AuthService;
import com.dalvodex.android.services.UserService;
import com.norberen.android.task.SimpleTask;

public class UserLoginTask extends SimpleTask<UserLoginTask.Param, Boolean> {
    private final UserService userService;
    private final AuthService authService;

    public UserLoginTask(AuthService authService, UserService userService) {
        this.authService = authService;
        this.userService = userService;
    }

    @Override
    public Boolean onExecute(Param param) {
        // The enclosing class may read Param's private fields directly, so no getters are needed.
        return authService.login(param.username, param.password, Brand.KSINGLES);
    }

    public static class Param {

        private final String password;
        private final String username;

        /**
         * Takes the username first, then the password, although the fields are declared the other
         * way round.
         */
        public Param(String username, String password) {
            this.password = password;
            this.username = username;
        }
    }
}
