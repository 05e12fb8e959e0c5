/*
 * A generic marker interface with no methods, so implementing it adds no behaviour.
 */
package com.solmerix.Solmerix.client.common.adapter;

public interface ViewHolder<T> {}
