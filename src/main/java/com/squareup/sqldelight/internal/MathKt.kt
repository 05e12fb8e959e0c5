package com.squareup.sqldelight.internal

import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.roundToInt

internal fun presizeArguments(count: Int, offset: Int): Int {
  var chars = 0
  var digits = 0
  var current = 10f.pow(digits).roundToInt()

  // Each step covers the indices that have one more decimal digit
  while (offset + count > current) {
    val next = 10f.pow(++digits).roundToInt()
    chars += (min(next, offset + count) - max(current, min(next, offset))) * (digits + 1)
    current = next
  }

  chars += 2

  // Offset 10, count 2: two three-char indices, one two-char separator and two wrapping chars give
  // 10.
  return (count - 1) * 2 + chars
}
