// Stand-in for an internal of Firebase IID (not served here): declaration only, no app job.
package com.google.firebase.iid;

public final class Registrar {
    public static Object _lambda$getComponents$0$Registrar(i4.ComponentContainer container) {
        return null;
    }
}
