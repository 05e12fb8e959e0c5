/*
 * Declares an empty internal interface; implementing it adds no members.
 */
package com.solmerix.Solmerix.client.course_details.course_details.view

internal interface CourseDetailsView
