package com.solmerix.Solmerix.core_library.usecase.user_tag;

import com.solmerix.Solmerix.core_library.usecase.application.UseCaseForUser;

public class GetUserTags extends UseCaseForUser {

    /**
     * Protected, so only subclasses or this package can create it; it always passes a null user.
     */
    protected GetUserTags() {
        super(null);
    }
}
