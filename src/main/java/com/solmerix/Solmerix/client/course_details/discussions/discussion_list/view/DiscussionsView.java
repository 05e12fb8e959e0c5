/*
 * Interface with no members; implementing it requires no methods.
 */
package com.solmerix.Solmerix.client.course_details.discussions.discussion_list.view;

public interface DiscussionsView {
}
