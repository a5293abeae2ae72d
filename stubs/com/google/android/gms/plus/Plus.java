/* Stand-in for Google+ sign-in: no Play services run here. */
package com.google.android.gms.plus;

public class Plus {
    public static final Object API = new Object();
    public static final String SCOPE_PLUS_LOGIN = "plus.login";
}
