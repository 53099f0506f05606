/*
 * Read-only holder of the login reply, with no setters; its token and user come from the parsed
 * response.
 */
package com.ralsarel.mall.bean;

/**
 * The login answer: the token for the Authorization header and the user.
 */
public class LoginResult {
    String token;
    UserBean user;

    public String getToken() {
        return token;
    }

    public UserBean getUser() {
        return user;
    }
}
