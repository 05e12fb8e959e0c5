package com.solmerix.Solmerix.core_library.model;

/**
 * The author shown for a signed-out visitor: no username, no name.
 */
public class GuestAuthor extends Author {
    public GuestAuthor() {
        super();
        username = -1;
        firstname = "";
        lastname = "";
        fullname = "";
    }
}
