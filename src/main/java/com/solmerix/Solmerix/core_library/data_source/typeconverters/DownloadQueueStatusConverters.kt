/*
 * Declares a class with no members, state or converter methods.
 */
package com.solmerix.Solmerix.core_library.data_source.typeconverters

class DownloadQueueStatusConverters
