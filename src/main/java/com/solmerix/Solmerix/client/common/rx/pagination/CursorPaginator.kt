/*
 * Declares a generic class over T with no members or constructor parameters.
 */
package com.solmerix.Solmerix.client.common.rx.pagination

class CursorPaginator<T>
