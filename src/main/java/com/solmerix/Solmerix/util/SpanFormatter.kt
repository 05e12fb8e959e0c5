package com.solmerix.Solmerix.util

import java.util.regex.Pattern

/** The format specifiers processAnnotatedString fills in, as String.format writes them. */
object SpanFormatter {
    /** group 1: argument index ("1$", "<" or ""), group 2: flags/width/precision, group 3: conversion. */
    @JvmField
    val FORMAT_PATTERN: Pattern =
        Pattern.compile("%([0-9]+\\$|<?)([^a-zA-Z%]*)([[a-zA-Z%]&&[^tT]]|[tT][a-zA-Z])")
}
