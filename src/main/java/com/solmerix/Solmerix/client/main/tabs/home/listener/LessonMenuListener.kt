/*
 * Declares an interface with no members, so implementing it only marks a type.
 */
package com.solmerix.Solmerix.client.main.tabs.home.listener

interface LessonMenuListener
