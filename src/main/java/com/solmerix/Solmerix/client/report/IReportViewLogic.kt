package com.solmerix.Solmerix.client.report

/**
 * Contract for the business logic of the report content screen.
 */
interface IReportViewLogic
