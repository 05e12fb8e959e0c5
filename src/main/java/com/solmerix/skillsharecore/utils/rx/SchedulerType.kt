package com.solmerix.skillsharecore.utils.rx

/**
 * Each constant name gives its start thread, then its end thread.
 */
enum class SchedulerType {

    /**
     * Work runs on an IO thread and goes back to the main thread.
     */
    ASYNC_IO_TO_UI,

    /**
     * Same as [ASYNC_IO_TO_UI], but stays in IO-thread.
     */
    ASYNC_IO_TO_IO,

    /**
     * Same as [ASYNC_IO_TO_UI], but begins in main thread.
     */
    ASYNC_UI_TO_UI
}
