/*
 * Declares a class whose only member is an empty public constructor.
 */
package com.solmerix.Solmerix.core_library.usecase.user;

public class GetAuthor {

    public GetAuthor() {
    }

}
