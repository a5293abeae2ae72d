package com.google.android.gms.plus;

/** Stand-in for Google+ sign-in: no Play services run here. */
public class Plus {
    public static final Object API = new Object();
    public static final String SCOPE_PLUS_LOGIN = "plus.login";
}
