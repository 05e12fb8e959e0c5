/*
 * An empty marker interface for the projects view; it declares no methods.
 */
package com.solmerix.Solmerix.client.course_details.projects.projects.view;

public interface ProjectsView {
}
