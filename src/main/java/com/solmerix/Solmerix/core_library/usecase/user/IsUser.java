/*
 * A UseCaseForUser subclass whose protected constructor passes null as the user.
 */
package com.solmerix.Solmerix.core_library.usecase.user;

import com.solmerix.Solmerix.core_library.usecase.application.UseCaseForUser;

public class IsUser extends UseCaseForUser {

    protected IsUser() { super(null);}

}
