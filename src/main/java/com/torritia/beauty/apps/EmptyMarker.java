/*
 * Declares an empty public final class with no fields or methods.
 */
package com.torritia.beauty.apps;

public final class EmptyMarker
{
}
