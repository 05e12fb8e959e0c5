/*
 * An empty marker interface for the lessons view; it declares no methods.
 */
package com.solmerix.Solmerix.client.course_details.lessons.view;

public interface LessonsView {
}
