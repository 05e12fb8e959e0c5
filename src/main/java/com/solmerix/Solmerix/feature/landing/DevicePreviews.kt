package com.solmerix.Solmerix.feature.landing

import androidx.compose.ui.tooling.preview.Preview

/**
 * Multi-preview annotation that renders a composable in several preview configurations.
 */
@Preview(name = "NTH Black Blue", group = "bb", device = "spec:width=411dp,height=891dp,dpi=420")
@Preview(name = "NTH Blue Fart", group = "bf", device = "spec:width=411dp,height=891dp,dpi=420")
@Preview(name = "NTH Chartreuse", group = "ch", device = "spec:width=411dp,height=891dp,dpi=420")
@Preview(name = "NTH Hydro", group = "hy", device = "spec:width=411dp,height=891dp,dpi=420")
@Retention(AnnotationRetention.RUNTIME)
annotation class DevicePreviews
