package com.solmerix.Solmerix.client.common.view.helper

import androidx.recyclerview.widget.DiffUtil

/** New list data with the [DiffUtil] result that turns the previously shown data into it. */
class DataDiff<T>(val data: T, val diff: DiffUtil.DiffResult)
