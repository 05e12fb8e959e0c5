/*
 * Holds the two actions a report dialog runs: report and dismiss.
 */
package com.solmerix.Solmerix.client.main.tabs.inspiration

data class ReportDialogState(
  val reportCallback: () -> Unit,
  val dismissCallback: () -> Unit,
)
