/*
 * Declares a final class with no members or behaviour.
 */
package com.ellavel.xmzk;

public final class EmptyHolder {
}
