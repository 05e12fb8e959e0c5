/*
 * Enumerates six kinds of reportable item, from users through reviews.
 */
package com.solmerix.skillshareapi.reporting

enum class ReportableType {
    USER,
    CLASS,
    PROJECT,
    DISCUSSION,
    COMMENT,
    REVIEW
}
