/*
 * Empty final class with no fields or methods.
 */
package com.ellavel.resource;

public final class Resources2 {
}
