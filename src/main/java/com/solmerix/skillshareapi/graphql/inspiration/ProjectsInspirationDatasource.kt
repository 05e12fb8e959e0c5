/*
 * Supplies the inspirational projects list as a Single whose failures arrive as Error responses.
 */
package com.solmerix.skillshareapi.graphql.inspiration

import io.reactivex.internal.operators.single.SingleOnErrorReturn

public interface ProjectsInspirationDatasource {
    public fun getProjectsInspirationList(): SingleOnErrorReturn<ProjectsInspirationResponse>
}
