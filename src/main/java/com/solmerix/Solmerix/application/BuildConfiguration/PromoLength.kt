/*
 * Declares a marker annotation that is kept only in source, never in compiled classes.
 */
package com.solmerix.Solmerix.application.BuildConfiguration

@Retention(AnnotationRetention.SOURCE)
annotation class PromoLength
