package com.google.android.gms.common.internal;

/**
 * Stand-in for Play services' client base, which the served AARs don't hold: a client connected to
 * a Play service, whose j() gives that service.
 */
public abstract class a_2 {
    public abstract Object j();
}
