/*
 * Marker interface with no members for report-count datasources.
 */
package com.solmerix.skillshareapi.reporting

interface ReportingCountDatasource
