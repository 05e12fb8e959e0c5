/*
 * Declares an empty interface with no methods to implement.
 */
package com.solmerix.Solmerix.client.common.component.user.row.follow;

public interface FollowAuthorRowView {
}
