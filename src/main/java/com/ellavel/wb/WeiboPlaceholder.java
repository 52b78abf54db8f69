/*
 * An empty final class that declares no fields, constructors or methods.
 */
package com.ellavel.wb;

public final class WeiboPlaceholder {
}
