/*
 * A public interface that declares no methods.
 */
package com.ellavel.loadimage;

public interface LoadCallback {
}
