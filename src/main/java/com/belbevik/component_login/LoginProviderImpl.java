/*
 * Exposes, through ARouter, a LoginProvider whose deleteUser clears every row of the stored-user
 * table without calling the server; init needs no setup.
 */
package com.belbevik.component_login;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belbevik.core.db.UserDatabase;
import com.belbevik.core.util.LoginProvider;

/**
 * The login module's service: removes the stored user.
 */
@Route(path = "/login/provider")
public class LoginProviderImpl implements LoginProvider {

    @Override
    public void deleteUser() {
        UserDatabase.getInstance().getUserDao().deleteAll();
    }

    @Override
    public void init(Context context) {
    }
}
