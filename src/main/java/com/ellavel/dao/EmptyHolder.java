/*
 * A final class with no fields, methods or constructors declared.
 */
package com.ellavel.dao;

public final class EmptyHolder{
}
