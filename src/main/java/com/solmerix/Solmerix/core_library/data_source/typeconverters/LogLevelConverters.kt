package com.solmerix.Solmerix.core_library.data_source.typeconverters

/**
 * Has no members, so it carries no state and needs no setup.
 */
class LogLevelConverters
