/*
 * Result of loading inspirational projects: Error wraps an SSException, and Success carries the
 * list, which may be empty.
 */
package com.solmerix.skillshareapi.graphql.inspiration

import com.solmerix.skillsharecore.exception.SSException

public sealed class ProjectsInspirationResponse {
    public class Error(val exception: SSException) : ProjectsInspirationResponse()
    public class Success(
        val projects: ArrayList<InspirationalProject>,
    ) : ProjectsInspirationResponse()
}
