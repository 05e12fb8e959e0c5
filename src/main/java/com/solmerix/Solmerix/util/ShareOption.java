package com.solmerix.Solmerix.util;

/** Represents an option in the share sheet. */
public class ShareOption implements Comparable {

    @Override
    public final int compareTo(Object o) {
        // Comparable is raw, so any argument that is not a ShareOption fails this cast.
        ShareOption other = (ShareOption) o;
        throw null;
    }
}
